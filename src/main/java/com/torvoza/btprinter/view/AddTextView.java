/*
 * TextView with one extra setting, a settable alias string; the constructor passes the context
 * straight to TextView.
 */
package com.torvoza.btprinter.view;

import android.content.Context;
import android.widget.TextView;

/**
 * Text element that ScaleViewLayout adds to its canvas, named by an alias such as "text-1".
 */
public class AddTextView extends TextView {

    private String alias;

    public AddTextView(Context context) {
        super(context);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
