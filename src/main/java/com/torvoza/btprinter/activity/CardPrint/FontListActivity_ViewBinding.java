/*
 * Binds FontListActivity's recyclerView field to the R.id.recyclerView view and clears it again in
 * unbind. Utils.findRequiredViewAsType throws when the view is missing or has another type. unbind
 * may run once; a second call throws IllegalStateException.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class FontListActivity_ViewBinding implements Unbinder {
    private FontListActivity target;

    @UiThread
    public FontListActivity_ViewBinding(FontListActivity target) {
        // With no root given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FontListActivity_ViewBinding(FontListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FontListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
