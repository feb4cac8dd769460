/*
 * Connects a TempletAdapter.VH to its template text, delete icon and row layout views. The
 * constructor looks each one up by id in the row and stores it in the holder, and unbind clears
 * the three fields and throws on a second call.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class TempletAdapter$VH_ViewBinding implements Unbinder {
  private TempletAdapter.VH target;

  @UiThread
  public TempletAdapter$VH_ViewBinding(TempletAdapter.VH target, View source) {
    this.target = target;

    target.textTemplet = Utils.findRequiredViewAsType(source, R.id.text_templet, "field 'textTemplet'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    // layoutTemplet must be a LinearLayout in the row layout, because the lookup casts to that
    // class.
    target.layoutTemplet = Utils.findRequiredViewAsType(source, R.id.layout_templet, "field 'layoutTemplet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempletAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTemplet = null;
    target.delete = null;
    target.layoutTemplet = null;
  }
}
