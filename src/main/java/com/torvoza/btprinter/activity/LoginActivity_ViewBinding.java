/*
 * Connects LoginActivity's annotated fields and click handlers to the views under a given root.
 * The constructor finds each view by id, requiring it to exist and have the declared type, assigns
 * the matching field, and wraps each click handler in a DebouncingOnClickListener. Clickable views
 * are also kept in the private View fields, so unbind can detach their listeners; unbind clears
 * the target's fields and may run only once.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private LoginActivity target;

  private View view7f0a00ce;

  private View view7f0a02b7;

  private View view7f0a0063;

  private View view7f0a0064;

  private View view7f0a0199;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEt'", EditText.class);
    target.eyeBtn = Utils.findRequiredViewAsType(source, R.id.pwdEye, "field 'eyeBtn'", ImageButton.class);
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // untyped view is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'btnLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view7f0a00ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'registerClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    view7f0a02b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'agreementClick'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    view7f0a0063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement2, "field 'agreement2' and method 'agreement2Click'");
    target.agreement2 = Utils.castView(view, R.id.agreement2, "field 'agreement2'", TextView.class);
    view7f0a0064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement2Click();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // The forgot view has no field in the activity; it is found only to attach forgotPwd and kept
    // only so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.forgot, "method 'forgotPwd'");
    view7f0a0199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPwd();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here before touching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.passwordEt = null;
    target.eyeBtn = null;
    target.btnLogin = null;
    target.register = null;
    target.agreement = null;
    target.agreement2 = null;
    target.checkBox = null;

    // Removing each listener drops its reference to the target activity.
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;
    view7f0a02b7.setOnClickListener(null);
    view7f0a02b7 = null;
    view7f0a0063.setOnClickListener(null);
    view7f0a0063 = null;
    view7f0a0064.setOnClickListener(null);
    view7f0a0064 = null;
    view7f0a0199.setOnClickListener(null);
    view7f0a0199 = null;
  }
}
