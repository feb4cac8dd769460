/*
 * Assigns eighteen views from PrinterActivity's layout to its fields, by id and checked type. No
 * listeners are set, so the binding keeps no state besides the target. The constructor throws if
 * any id is missing or bound to a view of another class. unbind nulls each of those fields and
 * throws if it is called a second time.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.view.AmountView;
import com.torvoza.btprinter.view.AmountViewFloat;

public class PrinterActivity_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private PrinterActivity target;

  public PrinterActivity_ViewBinding(PrinterActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PrinterActivity_ViewBinding(PrinterActivity target, View source) {
    this.target = target;

    // Each call checks the view's class as well as its id. Changing a widget's class in the layout
    // without changing the field's type makes the constructor fail here.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // This control uses AmountViewFloat, while the next two use AmountView. The layout must match
    // each one.
    target.amountSudu = Utils.findRequiredViewAsType(source, R.id.amount_sudu, "field 'amountSudu'", AmountViewFloat.class);
    target.amountNongdu = Utils.findRequiredViewAsType(source, R.id.amount_nongdu, "field 'amountNongdu'", AmountView.class);
    target.amountFenshu = Utils.findRequiredViewAsType(source, R.id.amount_fenshu, "field 'amountFenshu'", AmountView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", Button.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", Button.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", TextView.class);
    target.layoutSmart = Utils.findRequiredViewAsType(source, R.id.layout_smart, "field 'layoutSmart'", LinearLayout.class);
    // This view must be a SwitchCompat or a subclass, so a plain Switch under this id would throw.
    target.auto = Utils.findRequiredViewAsType(source, R.id.auto, "field 'auto'", SwitchCompat.class);
    target.ip = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ip'", TextView.class);
    target.layoutIp = Utils.findRequiredViewAsType(source, R.id.layout_ip, "field 'layoutIp'", LinearLayout.class);
    target.port = Utils.findRequiredViewAsType(source, R.id.port, "field 'port'", TextView.class);
    target.layoutPort = Utils.findRequiredViewAsType(source, R.id.layout_port, "field 'layoutPort'", LinearLayout.class);
    target.layoutIpPort = Utils.findRequiredViewAsType(source, R.id.layout_ip_port, "field 'layoutIpPort'", LinearLayout.class);
    target.layoutBlue = Utils.findRequiredViewAsType(source, R.id.layout_blue, "field 'layoutBlue'", LinearLayout.class);
    target.layoutAuto = Utils.findRequiredViewAsType(source, R.id.layout_auto, "field 'layoutAuto'", LinearLayout.class);
    target.searchIp = Utils.findRequiredViewAsType(source, R.id.search_ip, "field 'searchIp'", TextView.class);
    target.blueRight = Utils.findRequiredViewAsType(source, R.id.blue_right, "field 'blueRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrinterActivity target = this.target;
    // Nulling the field before cleanup makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A new binding must appear in both
    // places, or the activity keeps holding that view.
    target.status = null;
    target.amountSudu = null;
    target.amountNongdu = null;
    target.amountFenshu = null;
    target.start = null;
    target.empty = null;
    target.smart = null;
    target.layoutSmart = null;
    target.auto = null;
    target.ip = null;
    target.layoutIp = null;
    target.port = null;
    target.layoutPort = null;
    target.layoutIpPort = null;
    target.layoutBlue = null;
    target.layoutAuto = null;
    target.searchIp = null;
    target.blueRight = null;
  }
}
