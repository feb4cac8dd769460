/*
 * Base for bottom-sheet dialogs that edit card parameters. The constructor binds the subclass's
 * views from the content view with ButterKnife, before any subclass constructor body runs, and
 * wraps that view in a BottomSheetDialog 230 dp tall. show opens the sheet if needed and always
 * calls refreshView, so a subclass re-reads its values on every show. Dismissal hides the soft
 * keyboard, clears focus and then calls the dialogDismissHandle hook.
 */
package com.torvoza.btprinter.model.card.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.card.listener.CardDialogListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * CardParamsDialog 所有卡片参数Dialog的基类
 */
public abstract class CardParamsDialog {

    protected BottomSheetDialog dialog;
    protected CardDialogListener listener;
    protected Activity activity;

    public CardParamsDialog(Activity activity, View contentView, CardDialogListener listener) {
        this.activity = activity;
        this.listener = listener;

        ButterKnife.bind(this, contentView);
        dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        // The sheet cannot be dragged away to hidden; it closes through an outside touch or
        // dismiss().
        dialog.getBehavior().setHideable(false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(activity, 230));
        dialog.setContentView(contentView, layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        // The keyboard is hidden with the content view's window token before focus is cleared, and
        // the subclass hook runs last.
        dialog.setOnDismissListener(dialog1 -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
            }
            contentView.clearFocus();
            dialogDismissHandle();
        });
    }

    public abstract void refreshView();


    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // refreshView runs even when the sheet was already showing, updating its contents in
        // place.
        refreshView();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Empty hook called after each dismissal; subclasses override it to react.
     */
    public void dialogDismissHandle() {

    }
}
