/*
 * Connects ChangePwdActivity to its layout. The constructor looks up the three password EditTexts
 * and the confirm button in the source view, assigns them to the activity's fields and routes
 * confirm clicks to resetPwd. unbind reverses all of this.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Holds the confirm button so unbind can detach its click listener.
   */
  private View view7f0a00c4;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.orgPasswordEt = Utils.findRequiredViewAsType(source, R.id.org_password, "field 'orgPasswordEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEt'", EditText.class);
    target.rePasswordEt = Utils.findRequiredViewAsType(source, R.id.re_password, "field 'rePasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'resetPwd'");
    view7f0a00c4 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not start two change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgPasswordEt = null;
    target.passwordEt = null;
    target.rePasswordEt = null;

    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
  }
}
