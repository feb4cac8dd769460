/*
 * Binds the five views of a print-history row into MyPrintAdapter.VH: time, type, text content,
 * image and count. Every id is required and cast to its declared type, and unbind clears the
 * fields and the target, so a second call throws.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class MyPrintAdapter$VH_ViewBinding implements Unbinder {
  private MyPrintAdapter.VH target;

  public MyPrintAdapter$VH_ViewBinding(MyPrintAdapter.VH target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTv'", TextView.class);
    // Both content and image are bound, even though MyPrintAdapter shows only one of them per row.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageIv'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count, "field 'countTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPrintAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.typeTv = null;
    target.contentTv = null;
    target.imageIv = null;
    target.countTv = null;
  }
}
