/*
 * Connects AddCardActivity to its layout. The constructor finds each view by id in the given root,
 * or in the window's decor view, and fills the activity's fields. It also sets click listeners
 * that call fitX, layerClick, addTextCard and addImgCard. The scale button serves both as the
 * scaleTv field and as the fitX trigger. unbind reverses all of this once by nulling the fields
 * and listeners.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  private View btnScaleView;
  private View btnLayerView;
  private View btnAddTextView;
  private View btnAddImgView;

  public AddCardActivity_ViewBinding(AddCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightTitle'", TextView.class);
    // Required lookups fail with the quoted description when the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.btn_scale, "field 'scaleTv' and method 'fitX'");
    target.scaleTv = Utils.castView(view, R.id.btn_scale, "field 'scaleTv'", TextView.class);
    btnScaleView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fitX();
      }
    });
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'cardContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_layer, "method 'layerClick'");
    btnLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_text, "method 'addTextCard'");
    btnAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTextCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_img, "method 'addImgCard'");
    btnAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImgCard();
      }
    });
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightTitle = null;
    target.scaleTv = null;
    target.cardContainer = null;

    // Clicks are detached before the view references are dropped, so the buttons no longer call
    // into the activity.
    btnScaleView.setOnClickListener(null);
    btnScaleView = null;
    btnLayerView.setOnClickListener(null);
    btnLayerView = null;
    btnAddTextView.setOnClickListener(null);
    btnAddTextView = null;
    btnAddImgView.setOnClickListener(null);
    btnAddImgView = null;
  }
}
