/*
 * Puts the font row's root layout and name view into a TextFontAdapter.ViewHolder when it is
 * built, and clears both fields again on unbind. Each binding can be unbound only once.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class TextFontAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextFontAdapter.ViewHolder target;

  public TextFontAdapter$ViewHolder_ViewBinding(TextFontAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the row layout lacks either id, this call throws and names the field in its message.
    target.root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'root'", LinearLayoutCompat.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    TextFontAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.name = null;
  }
}
