/*
 * Shows sub-user account names in a RecyclerView and lets each row copy its name to the system
 * clipboard. The adapter owns its list: setDatas clears it for the first page and appends
 * otherwise, and both getItemCount and onBindViewHolder read it. getDatas hands out that same
 * list, so changes made through it show only after the adapter is notified.
 */
package com.torvoza.btprinter.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.bean.SubUserBean;
import com.torvoza.btprinter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is declared without a holder type, so onBindViewHolder casts the holder back to VH.
 */
public class SubUserAdapter extends RecyclerView.Adapter {
    private List<SubUserBean> datas;
    /**
     * Used to reach the clipboard service from the row click handlers.
     */
    private Context context;

    public SubUserAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    public List<SubUserBean> getDatas() {
        return datas;
    }

    /**
     * A page of 1 replaces the list; any other value appends to it. The argument must be
     * non-null, and a full refresh follows either way.
     */
    public void setDatas(List<SubUserBean> datas, int page) {
        if(page == 1){
            this.datas.clear();
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_user, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("TAG", "onBindViewHolder: "+position);
        SubUserBean item = datas.get(position);
        // The cast holds because onCreateViewHolder only creates VH instances.
        VH vh = (VH) holder;
        vh.accoutTv.setText(item.userName);
        vh.copyBt.setOnClickListener(v->{
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds, as plain text, the account name captured when the row was bound.
            cmb.setPrimaryClip(ClipData.newPlainText("huayoucopy",item.userName));
            ToastUtils.showSucessToast("账号已复制到剪贴板");
        });
    }

    @Override
    public int getItemCount() {
        Log.d("TAG", "getItemCount: "+datas.size());
        return datas.size();
    }
    public class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.account)
        TextView accoutTv;
        @BindView(R.id.copy)
        TextView copyBt;
        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
