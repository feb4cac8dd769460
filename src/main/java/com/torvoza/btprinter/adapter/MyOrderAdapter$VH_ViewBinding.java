/*
 * Binds the six text views of an order row (goods, count, order number, time, shipment number and
 * shipment link) into MyOrderAdapter.VH, with each id required and type-checked. unbind nulls them
 * and the target, so the holder no longer refers to the row's views; calling it twice throws.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class MyOrderAdapter$VH_ViewBinding implements Unbinder {
  private MyOrderAdapter.VH target;

  public MyOrderAdapter$VH_ViewBinding(MyOrderAdapter.VH target, View source) {
    this.target = target;

    target.goodNumTv = Utils.findRequiredViewAsType(source, R.id.good_num, "field 'goodNumTv'", TextView.class);
    target.goodTv = Utils.findRequiredViewAsType(source, R.id.good, "field 'goodTv'", TextView.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNoTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.shipNoTv = Utils.findRequiredViewAsType(source, R.id.ship_no, "field 'shipNoTv'", TextView.class);
    // ship is the view that MyOrderAdapter makes clickable to open shipment tracking.
    target.shipTv = Utils.findRequiredViewAsType(source, R.id.ship, "field 'shipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyOrderAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodNumTv = null;
    target.goodTv = null;
    target.orderNoTv = null;
    target.timeTv = null;
    target.shipNoTv = null;
    target.shipTv = null;
  }
}
