/*
 * Connects CardHomeActivity to its layout. It looks up the nodata view and gives btn_add and
 * btn_print debounced click handlers that call addCard and printCard. The button views are kept in
 * fields so unbind can detach those handlers and clear the reference to the activity.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class CardHomeActivity_ViewBinding implements Unbinder {
  private CardHomeActivity target;

  private View btnAdd;

  private View btnPrint;

  public CardHomeActivity_ViewBinding(CardHomeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CardHomeActivity_ViewBinding(final CardHomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id or it is not a ConstraintLayout. The text names the field in
    // the error message.
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addCard'");
    btnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'printCard'");
    btnPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.printCard();
      }
    });
  }

  @Override
  public void unbind() {
    CardHomeActivity target = this.target;
    // Unbinding is allowed only once, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodata = null;

    // Removing the listeners stops the buttons from holding handlers that call back into the
    // activity.
    btnAdd.setOnClickListener(null);
    btnAdd = null;
    btnPrint.setOnClickListener(null);
    btnPrint = null;
  }
}
