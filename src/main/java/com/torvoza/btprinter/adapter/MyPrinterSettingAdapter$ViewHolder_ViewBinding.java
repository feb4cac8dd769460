/*
 * Connects a MyPrinterSettingAdapter.ViewHolder to its row views. The constructor looks up the
 * required root layout and name text by id and stores them in the holder, and unbind clears both
 * once.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class MyPrinterSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPrinterSettingAdapter.ViewHolder target;

  @UiThread
  public MyPrinterSettingAdapter$ViewHolder_ViewBinding(MyPrinterSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'root'", LinearLayoutCompat.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrinterSettingAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.name = null;
  }
}
