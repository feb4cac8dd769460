/*
 * A bottom-anchored dialog that lists the entries of a string map through MyPrinterSettingAdapter.
 * Picking an entry passes its key and value to the OnCardPrintSettingDialogListener and then
 * closes the dialog, while the cancel button only closes it. The content is built in the
 * constructor, so setTile works before show. The window is placed and padded in onCreate.
 */
package com.torvoza.btprinter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.MyPrinterSettingAdapter;
import com.torvoza.btprinter.model.listener.OnCardPrintSettingDialogListener;

import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CardPrintSettingDialog<T> extends Dialog {
    Context mContext;

    private RecyclerView items;
    private TextView title;
    private TextView cancel;

    private Map<String, String> data;
    private MyPrinterSettingAdapter adapter;
    private OnCardPrintSettingDialogListener listener;

    /**
     * The listener is called on every pick without a null check, so it must be supplied.
     */
    public CardPrintSettingDialog(Context context, Map<String, String> data,  OnCardPrintSettingDialogListener listener) {
        super(context, R.style.BottomSheetDialog);
        mContext = context;
        this.data = data;
        this.listener =listener;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.BOTTOM;// 设置 底部对齐

        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置对话框的宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置对话框的高度

        win.setBackgroundDrawableResource(R.color.transparent);
        // A transparent window background with 12 dp side padding and 34 dp bottom padding leaves
        // the full-width content set in from the screen edges.
        win.getDecorView().setPadding(
                AutoSizeUtils.dp2px(getContext(), 12)
                , 0
                , AutoSizeUtils.dp2px(getContext(), 12)
                , AutoSizeUtils.dp2px(getContext(), 34)
        );
        win.setAttributes(lp); // 将属性设置给窗体
    }

    public void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_card_print_setting, null);
        title = v.findViewById(R.id.title);
        cancel = v.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(view-> {
            dismiss();
        });
        //初始化列表
        items = v.findViewById(R.id.rec_settings);
        // The listener runs before dismiss, so it sees the dialog still showing.
        adapter = new MyPrinterSettingAdapter(data, (key, value) -> {
            listener.choose(key,value);
            dismiss();
        });
        items.setAdapter(adapter);
        items.setItemAnimator(null);
        super.setContentView(v);
    }





    /**
     * Returns the dialog so calls can be chained; the title view exists from the constructor on.
     */
    public CardPrintSettingDialog setTile(String title) {
        this.title.setText(title);
        return this;
    }
}
