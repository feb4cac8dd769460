/*
 * Connects a CardBgDialog to its inflated layout for ButterKnife: the constructor looks up each
 * view by id, assigns the dialog's view fields, and routes text changes and clicks to the dialog's
 * handler methods. Each view that gets a listener is kept in a private field so unbind can detach
 * it later. unbind clears the dialog's view fields and all listeners it added, and can succeed
 * only once per binding.
 */
package com.torvoza.btprinter.model.card.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.view.SwitchButton;

public class CardBgDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null value marks the binding as already cleared.
   */
  private CardBgDialog target;

  /**
   * Views holding a listener, kept only so unbind can remove it again.
   */
  private View widthView;
  /**
   * Kept so unbind can pass the same watcher instance to removeTextChangedListener.
   */
  private TextWatcher widthTextWatcher;
  private View heightView;
  private TextWatcher heightTextWatcher;
  private View bgView;
  private View confirmView;
  private View addWidthView;
  private View reduceWidthView;
  private View addHeightView;
  private View reduceHeightView;
  private View a4View;
  private View a5View;
  private View addBgView;
  private View removeBgView;
  private View previewView;

  public CardBgDialog_ViewBinding(CardBgDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // or method in that error.
    target.layoutRoot = Utils.findRequiredView(source, R.id.dialog, "field 'layoutRoot'");
    view = Utils.findRequiredView(source, R.id.edt_card_width, "field 'widthEt' and method 'widthTextChange'");
    // castView throws if the view found is not an EditText.
    target.widthEt = Utils.castView(view, R.id.edt_card_width, "field 'widthEt'", EditText.class);
    widthView = view;
    // Only onTextChanged forwards to the dialog, passing text, start, before and count straight
    // through; the other two callbacks do nothing.
    widthTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.widthTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(widthTextWatcher);
    // The height field is wired the same way as the width field.
    view = Utils.findRequiredView(source, R.id.edt_card_height, "field 'heightEt' and method 'heightTextChange'");
    target.heightEt = Utils.castView(view, R.id.edt_card_height, "field 'heightEt'", EditText.class);
    heightView = view;
    heightTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.heightTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(heightTextWatcher);
    // The colour TextView is both bound to bgTv and made clickable to open the colour picker.
    view = Utils.findRequiredView(source, R.id.edt_card_bgc, "field 'bgTv' and method 'changeColor'");
    target.bgTv = Utils.castView(view, R.id.edt_card_bgc, "field 'bgTv'", TextView.class);
    bgView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeColor();
      }
    });
    // Bound without a handler; its checked-change listener is set in the dialog's constructor.
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.btn_save_bg, "field 'switchBtn'", SwitchButton.class);
    // The buttons from here on are bound for clicks only; the dialog keeps no fields for them.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_width, "method 'addW'");
    addWidthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addW();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_width, "method 'reduceW'");
    reduceWidthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceW();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_height, "method 'addH'");
    addHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addH();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_height, "method 'reduceH'");
    reduceHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceH();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_a4, "method 'setA4'");
    a4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setA4();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_a5, "method 'setA5'");
    a5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setA5();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_bg, "method 'insertBg'");
    addBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insertBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_bg, "method 'removeBg'");
    removeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "method 'preview'");
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is nulled so the dialog's fields can still be cleared
    // below.
    CardBgDialog target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to its layout views.
    target.layoutRoot = null;
    target.widthEt = null;
    target.heightEt = null;
    target.bgTv = null;
    target.switchBtn = null;

    ((TextView) widthView).removeTextChangedListener(widthTextWatcher);
    widthTextWatcher = null;
    widthView = null;
    ((TextView) heightView).removeTextChangedListener(heightTextWatcher);
    heightTextWatcher = null;
    heightView = null;
    // Removing the click listeners stops these views from calling back into the dialog after
    // unbinding.
    bgView.setOnClickListener(null);
    bgView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    addWidthView.setOnClickListener(null);
    addWidthView = null;
    reduceWidthView.setOnClickListener(null);
    reduceWidthView = null;
    addHeightView.setOnClickListener(null);
    addHeightView = null;
    reduceHeightView.setOnClickListener(null);
    reduceHeightView = null;
    a4View.setOnClickListener(null);
    a4View = null;
    a5View.setOnClickListener(null);
    a5View = null;
    addBgView.setOnClickListener(null);
    addBgView = null;
    removeBgView.setOnClickListener(null);
    removeBgView = null;
    previewView.setOnClickListener(null);
    previewView = null;
  }
}
