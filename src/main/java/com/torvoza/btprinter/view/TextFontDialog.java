/*
 * Shows a bottom-anchored dialog that lists the typefaces from MainApplication.getFont() and
 * reports the chosen name to the listener. The constructor inflates and wires the whole view, so
 * setTile can be chained right after construction and before show(). onCreate only shapes the
 * window into a full-width sheet inset from the screen edges.
 */
package com.torvoza.btprinter.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvoza.btprinter.MainApplication;
import com.torvoza.btprinter.R;
import com.torvoza.btprinter.activity.CardPrint.iterface.onCardTextFontDialogListener;
import com.torvoza.btprinter.adapter.TextFontAdapter;

import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TextFontDialog extends Dialog {
    TextView title;
    TextView cancel;
    RecyclerView items;
    Context mContext;
    TextFontAdapter adapter;
    Map<String, Typeface> data;
    onCardTextFontDialogListener listener;

    public TextFontDialog(Context context, onCardTextFontDialogListener listener) {
        super(context, R.style.BottomSheetDialog);
        mContext = context;
        data = MainApplication.getFont();
        this.listener = listener;
        // Runs last in the constructor because the adapter reads data and its callback captures
        // listener; it also means the title view exists before onCreate.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        // Insets the sheet 12 dp from each side and 34 dp from the bottom; with the transparent
        // background this padding shows as empty space around it.
        window.getDecorView().setPadding(AutoSizeUtils.dp2px(getContext(), 12), 0, AutoSizeUtils.dp2px(getContext(), 12), AutoSizeUtils.dp2px(getContext(), 34));
        window.setAttributes(params);
    }

    public void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_card_print_setting, null);
        title = contentView.findViewById(R.id.title);
        cancel = contentView.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(view -> {
            dismiss();
        });
        items = contentView.findViewById(R.id.rec_settings);
        // A pick reports the font name to the listener, which must be non-null, and then closes
        // the dialog.
        adapter = new TextFontAdapter(data, name -> {
            listener.choose(name);
            dismiss();
        });
        items.setAdapter(adapter);
        // With no item animator, list changes are drawn at once rather than animated.
        items.setItemAnimator(null);
        super.setContentView(contentView);
    }

    /**
     * Returns the dialog for chaining, as in new TextFontDialog(context,
     * listener).setTile(text).show().
     */
    public TextFontDialog setTile(String value) {
        title.setText(value);
        return this;
    }

}
