/*
 * Connects PrintListActivity to its layout. Two list views and a layout go into fields, and the
 * btn_scan view gets a debounced listener that calls btnScanClick. The scan view is stored so
 * unbind can detach its listener. unbind clears everything and throws if it is called twice.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class PrintListActivity_ViewBinding implements Unbinder {
  private PrintListActivity target;

  /**
   * Kept only so unbind can remove the listener. The activity has no field for this view.
   */
  private View btnScanView;

  public PrintListActivity_ViewBinding(PrintListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrintListActivity_ViewBinding(final PrintListActivity target, View source) {
    this.target = target;

    View view;
    target.lv1 = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'lv1'", ListView.class);
    target.lv2 = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'lv2'", ListView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    // The button has no field, so it is found without a type check. It only needs to be a View.
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'btnScanClick'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored. btnScanClick takes no arguments.
        target.btnScanClick();
      }
    });
  }

  @Override
  public void unbind() {
    PrintListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv1 = null;
    target.lv2 = null;
    target.ll1 = null;

    // Removing the listener drops its reference to the activity before the field is cleared.
    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
