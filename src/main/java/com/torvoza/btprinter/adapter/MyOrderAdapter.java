/*
 * Lists the user's orders page by page, filling each row's text from an OrderBean. setDatas
 * replaces the list for page 1 and appends for later pages. Tapping the shipment view opens
 * WebActivity on a tracking page for that row's express number.
 */
package com.torvoza.btprinter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.activity.WebActivity;
import com.torvoza.btprinter.model.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.VH> {
    private Context context;
    /**
     * A single list that setDatas clears or extends; getDatas hands out this same list, so callers
     * see and can change the adapter's data.
     */
    private List<OrderBean> datas = new ArrayList<>();

    public List<OrderBean> getDatas() {
        return datas;
    }

    private int type;

    public void setDatas(List<OrderBean> datas, int page) {
        // Page 1 drops earlier rows so a refresh does not duplicate them; later pages are appended
        // in arrival order.
        if (page == 1) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public MyOrderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_order, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        OrderBean bean = datas.get(position);
        holder.orderNoTv.setText(bean.orderId);
        holder.goodTv.setText(bean.goodDesc);
        holder.goodNumTv.setText(bean.goodNum);
        holder.timeTv.setText(bean.registTime);
        holder.shipNoTv.setText(bean.expressId);
        holder.shipTv.setOnClickListener(v -> {
            // The page title comes from a string resource, and the URL ends with the row's express
            // number as the nu query parameter. The context given to the constructor starts the
            // activity.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", context.getString(R.string.express_info));
            intent.putExtra("url", "https://m.kuaidi100.com/result.jsp?nu=" + bean.expressId);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.good_num)
        TextView goodNumTv;
        @BindView(R.id.good)
        TextView goodTv;
        @BindView(R.id.order_no)
        TextView orderNoTv;
        @BindView(R.id.time)
        TextView timeTv;
        @BindView(R.id.ship_no)
        TextView shipNoTv;
        @BindView(R.id.ship)
        TextView shipTv;

        public VH(@NonNull View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
