/*
 * Binds each @BindView field of TextSettingActivity to its view by id, and clears them again when
 * unbind is called. The one-argument constructor searches the activity's window decor view.
 * Butterknife's findRequiredViewAsType throws when an id is missing or the view has the wrong
 * type, and the description string names the field in that message.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class TextSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call.
   */
  private TextSettingActivity target;

  public TextSettingActivity_ViewBinding(TextSettingActivity target) {
    // Searches the decor view, so the activity's layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public TextSettingActivity_ViewBinding(TextSettingActivity target, View source) {
    this.target = target;

    // Every bound field is assigned here. Each string is only the field label used in the error
    // message if the lookup fails.
    target.rbDan = Utils.findRequiredViewAsType(source, R.id.rb_dan, "field 'rbDan'", RadioButton.class);
    target.rbShuang = Utils.findRequiredViewAsType(source, R.id.rb_shuang, "field 'rbShuang'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.btnKongge = Utils.findRequiredViewAsType(source, R.id.btn_kongge, "field 'btnKongge'", TextView.class);
    target.btnShuanglian = Utils.findRequiredViewAsType(source, R.id.btn_shuanglian, "field 'btnShuanglian'", TextView.class);
    target.btnSanlian = Utils.findRequiredViewAsType(source, R.id.btn_sanlian, "field 'btnSanlian'", TextView.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.edit_text_2, "field 'editText2'", EditText.class);
    target.btnKongge2 = Utils.findRequiredViewAsType(source, R.id.btn_kongge_2, "field 'btnKongge2'", TextView.class);
    target.btnShuanglian2 = Utils.findRequiredViewAsType(source, R.id.btn_shuanglian_2, "field 'btnShuanglian2'", TextView.class);
    target.btnSanlian2 = Utils.findRequiredViewAsType(source, R.id.btn_sanlian_2, "field 'btnSanlian2'", TextView.class);
    target.ziti = Utils.findRequiredViewAsType(source, R.id.ziti, "field 'ziti'", TextView.class);
    target.layoutShuang = Utils.findRequiredViewAsType(source, R.id.layout_shuang, "field 'layoutShuang'", RelativeLayout.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.switchOld = Utils.findRequiredViewAsType(source, R.id.switch_old, "field 'switchOld'", SwitchCompat.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    TextSettingActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.rbDan = null;
    target.rbShuang = null;
    target.radioGroup = null;
    target.editText = null;
    target.btnKongge = null;
    target.btnShuanglian = null;
    target.btnSanlian = null;
    target.editText2 = null;
    target.btnKongge2 = null;
    target.btnShuanglian2 = null;
    target.btnSanlian2 = null;
    target.ziti = null;
    target.layoutShuang = null;
    target.right = null;
    target.switchOld = null;
    target.tvTips = null;
  }
}
