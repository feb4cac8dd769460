/*
 * Binds the printer list screen's title and RecyclerView to the activity's fields, searching the
 * window's decor view unless another source view is given. No click listeners are attached, so
 * unbind only nulls the two fields, and a second unbind throws because target is already null.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class CardPrintersActivity_ViewBinding implements Unbinder {
  private CardPrintersActivity target;

  @UiThread
  public CardPrintersActivity_ViewBinding(CardPrintersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPrintersActivity_ViewBinding(CardPrintersActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain both views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listMode = Utils.findRequiredViewAsType(source, R.id.listMode, "field 'listMode'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPrintersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listMode = null;
  }
}
