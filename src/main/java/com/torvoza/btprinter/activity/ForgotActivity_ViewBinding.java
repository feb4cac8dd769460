/*
 * Connects ForgotActivity to its layout. The four input fields are looked up and assigned. The
 * get-code view is both stored in registerGetCodeTv and wired to getCode, and the register button
 * is wired to resetPwd. unbind nulls every assigned field, removes both listeners and throws if
 * called twice.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class ForgotActivity_ViewBinding implements Unbinder {
  private ForgotActivity target;

  /**
   * Holds the get-code view so unbind can remove its listener.
   */
  private View view7f0a02b8;

  /**
   * Holds the register button so unbind can remove its listener.
   */
  private View view7f0a00de;

  public ForgotActivity_ViewBinding(ForgotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
    this.target = target;

    View view;
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEt'", EditText.class);
    target.rePasswordEt = Utils.findRequiredViewAsType(source, R.id.re_password, "field 'rePasswordEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeEt'", EditText.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.register_get_code, "field 'registerGetCodeTv' and method 'getCode'");
    target.registerGetCodeTv = Utils.castView(view, R.id.register_get_code, "field 'registerGetCodeTv'", TextView.class);
    view7f0a02b8 = view;
    // Debouncing drops rapid repeat taps. While TimerCount keeps the view unclickable, touches do
    // not reach this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'resetPwd'");
    view7f0a00de = view;
    // Register taps go to resetPwd, which runs its own field checks before sending anything.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.passwordEt = null;
    target.rePasswordEt = null;
    target.codeEt = null;
    target.registerGetCodeTv = null;

    view7f0a02b8.setOnClickListener(null);
    view7f0a02b8 = null;
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
  }
}
