/*
 * Fills the view fields of a SettingLuokuanFragment from an inflated layout and later clears them;
 * ButterKnife.bind creates it and returns it as the fragment's Unbinder. The constructor looks up
 * each view id in the source view, and unbind nulls the same fields so the fragment holds no views
 * after teardown.
 */
package com.torvoza.btprinter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.view.AmountView;

public class SettingLuokuanFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private SettingLuokuanFragment target;

  public SettingLuokuanFragment_ViewBinding(SettingLuokuanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if an id is missing
    // from the layout or the view has another type, so a layout change breaks binding at
    // onCreateView rather than later.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.tvZigao = Utils.findRequiredViewAsType(source, R.id.tv_zigao, "field 'tvZigao'", TextView.class);
    target.amountLuokuanshupian = Utils.findRequiredViewAsType(source, R.id.amount_luokuanshupian, "field 'amountLuokuanshupian'", AmountView.class);
    target.editEtc1 = Utils.findRequiredViewAsType(source, R.id.edit_etc1, "field 'editEtc1'", EditText.class);
    target.editEtc2 = Utils.findRequiredViewAsType(source, R.id.edit_etc2, "field 'editEtc2'", EditText.class);
    target.switchFenggexian = Utils.findRequiredViewAsType(source, R.id.switch_fenggexian, "field 'switchFenggexian'", SwitchCompat.class);
    target.layoutFenggexian = Utils.findRequiredViewAsType(source, R.id.layout_fenggexian, "field 'layoutFenggexian'", LinearLayout.class);
    target.switchWeizhi = Utils.findRequiredViewAsType(source, R.id.switch_weizhi, "field 'switchWeizhi'", SwitchCompat.class);
    target.switchLogo = Utils.findRequiredViewAsType(source, R.id.switch_logo, "field 'switchLogo'", SwitchCompat.class);
    target.amountLogo = Utils.findRequiredViewAsType(source, R.id.amount_logo, "field 'amountLogo'", AmountView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second call finds null and throws.
    SettingLuokuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editPhone = null;
    target.tvZigao = null;
    target.amountLuokuanshupian = null;
    target.editEtc1 = null;
    target.editEtc2 = null;
    target.switchFenggexian = null;
    target.layoutFenggexian = null;
    target.switchWeizhi = null;
    target.switchLogo = null;
    target.amountLogo = null;
  }
}
