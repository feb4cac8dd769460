/*
 * Lists fonts, drawing each name in its own typeface so the row previews the font. setFontList
 * replaces the whole list by reference and refreshes all rows. Taps on the name text report only
 * the row position to the optional listener.
 */
package com.torvoza.btprinter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.FontManager;
import com.torvoza.btprinter.model.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.VH> {
    /**
     * Starts empty so getItemCount works before setFontList is called.
     */
    List<FontManager.Font> fontList = new ArrayList<>();
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setFontList(List<FontManager.Font> fontList) {
        // The caller's list is kept rather than copied, so later changes to it appear on the next
        // refresh.
        this.fontList = fontList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        FontManager.Font font = fontList.get(position);
        holder.tv.setText(font.getName());
        holder.tv.setTypeface(font.getTypeface());
        // The click is set on the text view rather than the whole row, so only taps on the text
        // are reported.
        holder.tv.setOnClickListener(v->{
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.textView)
        TextView tv;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
