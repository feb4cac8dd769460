/*
 * Connects a SubUserAdapter.VH to its account text and copy button views by id in the constructor.
 * unbind clears both fields and throws if called a second time.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class SubUserAdapter$VH_ViewBinding implements Unbinder {
  private SubUserAdapter.VH target;

  @UiThread
  public SubUserAdapter$VH_ViewBinding(SubUserAdapter.VH target, View source) {
    this.target = target;

    target.accoutTv = Utils.findRequiredViewAsType(source, R.id.account, "field 'accoutTv'", TextView.class);
    // Both lookups throw if the view is absent from the row layout, naming the field in the
    // message.
    target.copyBt = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copyBt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubUserAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accoutTv = null;
    target.copyBt = null;
  }
}
