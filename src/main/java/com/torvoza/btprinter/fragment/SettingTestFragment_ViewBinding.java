/*
 * Wires SettingTestFragment's view fields to its inflated layout and clears them again. The
 * constructor looks up each view by id under source, checks its type and assigns the matching
 * field. unbind first clears the stored fragment reference and then nulls those same fields.
 * Because the reference is cleared, a binding can be unbound only once, and a repeat call throws
 * instead of acting.
 */
package com.torvoza.btprinter.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.view.AmountView;
import com.torvoza.btprinter.view.AmountViewFloat;

public class SettingTestFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is null after unbind, which is how a repeat unbind is
   * detected.
   */
  private SettingTestFragment target;

  public SettingTestFragment_ViewBinding(SettingTestFragment target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which throws if the id is absent under
    // source or the view is not of the given class. The quoted string names the field in that
    // error. No lookup depends on another, so their order does not matter.
    target.rbTest = Utils.findRequiredViewAsType(source, R.id.rb_test, "field 'rbTest'", RadioButton.class);
    target.rbHuabian = Utils.findRequiredViewAsType(source, R.id.rb_huabian, "field 'rbHuabian'", RadioButton.class);
    target.rgSetting = Utils.findRequiredViewAsType(source, R.id.rg_setting, "field 'rgSetting'", RadioGroup.class);
    target.tvZhichang = Utils.findRequiredViewAsType(source, R.id.tv_zhichang, "field 'tvZhichang'", TextView.class);
    target.amountZhichang = Utils.findRequiredViewAsType(source, R.id.amount_zhichang, "field 'amountZhichang'", AmountView.class);
    target.tvZhikuan = Utils.findRequiredViewAsType(source, R.id.tv_zhikuan, "field 'tvZhikuan'", TextView.class);
    target.amountZhikuan = Utils.findRequiredViewAsType(source, R.id.amount_zhikuan, "field 'amountZhikuan'", AmountView.class);
    target.tvZikuan = Utils.findRequiredViewAsType(source, R.id.tv_zikuan, "field 'tvZikuan'", TextView.class);
    target.amountZikuan = Utils.findRequiredViewAsType(source, R.id.amount_zikuan, "field 'amountZikuan'", AmountView.class);
    target.tvZigao = Utils.findRequiredViewAsType(source, R.id.tv_zigao, "field 'tvZigao'", TextView.class);
    target.amountZigao = Utils.findRequiredViewAsType(source, R.id.amount_zigao, "field 'amountZigao'", AmountView.class);
    target.tvZijianju = Utils.findRequiredViewAsType(source, R.id.tv_zijianju, "field 'tvZijianju'", TextView.class);
    target.amountZijianju = Utils.findRequiredViewAsType(source, R.id.amount_zijianju, "field 'amountZijianju'", AmountView.class);
    target.tvShangkong = Utils.findRequiredViewAsType(source, R.id.tv_shangkong, "field 'tvShangkong'", TextView.class);
    target.amountShangkong = Utils.findRequiredViewAsType(source, R.id.amount_shangkong, "field 'amountShangkong'", AmountView.class);
    target.tvXiakong = Utils.findRequiredViewAsType(source, R.id.tv_xiakong, "field 'tvXiakong'", TextView.class);
    target.amountXiakong = Utils.findRequiredViewAsType(source, R.id.amount_xiakong, "field 'amountXiakong'", AmountView.class);
    target.tvHengpian = Utils.findRequiredViewAsType(source, R.id.tv_hengpian, "field 'tvHengpian'", TextView.class);
    target.amountHengpian = Utils.findRequiredViewAsType(source, R.id.amount_hengpian, "field 'amountHengpian'", AmountView.class);
    target.tvShupian = Utils.findRequiredViewAsType(source, R.id.tv_shupian, "field 'tvShupian'", TextView.class);
    target.amountShupian = Utils.findRequiredViewAsType(source, R.id.amount_shupian, "field 'amountShupian'", AmountView.class);
    target.switchFenggexian = Utils.findRequiredViewAsType(source, R.id.switch_fenggexian, "field 'switchFenggexian'", SwitchCompat.class);
    target.layoutFenggexian = Utils.findRequiredViewAsType(source, R.id.layout_fenggexian, "field 'layoutFenggexian'", LinearLayout.class);
    target.switchYanwei = Utils.findRequiredViewAsType(source, R.id.switch_yanwei, "field 'switchYanwei'", SwitchCompat.class);
    target.layoutYanwei = Utils.findRequiredViewAsType(source, R.id.layout_yanwei, "field 'layoutYanwei'", LinearLayout.class);
    target.tvHuabianyangshi = Utils.findRequiredViewAsType(source, R.id.tv_huabianyangshi, "field 'tvHuabianyangshi'", TextView.class);
    // This id is bound as a TextView, matching the type the fragment declares for its pattern
    // label.
    target.amountHuabianyangshi = Utils.findRequiredViewAsType(source, R.id.amount_huabianyangshi, "field 'amountHuabianyangshi'", TextView.class);
    target.tvHuabianbianju = Utils.findRequiredViewAsType(source, R.id.tv_huabianbianju, "field 'tvHuabianbianju'", TextView.class);
    target.amountHuabianbianju = Utils.findRequiredViewAsType(source, R.id.amount_huabianbianju, "field 'amountHuabianbianju'", AmountView.class);
    target.amountShuangpai = Utils.findRequiredViewAsType(source, R.id.amount_shuangpai, "field 'amountShuangpai'", AmountViewFloat.class);
    target.amountSanpan = Utils.findRequiredViewAsType(source, R.id.amount_sanpan, "field 'amountSanpan'", AmountViewFloat.class);
  }

  @Override
  public void unbind() {
    SettingTestFragment target = this.target;
    // Reading and clearing target before touching any field means a second call fails here, rather
    // than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the fragment holds no view references after
    // onDestroyView. Nothing else on the fragment is changed.
    target.rbTest = null;
    target.rbHuabian = null;
    target.rgSetting = null;
    target.tvZhichang = null;
    target.amountZhichang = null;
    target.tvZhikuan = null;
    target.amountZhikuan = null;
    target.tvZikuan = null;
    target.amountZikuan = null;
    target.tvZigao = null;
    target.amountZigao = null;
    target.tvZijianju = null;
    target.amountZijianju = null;
    target.tvShangkong = null;
    target.amountShangkong = null;
    target.tvXiakong = null;
    target.amountXiakong = null;
    target.tvHengpian = null;
    target.amountHengpian = null;
    target.tvShupian = null;
    target.amountShupian = null;
    target.switchFenggexian = null;
    target.layoutFenggexian = null;
    target.switchYanwei = null;
    target.layoutYanwei = null;
    target.tvHuabianyangshi = null;
    target.amountHuabianyangshi = null;
    target.tvHuabianbianju = null;
    target.amountHuabianbianju = null;
    target.amountShuangpai = null;
    target.amountSanpan = null;
  }
}
