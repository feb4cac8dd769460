/*
 * Shows the user's print history as a paged list, fifty records per request. onViewReady builds
 * the list, initialises refreshing, sets the page size and then loads. Each response reports the
 * total to the refresh state and gives the rows to the adapter for the current page. A failed
 * request resets the refresh state with a total of 0 and shows the failure message in a toast.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.MyPrintAdapter;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.TableBaseBean;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.bean.PrintHistoryBean;

import retrofit2.Response;

public class MyPrintActivity extends BaseActivity {

    private MyPrintAdapter adapter;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.print_record);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPrintAdapter(this);
        recyclerView.setAdapter(adapter);

        initRefreshLayout();

        // 50 records a page; pull-to-refresh and load-more set page before each initData.
        size = 50;
        // size must be set before this first call. Otherwise the first request goes out with the
        // inherited default size.
        initData();

        dialog.show();
    }

    @Override
    protected void initData() {
        // The request is asynchronous. The callbacks run after onViewReady has already shown the
        // dialog.
        Http.getInstance()
                .getUserAction()
                .getPrintHistory(page, size)
                .enqueue(new WrapperCallback<TableBaseBean<PrintHistoryBean>>() {
                    @Override
                    public void onSuccess(TableBaseBean<PrintHistoryBean> response, Response raw) {
                        updateRefreshState(refreshLayout, true, response.total);
                        adapter.setDatas(response.rows, page);
                    }

                    @Override
                    public void onFailed(String msg) {
                        updateRefreshState(refreshLayout, false, 0);
                        // The message from WrapperCallback is passed straight to the toast, so the
                        // user sees the server's or client's wording.
                        showFailedToast(msg);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }
}
