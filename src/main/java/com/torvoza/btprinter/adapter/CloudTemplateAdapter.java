/*
 * Shows a paged list of cloud templates as cards, each with a rounded thumbnail, title, millimetre
 * size and a price label. setDatas adds a page, or replaces the list when page is 1. Before
 * adding, it gives each bean an on-screen image size, so the card's image view can be sized before
 * the thumbnail loads. Taps are forwarded to the optional listener with the row position and bean.
 */
package com.torvoza.btprinter.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.torvoza.btprinter.model.OnItemClickListener;
import com.torvoza.btprinter.model.bean.TemplateBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CloudTemplateAdapter extends RecyclerView.Adapter<CloudTemplateAdapter.VH> {
    Context context;
    int imageScreenWidth;
    List<TemplateBean> datas = new ArrayList<>();
    OnItemClickListener listener;

    public CloudTemplateAdapter(Context context) {
        this.context = context;
        // Computed once here from the system display width less 32dp, and shared by every bean's
        // image size.
        imageScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels - AutoSizeUtils.dp2px(context, 32f);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<TemplateBean> datas, int page) {
        // Page 1 starts a fresh list; any other page number appends to what is already shown.
        if (page == 1) {
            this.datas.clear();
        }
        // Sizes are written onto the caller's beans before they are added, so onBindViewHolder can
        // read them directly.
        datas.forEach(this::calcuateImageHeight);
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 计算图片高度
     *
     * @param bean {@link TemplateBean}
     */
    private void calcuateImageHeight(TemplateBean bean) {
        bean.setScreenWidth(imageScreenWidth);
        // Height keeps the template's aspect ratio: for a 40 by 30 template and a 1000px width,
        // 30/40*1000 gives 750px. A missing or zero dimension falls back to a fixed 120dp height.
        if (bean.getWidth() > 0 && bean.getHeight() > 0) {
            bean.setScreenHeight((int) ((float) bean.getHeight() / (float) bean.getWidth() * (float) imageScreenWidth));
        } else {
            bean.setScreenHeight(AutoSizeUtils.dp2px(context, 120f));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_cloud_template, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        TemplateBean bean = datas.get(position);
        ViewGroup.LayoutParams layoutParams = holder.imageIv.getLayoutParams();
        // The view is resized to the precomputed size before Glide loads, so the card already has
        // its final height while the image arrives.
        layoutParams.height = bean.getScreenHeight();
        layoutParams.width = bean.getScreenWidth();
        holder.imageIv.setLayoutParams(layoutParams);
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(AutoSizeUtils.dp2px(context, 20f)));
        Glide.with(context).load(bean.getThumb()).apply(options).into(holder.imageIv);
        holder.titleTv.setText(bean.getTitle());
        holder.sizeTv.setText(String.format("%dmm x %dmm",bean.getWidth(),bean.getHeight()));
        // A score of zero shows the free label; otherwise the score is followed by the points
        // suffix.
        holder.scoreTv.setText(bean.getScore().intValue() == 0 ? "免费" : bean.getScore() + "积分");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView imageIv;
        @BindView(R.id.title)
        TextView titleTv;
        @BindView(R.id.size)
        TextView sizeTv;
        @BindView(R.id.score)
        TextView scoreTv;

        public VH(@NonNull View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
