/*
 * Binds RegisterActivity's views and clicks. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it to the target. It then attaches debouncing listeners
 * that call codeClick, tipsClick, registerClick and qrClick. The views that carry listeners are
 * kept in fields so that unbind can detach them. unbind clears every target field and listener and
 * may run only once.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View codeView;
  private View tipsView;
  private View btnRegisterView;
  private View qrView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error raised when a view is missing or has the wrong
    // type.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEt'", EditText.class);
    target.rePasswordEt = Utils.findRequiredViewAsType(source, R.id.re_password, "field 'rePasswordEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeEt'", EditText.class);
    // One lookup serves both the field and the click method, so the same view is stored in
    // codeView for unbind.
    view = Utils.findRequiredView(source, R.id.register_get_code, "field 'registerGetCodeTv' and method 'codeClick'");
    target.registerGetCodeTv = Utils.castView(view, R.id.register_get_code, "field 'registerGetCodeTv'", TextView.class);
    codeView = view;
    // A debouncing listener filters out rapid repeat clicks, so a double tap does not send two SMS
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tips, "field 'tipsTv' and method 'tipsClick'");
    target.tipsTv = Utils.castView(view, R.id.tips, "field 'tipsTv'", TextView.class);
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipsClick();
      }
    });
    target.machineCodeEt = Utils.findRequiredViewAsType(source, R.id.machine_code, "field 'machineCodeEt'", EditText.class);
    target.machineCodeLayout = Utils.findRequiredView(source, R.id.machine_code_layout, "field 'machineCodeLayout'");
    // The register button and the QR button have no fields on the target; they are bound only for
    // their click methods.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'registerClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr, "method 'qrClick'");
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.passwordEt = null;
    target.rePasswordEt = null;
    target.codeEt = null;
    target.registerGetCodeTv = null;
    target.tipsTv = null;
    target.machineCodeEt = null;
    target.machineCodeLayout = null;

    // Removing the listeners breaks the views' references back to the activity through the
    // anonymous listeners.
    codeView.setOnClickListener(null);
    codeView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    qrView.setOnClickListener(null);
    qrView = null;
  }
}
