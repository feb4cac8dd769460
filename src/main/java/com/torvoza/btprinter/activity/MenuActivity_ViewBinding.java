/*
 * Connects MenuActivity to its layout: it fills three TextView fields and gives nine views a
 * debounced click listener that calls the activity's onClick. The binding keeps its own reference
 * to each clickable view, so unbind can remove the listeners later. Create one binding after the
 * activity's content view is set, and call unbind once. A second unbind throws
 * IllegalStateException.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings were already
   * released.
   */
  private MenuActivity target;

  /**
   * Each of these nine fields holds the view that got a listener, so unbind can detach it without
   * searching the layout again.
   */
  private View btnCheckUpdateView;

  private View menu1View;

  private View menu2View;

  private View menu3View;

  private View menu4View;

  private View myPrintView;

  private View myOrderView;

  private View systemSettingsView;

  private View templateShopView;

  public MenuActivity_ViewBinding(MenuActivity target) {
    // The decor view is the root of the window, so the lookups below cover the whole content view.
    // The layout must already be inflated, or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView. A layout change that drops one of these ids fails here, when the binding is built.
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.accountTv, "field 'accountTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    // This view is both a field and a click source. It is looked up once, then cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_check_update, "field 'btnCheckUpdate' and method 'onClick'");
    target.btnCheckUpdate = Utils.castView(view, R.id.btn_check_update, "field 'btnCheckUpdate'", TextView.class);
    btnCheckUpdateView = view;
    // DebouncingOnClickListener drops clicks that come before its reset runs. The reset is posted
    // after each accepted click, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining eight views have no field and share one handler. onClick must tell them apart
    // by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.menu_1, "method 'onClick'");
    menu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_2, "method 'onClick'");
    menu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_3, "method 'onClick'");
    menu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_4, "method 'onClick'");
    menu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.MyPrintLL, "method 'onClick'");
    myPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.MyOrderLL, "method 'onClick'");
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.SystemsettingsLL, "method 'onClick'");
    systemSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.template_shop, "method 'onClick'");
    templateShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any cleanup. If unbind is
    // called a second time, it finds null and throws instead of clearing the views twice.
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountTv = null;
    target.scoreTv = null;
    target.btnCheckUpdate = null;

    // The anonymous listeners hold the activity. Removing them stops the views from keeping the
    // activity reachable after unbind.
    btnCheckUpdateView.setOnClickListener(null);
    btnCheckUpdateView = null;
    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
    menu3View.setOnClickListener(null);
    menu3View = null;
    menu4View.setOnClickListener(null);
    menu4View = null;
    myPrintView.setOnClickListener(null);
    myPrintView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    systemSettingsView.setOnClickListener(null);
    systemSettingsView = null;
    templateShopView.setOnClickListener(null);
    templateShopView = null;
  }
}
