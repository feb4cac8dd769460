package com.torvoza.btprinter.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.torvoza.btprinter.R;

public class ProgressDialogHandle {

    /**
     * A modal loading dialog, never null. msg, when given, goes into the layout's tv_tips text.
     */
    public static Dialog getProgressDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.progress_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tips = dialog.findViewById(R.id.tv_tips);
        if (msg != null && tips != null) {
            tips.setText(msg);
        }
        return dialog;
    }
}
