/*
 * Shows one row for each CardElementConfig, with its title and position number, and hands each row
 * action to a CardDialogListener. Tapping the name selects the element's view, tapping the number
 * raises its position by one and reports the changed config, and tapping delete asks the listener
 * to remove it. The listener may be null, and then taps do nothing beyond the position change.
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
import com.torvoza.btprinter.model.card.listener.CardDialogListener;
import com.torvoza.btprinter.model.card.model.CardElementConfig;

import java.util.ArrayList;
import java.util.List;

public class CardLayerAdapter extends RecyclerView.Adapter<CardLayerAdapter.VH> {

    List<CardElementConfig> data = new ArrayList<>();

    CardDialogListener listener;

    public CardLayerAdapter(CardDialogListener listener) {
        this.listener = listener;
    }

    public void setData(List<CardElementConfig> data) {
        // Keeps the caller's list itself, so later changes to it appear on the next bind.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_layer, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        CardElementConfig item = data.get(position);
        holder.nameTv.setText(item.title);
        holder.positionTv.setText(item.position + "");
        holder.nameTv.setOnClickListener(v->{
            if (listener != null) {
                // Passes whatever the weak reference returns, which is null once the view has been
                // collected.
                listener.chooseElementView(item.viewWeakReference.get());
            }
        });
        holder.positionTv.setOnClickListener(v->{
            // The config is changed in place before the listener sees it, e.g. position 2 becomes
            // 3 and the row is redrawn with "3".
            item.position = item.position + 1;
            notifyItemChanged(position);
            if (listener != null) {
                listener.changeElementConfigByDialog(item);
            }
        });
        holder.deleteTv.setOnClickListener(v->{
            if (listener != null) {
                listener.delete(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner holder whose three TextViews are filled by CardLayerAdapter$VH_ViewBinding through
     * ButterKnife.bind.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView nameTv;
        @BindView(R.id.positon)
        TextView positionTv;
        @BindView(R.id.delete)
        TextView deleteTv;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
