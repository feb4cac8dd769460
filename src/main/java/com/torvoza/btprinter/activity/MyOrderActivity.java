/*
 * Shows the signed-in user's orders as a paged list. onViewReady sets up the RecyclerView and its
 * adapter, prepares the inherited refresh layout, sends the first request and shows the inherited
 * dialog. initData asks the user API for the current page and size. On success it passes the rows
 * to the adapter together with the page number and reports the total to updateRefreshState. On
 * failure it reports false with a total of 0.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.MyOrderAdapter;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.TableBaseBean;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.bean.OrderBean;

import retrofit2.Response;

public class MyOrderActivity extends BaseActivity {

    private MyOrderAdapter adapter;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.my_order);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOrderAdapter(this);
        recyclerView.setAdapter(adapter);

        // The refresh layout is initialised before initData, so updateRefreshState in the callback
        // finds it ready.
        initRefreshLayout();

        initData();

        dialog.show();
    }

    @Override
    protected void initData() {
        // page and size are inherited fields. Whatever values they hold when this runs are the
        // values sent with the request.
        Http.getInstance()
                .getUserAction()
                .getOrderList(page, size)
                .enqueue(new WrapperCallback<TableBaseBean<OrderBean>>() {
                    @Override
                    public void onSuccess(TableBaseBean<OrderBean> response, Response raw) {
                        adapter.setDatas(response.rows, page);
                        updateRefreshState(refreshLayout, true, response.total);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // No message is shown on failure. Only the refresh state is reset.
                        updateRefreshState(refreshLayout, false, 0);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }
}
