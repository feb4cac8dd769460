/*
 * Builds a centered, wrap-content input dialog from the edit_dialog layout, with a title, one text
 * field and two buttons. The view is inflated and wired in the constructor, so the chainable
 * setters and getContent work before show(). The window size, gravity and transparent background
 * are applied later, in onCreate. Cancel only dismisses; the confirm button does nothing until
 * setOnSureListener supplies a listener, which can read the entered text through getContent.
 */
package com.torvoza.btprinter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvoza.btprinter.R;

public class CustomEditTextDialog extends Dialog {

    TextView title;
    TextView btnSure;
    TextView btnCancel;
    EditText editText;

    Context mContext;
    public CustomEditTextDialog(Context context) {
        super(context, R.style.InputDialog);

        this.mContext = context;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taps outside the dialog are ignored, so it closes only through its buttons or the back
        // key.
        setCanceledOnTouchOutside(false);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity= Gravity.CENTER;
        lp.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.setAttributes(lp);
    }

    public void initView(){
        View mView = LayoutInflater.from(mContext).inflate(R.layout.edit_dialog,null);
        title = mView.findViewById(R.id.title);
        editText = mView.findViewById(R.id.edittext);
        // Runs once, at inflation; text set later through setContent is not reselected here.
        editText.setSelection(editText.getText().length());
        btnSure =mView.findViewById(R.id.dialog_confirm_sure);
        btnCancel = mView.findViewById(R.id.dialog_confirm_cancle);
        btnCancel.setOnClickListener((v)->dismiss());
        super.setContentView(mView);
    }

    public CustomEditTextDialog setTile(String content){
        title.setText(content);
        return this;
    }
    public CustomEditTextDialog setContent(String content){
        editText.setText(content);
        return this;
    }
    public CustomEditTextDialog setHint(String str){
        editText.setHint(str);
        return this;
    }

    public String getContent(){
        return editText.getText().toString();
    }

    /**
     * The confirm button has no default action, so the listener decides whether the dialog is
     * dismissed.
     */
    public void setOnSureListener(View.OnClickListener listener){
        btnSure.setOnClickListener(listener);
    }

}
