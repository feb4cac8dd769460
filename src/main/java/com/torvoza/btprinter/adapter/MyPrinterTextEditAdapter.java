/*
 * Edits a list of CardTextConfig items, one per row, where a switch picks between printing fixed
 * example text and printing what the user types. onBindViewHolder fills the row from its config,
 * then wires the switch and a TextWatcher to write back into that same config object, so the list
 * from getData carries the user's edits. Toggling the switch stores the flag and rebinds the row,
 * which re-derives the row's text, enabled state and tip.
 */
package com.torvoza.btprinter.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.card.model.CardTextConfig;
import com.torvoza.btprinter.view.SwitchButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class MyPrinterTextEditAdapter extends RecyclerView.Adapter<MyPrinterTextEditAdapter.ViewHolder> {

    /**
     * The list starts empty, so no rows show until setData is called.
     */
    private List<CardTextConfig> data = new ArrayList<>();

    public MyPrinterTextEditAdapter() {

    }

    public void setData(List<CardTextConfig> data) {
        // The list is kept by reference, and no change notification is sent here.
        this.data = data;
    }

    public List<CardTextConfig> getData() {
        return this.data ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.printer_text_edit_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        CardTextConfig config = data.get(position) ;
        viewHolder.title.setText(config.title);
        viewHolder.limit.setText(config.maxText + "字以内");
        viewHolder.edt.setHint(config.example);
        // While the example is printed, the field is read-only and shows the example. Otherwise it
        // shows and edits content.
        viewHolder.edt.setEnabled(!config.printExample);
        // A reused row drops the watcher of the item it showed before, so that item keeps its text.
        viewHolder.edt.removeTextChangedListener(viewHolder.watcher);
        // setText runs while no watcher is attached, so filling the field does not write into any
        // config.
        viewHolder.edt.setText(config.printExample ? config.example : config.content);
        viewHolder.switchButton.setChecked(config.printExample);
        viewHolder.tipTv.setText(config.printExample ? "固定文字" : "用户输入");

        // 拿到软键盘
        final InputMethodManager systemService =
                (InputMethodManager) viewHolder.edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        viewHolder.switchButton.setOnCheckedChangeListener((button ,checked) -> {

            config.printExample = checked ;
            // The rebind refreshes the text, enabled state and tip for the new flag. position is
            // the value captured at bind time.
            notifyItemChanged(position);

            if(!checked) {
                // 打开键盘 将光标切换到编辑框内
                Handler handler = new Handler() ;
                // new Handler() uses the calling thread's looper, here the UI thread. The focus
                // request runs 200 ms later instead of at once, after the rebind above has been
                // requested.
                handler.postDelayed(()-> {
                    viewHolder.edt.requestFocus();
                    if(systemService != null) systemService.showSoftInput(viewHolder.edt,InputMethodManager.SHOW_IMPLICIT);
                }, 200);
            }



        });

        // The watcher is kept on the holder so that the next bind of this row can detach it.
        viewHolder.edt.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing is stored only in user-input mode. In example mode the field is disabled,
                // and its text is the example, which must not overwrite content.
                if(!config.printExample) {
                    config.content = s.toString() ;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.root.setOnClickListener(v -> {
            // 点击空白区域关闭键盘
            // 隐藏键盘
            if(systemService != null) systemService.hideSoftInputFromWindow(v.getWindowToken(), 0);
        });



    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        ConstraintLayout root;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_limit)
        TextView limit;
        @BindView(R.id.edt_card_content)
        TextInputEditText edt;
        @BindView(R.id.btn_edit)
        SwitchButton switchButton;
        @BindView(R.id.switch_tip)
        TextView tipTv ;
        TextWatcher watcher;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
