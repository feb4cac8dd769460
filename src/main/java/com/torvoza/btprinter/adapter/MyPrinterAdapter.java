/*
 * Shows the printer list held by the CardPrinterManager singleton as RecyclerView rows and reports
 * taps on a row to the listener. Both getItemCount and onBindViewHolder read the same shared
 * printerInfoBeanList, so the row count and contents follow that list directly, and whoever
 * changes it has to notify this adapter. Each row shows a state label with a background color
 * chosen by isLive, the port and printer name, and a one-based index with the box id.
 */
package com.torvoza.btprinter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.CardPrinterManager;
import com.torvoza.btprinter.model.bean.PrinterInfoBean;

public class MyPrinterAdapter extends RecyclerView.Adapter<MyPrinterAdapter.ViewHolder> {

    private OnItemClickListener listener;

    public MyPrinterAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.printer_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        PrinterInfoBean bean = CardPrinterManager.getInstance().printerInfoBeanList.get(position);
        viewHolder.pState.setText(bean.isLive() ? "在线" : "离线");
        viewHolder.pState.setBackgroundColor(bean.isLive() ? viewHolder.pState.getContext().getResources().getColor(R.color.mainColor, null) : viewHolder.pState.getContext().getResources().getColor(R.color.red, null));
        // For a bean with port 2 and printer name P, this reads "USB2 | P".
        viewHolder.pName.setText(String.format("USB%d | %s", bean.getPort(), bean.getPrinter_name()));
        // getIndex is shown plus one, so index 0 appears as 1.
        viewHolder.pId.setText(String.format("云盒（%d）%s", bean.getIndex() + 1 , bean.getBoxId()));


        viewHolder.root.setOnClickListener(v -> {
            if (listener != null) {
                // The listener gets the position captured when this row was bound. With a null
                // listener, taps do nothing.
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return CardPrinterManager.getInstance().printerInfoBeanList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        ConstraintLayout root;
        @BindView(R.id.p_state)
        TextView pState;
        @BindView(R.id.p_name)
        TextView pName;
        @BindView(R.id.p_id)
        TextView pId;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
