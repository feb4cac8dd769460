/*
 * Connects a CardLayerDialog to its layout. The constructor finds recyclerView and the confirm
 * button in the given source view and fails if either is absent. It routes debounced clicks on the
 * button to confirm(). unbind undoes this once by clearing the field and the click listener, and a
 * second call throws IllegalStateException.
 */
package com.torvoza.btprinter.model.card.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class CardLayerDialog_ViewBinding implements Unbinder {
  private CardLayerDialog target;

  private View view7f0a00c4;

  public CardLayerDialog_ViewBinding(CardLayerDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view7f0a00c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    CardLayerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
  }
}
