/*
 * Shows a list of named typefaces in a RecyclerView. Each row shows the font's name drawn in that
 * font, and tapping a row passes the name to the listener. The names are copied from the map's
 * keys when the adapter is built, and each row's position looks up a name in that list and then
 * its typeface in the map.
 */
package com.torvoza.btprinter.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.activity.CardPrint.iterface.onCardTextFontDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextFontAdapter extends RecyclerView.Adapter<TextFontAdapter.ViewHolder> {
    private Map<String, Typeface> data;
    private List<String> keys;
    private onCardTextFontDialogListener listener;

    public TextFontAdapter(Map<String, Typeface> data, onCardTextFontDialogListener listener) {
        this.data = data;
        // A null map gives an empty list with zero rows.
        if (data == null) this.data = new HashMap<>();
        // The row order is the map's key iteration order at construction, so a HashMap gives no
        // fixed order. Keys added to the map later never get a row.
        keys = new ArrayList<>(this.data.keySet());
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain tv_name and layout_root, or binding the holder throws.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.printer_setting_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String key = keys.get(position);
        holder.name.setText(key);
        holder.name.setTypeface(data.get(key));
        // The lambda captures the key, so the listener gets the font name rather than the
        // position.
        holder.root.setOnClickListener(view -> listener.choose(key));
    }

    @Override
    public int getItemCount() {
        // This matches keys.size() only while the map keeps the entries it had at construction.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.layout_root)
        LinearLayoutCompat root;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
