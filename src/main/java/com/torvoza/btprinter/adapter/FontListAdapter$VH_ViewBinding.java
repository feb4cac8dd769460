/*
 * Binds the single text view of a font row into FontListAdapter.VH, failing if the id is not
 * found; unbind releases it, and a second unbind throws because the target is already null.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class FontListAdapter$VH_ViewBinding implements Unbinder {
  private FontListAdapter.VH target;

  public FontListAdapter$VH_ViewBinding(FontListAdapter.VH target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    FontListAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
