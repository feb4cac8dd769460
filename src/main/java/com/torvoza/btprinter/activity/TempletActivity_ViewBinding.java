/*
 * Binds TempletActivity's five view fields to views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given view. unbind may run only once; a second call throws IllegalStateException.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class TempletActivity_ViewBinding implements Unbinder {
  private TempletActivity target;

  public TempletActivity_ViewBinding(TempletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TempletActivity_ViewBinding(TempletActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not of the given
    // class.
    target.rbXilian = Utils.findRequiredViewAsType(source, R.id.rb_xilian, "field 'rbXilian'", RadioButton.class);
    target.rbSangli = Utils.findRequiredViewAsType(source, R.id.rb_sangli, "field 'rbSangli'", RadioButton.class);
    target.rbZidingyi = Utils.findRequiredViewAsType(source, R.id.rb_zidingyi, "field 'rbZidingyi'", RadioButton.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rgTemplet = Utils.findRequiredViewAsType(source, R.id.rg_templet, "field 'rgTemplet'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    TempletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.rbXilian = null;
    target.rbSangli = null;
    target.rbZidingyi = null;
    target.recycleView = null;
    target.rgTemplet = null;
  }
}
