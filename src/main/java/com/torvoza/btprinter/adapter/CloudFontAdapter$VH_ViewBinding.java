/*
 * Binds the name, score and status TextViews of a CloudFontAdapter row holder to R.id.name,
 * R.id.score and R.id.status. It sets them back to null in unbind. Each view is required, so a
 * missing id or wrong view type fails at bind time. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class CloudFontAdapter$VH_ViewBinding implements Unbinder {
    private CloudFontAdapter.VH target;

    @UiThread
    public CloudFontAdapter$VH_ViewBinding(CloudFontAdapter.VH target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudFontAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.scoreTv = null;
        target.statusTv = null;
    }
}
