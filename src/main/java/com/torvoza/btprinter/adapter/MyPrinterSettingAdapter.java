/*
 * Lists the keys of a string map as tappable rows and hands the tapped key, with its mapped value,
 * to an OnCardPrintSettingDialogListener. The constructor fixes the row order once by copying the
 * key set into a list. onBindViewHolder maps each position to a key through that list, and the
 * value is looked up in the map at tap time.
 */
package com.torvoza.btprinter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.listener.OnCardPrintSettingDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPrinterSettingAdapter extends RecyclerView.Adapter<MyPrinterSettingAdapter.ViewHolder> {

    private Map<String,String> data;
    private List<String> keys;
    private OnCardPrintSettingDialogListener listener;

    public MyPrinterSettingAdapter(Map<String, String> data, OnCardPrintSettingDialogListener listener) {
        this.data = data;
        // A null map becomes an empty one, which gives zero rows instead of a failure on keySet.
        if(data == null) this.data = new HashMap<>() ;
        // Row order is the map's key iteration order at construction time.
        this.keys = new ArrayList<>(this.data.keySet()) ;
        this.listener = listener ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.printer_setting_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        String k = keys.get(i) ;
        viewHolder.name.setText(k);
        viewHolder.root.setOnClickListener(v -> {
            // The listener is called without a null check, so it must be non-null whenever a row
            // is tapped.
            listener.choose(k, data.get(k));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        LinearLayoutCompat root;
        @BindView(R.id.tv_name)
        TextView name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
