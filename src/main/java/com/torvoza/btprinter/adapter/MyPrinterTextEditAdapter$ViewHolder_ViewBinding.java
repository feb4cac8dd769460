/*
 * Connects a MyPrinterTextEditAdapter.ViewHolder to the six views of a text-edit row. The
 * constructor looks up each required view by id, including the TextInputEditText and the
 * SwitchButton, and stores it in the holder. unbind nulls all six fields and is allowed only once.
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
import com.torvoza.btprinter.view.SwitchButton;
import com.google.android.material.textfield.TextInputEditText;

public class MyPrinterTextEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPrinterTextEditAdapter.ViewHolder target;

  @UiThread
  public MyPrinterTextEditAdapter$ViewHolder_ViewBinding(MyPrinterTextEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'root'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'limit'", TextView.class);
    // The lookup casts to the declared class, so the view under this id in the layout must be a
    // TextInputEditText or a subtype of it.
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt_card_content, "field 'edt'", TextInputEditText.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'switchButton'", SwitchButton.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.switch_tip, "field 'tipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrinterTextEditAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.root = null;
    target.title = null;
    target.limit = null;
    target.edt = null;
    target.switchButton = null;
    target.tipTv = null;
  }
}
