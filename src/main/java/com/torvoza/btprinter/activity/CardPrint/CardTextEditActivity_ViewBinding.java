/*
 * Binds the text-edit screen's root layout, card container, title and list to the activity's
 * fields, and routes debounced clicks on the print and print-setting buttons to print and
 * printSetting. Lookups run against the given source view, or the window's decor view by default,
 * and throw if an id is missing or has the wrong type. unbind nulls the fields and detaches both
 * listeners; a second call throws because target is already null.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class CardTextEditActivity_ViewBinding implements Unbinder {
  private CardTextEditActivity target;

  /**
   * Held only so unbind can remove the listener; btnPrintSettingView below is kept for the same
   * reason.
   */
  private View btnPrintView;

  private View btnPrintSettingView;

  @UiThread
  public CardTextEditActivity_ViewBinding(CardTextEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardTextEditActivity_ViewBinding(final CardTextEditActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'root'", ConstraintLayout.class);
    // The container is typed only as ViewGroup, so any ViewGroup subclass in the layout passes the
    // cast.
    target.container = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'container'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listMode = Utils.findRequiredViewAsType(source, R.id.listMode, "field 'listMode'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'print'");
    btnPrintView = view;
    // The debounce stops a fast double tap from running print twice, which would otherwise rebuild
    // the card and start CardPrintActivity again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print_setting, "method 'printSetting'");
    btnPrintSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardTextEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeated unbind fail at the check above.
    this.target = null;

    target.root = null;
    target.container = null;
    target.title = null;
    target.listMode = null;

    // Removing the listeners releases the anonymous classes that captured target, so the buttons
    // no longer reference the activity.
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
    btnPrintSettingView.setOnClickListener(null);
    btnPrintSettingView = null;
  }
}
