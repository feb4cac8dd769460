/*
 * Builds the dialog but does not show it; the caller calls show and dismiss.
 */
package com.torvoza.btprinter.utils;

import android.app.Dialog;
import android.content.Context;

import com.torvoza.btprinter.R;

public class ProgressDialogHandle {

    /**
     * A modal loading dialog, never null. The only caller passes no message, and the layout shows
     * just the spinner.
     */
    public static Dialog getProgressDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.progress_dialog_view);
        // Only outside touches are blocked; the back key still cancels, because setCancelable
        // keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
