/*
 * Connects a MyPrinterAdapter.ViewHolder to the views of one printer row and later disconnects it.
 * The constructor looks up four required views in the row by id and stores them in the holder's
 * fields, and unbind clears the same fields and may be called only once.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class MyPrinterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPrinterAdapter.ViewHolder target;

  @UiThread
  public MyPrinterAdapter$ViewHolder_ViewBinding(MyPrinterAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // field name goes into the error raised when the view is absent.
    target.root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'root'", ConstraintLayout.class);
    target.pState = Utils.findRequiredViewAsType(source, R.id.p_state, "field 'pState'", TextView.class);
    target.pName = Utils.findRequiredViewAsType(source, R.id.p_name, "field 'pName'", TextView.class);
    target.pId = Utils.findRequiredViewAsType(source, R.id.p_id, "field 'pId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrinterAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.pState = null;
    target.pName = null;
    target.pId = null;
  }
}
