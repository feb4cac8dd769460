/*
 * Lists print history, choosing for each row between a text layout and an image layout by print
 * type. Non-card prints show their text plus the count and the length in millimetres. Card prints
 * hide the text, load the stored image with Glide and show only the count. Pages arrive through
 * setDatas, which restarts the list on page 1 and appends otherwise.
 */
package com.torvoza.btprinter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.bean.PrintHistoryBean;
import com.torvoza.btprinter.model.constant.PrintType;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyPrintAdapter extends RecyclerView.Adapter<MyPrintAdapter.VH> {
    private int type;
    private Context context;
    private List<PrintHistoryBean> datas = new ArrayList<>();

    public MyPrintAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_print, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        PrintHistoryBean bean = datas.get(position);
        holder.timeTv.setText(bean.createTime);
        holder.typeTv.setText(PrintType.typeToName(bean.printerType));
        // Both branches set visibility explicitly because holders are reused; otherwise a recycled
        // card row would keep its image showing in a text row.
        if (PrintType.notCard(bean.printerType)) {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.imageIv.setVisibility(View.GONE);
            holder.contentTv.setText(bean.content);
            // With num 3 and length 40 this shows the count label, a full-width colon and 3, then
            // four spaces, the length label, a colon and 40mm.
            holder.countTv.setText(context.getString(R.string.num) + "：" + bean.num + "    " + context.getString(R.string.length) + "：" + bean.length + "mm");
        } else {
            holder.contentTv.setVisibility(View.GONE);
            holder.imageIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.image).into(holder.imageIv);
            // Card rows leave out the length, so only the count label and num are shown.
            holder.countTv.setText(context.getString(R.string.num) + "：" + bean.num);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<PrintHistoryBean> getDatas() {
        return datas;
    }

    public void setDatas(List<PrintHistoryBean> datas, int page) {
        // Page 1 discards earlier history; any other page number appends.
        if (page == 1) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView timeTv;
        @BindView(R.id.type)
        TextView typeTv;
        @BindView(R.id.content)
        TextView contentTv;
        @BindView(R.id.image)
        ImageView imageIv;
        @BindView(R.id.count)
        TextView countTv;

        public VH(@NonNull View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
