/*
 * Binds the name, position and delete TextViews of a CardLayerAdapter row holder to R.id.name,
 * R.id.positon and R.id.delete. It sets them back to null in unbind. Each view is required: a
 * missing id or wrong type fails at bind time. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class CardLayerAdapter$VH_ViewBinding implements Unbinder {
    private CardLayerAdapter.VH target;

    @UiThread
    public CardLayerAdapter$VH_ViewBinding(CardLayerAdapter.VH target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
        target.positionTv = Utils.findRequiredViewAsType(source, R.id.positon, "field 'positionTv'", TextView.class);
        target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardLayerAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.positionTv = null;
        target.deleteTv = null;
    }
}
