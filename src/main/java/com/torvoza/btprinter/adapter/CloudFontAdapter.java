/*
 * Shows cloud fonts with their name, price and download state, keeping one list that later pages
 * append to. Only the status text is clickable, and it forwards the tap to the listener only for
 * fonts not yet downloaded.
 */
package com.torvoza.btprinter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.OnItemClickListener;
import com.torvoza.btprinter.model.bean.CloudFont;

import java.util.ArrayList;
import java.util.List;

public class CloudFontAdapter extends RecyclerView.Adapter<CloudFontAdapter.VH> {

    OnItemClickListener listener;

    List<CloudFont> list = new ArrayList<>();

    // 设置点击监听
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Page 1 clears the list first: 20 rows from page 1 plus 20 from page 2 give 40, and reloading
     * page 1 drops back to 20. The list argument must not be null, since addAll would throw.
     */
    public void setList(List<CloudFont> list, int page) {
        if (page == 1) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cloud_font, parent,false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        CloudFont cloudFont = list.get(position);

        holder.nameTv.setText(cloudFont.name);

        // A positive score is shown with the points suffix, and 0 or less shows the free label.
        holder.scoreTv.setText(cloudFont.score > 0 ? cloudFont.score + "积分" :"免费");
        holder.statusTv.setText(cloudFont.download ? "已加载" : "下载");

        // Downloaded fonts are grey and the rest use the main blue.
        int colorRes = cloudFont.download ? R.color.colorMainGrey : R.color.main_blue_color;

        holder.statusTv.setTextColor(ContextCompat.getColor(BaseConfig.context,colorRes));

        holder.statusTv.setOnClickListener(v->{
            // Taps on downloaded rows are ignored; otherwise the listener gets the bind-time
            // position and the CloudFont itself.
            if (!cloudFont.download && listener != null) {
                listener.onItemClick(position,cloudFont);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView nameTv;
        @BindView(R.id.score)
        TextView scoreTv;
        @BindView(R.id.status)
        TextView statusTv;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
