/*
 * Binds a SettingActivity to the views of its window: the constructor looks up each required view,
 * stores five of them in the activity's fields, and gives eleven of them a debounced click
 * listener that calls the matching activity method. Each clicked view is also kept in a field here
 * so that unbind can later remove its listener. unbind clears the activity's view fields, detaches
 * every listener and drops the target reference; a second call throws.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each view7f0a field holds one view that received a click listener, so unbind can remove that
   * listener later.
   */
  private View view7f0a013a;

  private View view7f0a029b;

  private View view7f0a00f9;

  private View view7f0a0061;

  private View view7f0a0104;

  private View view7f0a02f6;

  private View view7f0a01ab;

  private View view7f0a013c;

  private View view7f0a0025;

  private View view7f0a031d;

  private View view7f0a0217;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the view is missing or not a TextView; the quoted
    // text only names the field in that error.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // One lookup serves both the subuserTv field and the toSubUser click handler, so the same view
    // is cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.subuser, "field 'subuserTv' and method 'toSubUser'");
    target.subuserTv = Utils.castView(view, R.id.subuser, "field 'subuserTv'", TextView.class);
    view7f0a031d = view;
    // The listener class captures the final target, so each click calls straight into the activity
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubUser();
      }
    });
    target.subuserLine = Utils.findRequiredViewAsType(source, R.id.subuser_divide, "field 'subuserLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deleteTv, "field 'deleteTv' and method 'deleteAccount'");
    target.deleteTv = Utils.castView(view, R.id.deleteTv, "field 'deleteTv'", TextView.class);
    view7f0a013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAccount();
      }
    });
    target.deleteLine = Utils.findRequiredViewAsType(source, R.id.delete_divide, "field 'deleteLine'", TextView.class);
    // This view only needs a click handler, so it is kept here but never written into the
    // activity.
    view = Utils.findRequiredView(source, R.id.default_value, "method 'toDefaultValueSet'");
    view7f0a013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDefaultValueSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePwd, "method 'toChangePwd'");
    view7f0a0104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.smart, "method 'smartNetwork'");
    view7f0a02f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smartNetwork();
      }
    });
    view = Utils.findRequiredView(source, R.id.addMc, "method 'addMc'");
    view7f0a0061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // addMc and boxManager receive the clicked view p0; the other handlers take no argument.
        target.addMc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_network_config, "method 'cardNetworkConfig'");
    view7f0a00f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardNetworkConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.print_cloud_box, "method 'boxManager'");
    view7f0a029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boxManager(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'toAboutHtml'");
    view7f0a0025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAboutHtml();
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'toHelpHtml'");
    view7f0a01ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHelpHtml();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    view7f0a0217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local first so the null check and the clearing below work on one
    // reference.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a later unbind call fails at the check above.
    this.target = null;

    // Nulling these fields means the activity keeps no reference to its views after unbinding.
    target.version = null;
    target.subuserTv = null;
    target.subuserLine = null;
    target.deleteTv = null;
    target.deleteLine = null;

    // Each listener is removed before its view reference is dropped, so none of the views can call
    // back into the unbound activity.
    view7f0a031d.setOnClickListener(null);
    view7f0a031d = null;
    view7f0a013c.setOnClickListener(null);
    view7f0a013c = null;
    view7f0a013a.setOnClickListener(null);
    view7f0a013a = null;
    view7f0a0104.setOnClickListener(null);
    view7f0a0104 = null;
    view7f0a02f6.setOnClickListener(null);
    view7f0a02f6 = null;
    view7f0a0061.setOnClickListener(null);
    view7f0a0061 = null;
    view7f0a00f9.setOnClickListener(null);
    view7f0a00f9 = null;
    view7f0a029b.setOnClickListener(null);
    view7f0a029b = null;
    view7f0a0025.setOnClickListener(null);
    view7f0a0025 = null;
    view7f0a01ab.setOnClickListener(null);
    view7f0a01ab = null;
    view7f0a0217.setOnClickListener(null);
    view7f0a0217 = null;
  }
}
