/*
 * An input dialog with a title, width and height fields, and confirm and cancel buttons, all
 * inflated in the constructor so setters work before show. It handles no clicks itself. Callers
 * read the fields through the getters and supply both button handlers, and the dialog closes from
 * those buttons only if a handler dismisses it.
 */
package com.torvoza.btprinter.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvoza.btprinter.R;

public class CustomEditText2Dialog extends Dialog {
    Context mContext;

    private EditText edittextWidth;
    private EditText edittextHeight;
    private TextView title;
    private TextView btnSure;
    private TextView btnCancle;


    public CustomEditText2Dialog(Context context) {
        // 主题，在style.xml中
        super(context, R.style.InputDialog);
        mContext = context;
        initView();
    }


    public void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.edit2_dialog, null);
        title = v.findViewById(R.id.title);

        edittextWidth = v.findViewById(R.id.edittextWidth);
        edittextHeight = v.findViewById(R.id.edittextHeight);


        btnSure = v.findViewById(R.id.dialog_confirm_sure);
        btnCancle = v.findViewById(R.id.dialog_confirm_cancle);
        super.setContentView(v);
    }




    public CustomEditText2Dialog setTile(String title) {
        this.title.setText(title);
        return this;
    }


    public EditText getEdittextWidth() {
        return edittextWidth;
    }

    /**
     * Replaces only the reference the getter returns; the field shown in the layout stays in
     * place.
     */
    public void setEdittextWidth(EditText edittextWidth) {
        this.edittextWidth = edittextWidth;
    }

    public EditText getEdittextHeight() {
        return edittextHeight;
    }

    public void setEdittextHeight(EditText edittextHeight) {
        this.edittextHeight = edittextHeight;
    }

    /**
     * A later call replaces the earlier handler, because a view keeps only one click listener.
     */
    public void setOnCanlceListener(View.OnClickListener onClickListener){
        btnCancle.setOnClickListener(onClickListener);
    }

    public void setOnSureListener(View.OnClickListener onClickListener){
        btnSure.setOnClickListener(onClickListener);
    }
}
