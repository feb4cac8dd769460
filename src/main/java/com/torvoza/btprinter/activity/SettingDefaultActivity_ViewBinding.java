/*
 * Connects the settings-defaults screen to its layout: on construction it looks up each row
 * container and its value text or switch by resource id and stores them straight into the
 * activity's fields. unbind later sets every one of those fields back to null and detaches this
 * binder from the activity. Each instance binds one activity once and can be unbound only once.
 * The two constructors differ only in the root view the lookups search.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

/**
 * Binder for SettingDefaultActivity. It writes into the activity's fields directly, so those
 * fields cannot be private and their names and types must match the assignments below exactly, or
 * the file will not compile.
 */
public class SettingDefaultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. It becomes null there, and that null is what marks the
   * binder as already cleared.
   */
  private SettingDefaultActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs. Otherwise none of the required ids can be found.
   */
  public SettingDefaultActivity_ViewBinding(SettingDefaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view that is not of the given class, makes
   * Butterknife throw an IllegalStateException whose message names the quoted field, so a layout
   * change shows up on the first bind. The quoted field text only feeds that message and has no
   * part in the lookup.
   */
  public SettingDefaultActivity_ViewBinding(SettingDefaultActivity target, View source) {
    this.target = target;

    // Most settings come as a pair: a TextView showing the current value and the LinearLayout row
    // around it. The row is the part the user taps.
    target.zhichang = Utils.findRequiredViewAsType(source, R.id.zhichang, "field 'zhichang'", TextView.class);
    target.layoutZhichang = Utils.findRequiredViewAsType(source, R.id.layout_zhichang, "field 'layoutZhichang'", LinearLayout.class);
    target.zhikuan = Utils.findRequiredViewAsType(source, R.id.zhikuan, "field 'zhikuan'", TextView.class);
    target.layoutZhikuan = Utils.findRequiredViewAsType(source, R.id.layout_zhikuan, "field 'layoutZhikuan'", LinearLayout.class);
    target.zigao = Utils.findRequiredViewAsType(source, R.id.zigao, "field 'zigao'", TextView.class);
    target.layoutZigao = Utils.findRequiredViewAsType(source, R.id.layout_zigao, "field 'layoutZigao'", LinearLayout.class);
    target.zitijianju = Utils.findRequiredViewAsType(source, R.id.zitijianju, "field 'zitijianju'", TextView.class);
    target.layoutZitijianju = Utils.findRequiredViewAsType(source, R.id.layout_zitijianju, "field 'layoutZitijianju'", LinearLayout.class);
    target.shangkong = Utils.findRequiredViewAsType(source, R.id.shangkong, "field 'shangkong'", TextView.class);
    target.layoutShangkong = Utils.findRequiredViewAsType(source, R.id.layout_shangkong, "field 'layoutShangkong'", LinearLayout.class);
    target.xiakong = Utils.findRequiredViewAsType(source, R.id.xiakong, "field 'xiakong'", TextView.class);
    target.layoutXiakong = Utils.findRequiredViewAsType(source, R.id.layout_xiakong, "field 'layoutXiakong'", LinearLayout.class);
    target.hengpian = Utils.findRequiredViewAsType(source, R.id.hengpian, "field 'hengpian'", TextView.class);
    target.layoutHengpian = Utils.findRequiredViewAsType(source, R.id.layout_hengpian, "field 'layoutHengpian'", LinearLayout.class);
    target.shupian = Utils.findRequiredViewAsType(source, R.id.shupian, "field 'shupian'", TextView.class);
    target.layoutShupian = Utils.findRequiredViewAsType(source, R.id.layout_shupian, "field 'layoutShupian'", LinearLayout.class);
    target.huabianjianju = Utils.findRequiredViewAsType(source, R.id.huabianjianju, "field 'huabianjianju'", TextView.class);
    target.layoutHuabianjianju = Utils.findRequiredViewAsType(source, R.id.layout_huabianjianju, "field 'layoutHuabianjianju'", LinearLayout.class);
    target.huabianyangshi = Utils.findRequiredViewAsType(source, R.id.huabianyangshi, "field 'huabianyangshi'", TextView.class);
    target.layoutHuabianyangshi = Utils.findRequiredViewAsType(source, R.id.layout_huabianyangshi, "field 'layoutHuabianyangshi'", LinearLayout.class);
    // The toggled settings bind a SwitchCompat rather than a TextView. The switch field and its
    // row are named from different ids (switch_fenggexian, layout_fengexian), and each must match
    // the layout exactly as spelled.
    target.switchFenggexian = Utils.findRequiredViewAsType(source, R.id.switch_fenggexian, "field 'switchFenggexian'", SwitchCompat.class);
    target.layoutFengexian = Utils.findRequiredViewAsType(source, R.id.layout_fengexian, "field 'layoutFengexian'", LinearLayout.class);
    target.switchYanwei = Utils.findRequiredViewAsType(source, R.id.switch_yanwei, "field 'switchYanwei'", SwitchCompat.class);
    target.layoutYanwei = Utils.findRequiredViewAsType(source, R.id.layout_yanwei, "field 'layoutYanwei'", LinearLayout.class);
    target.shuming = Utils.findRequiredViewAsType(source, R.id.shuming, "field 'shuming'", TextView.class);
    target.layoutShuming = Utils.findRequiredViewAsType(source, R.id.layout_shuming, "field 'layoutShuming'", LinearLayout.class);
    target.dianhua = Utils.findRequiredViewAsType(source, R.id.dianhua, "field 'dianhua'", TextView.class);
    target.layoutDianhua = Utils.findRequiredViewAsType(source, R.id.layout_dianhua, "field 'layoutDianhua'", LinearLayout.class);
    target.luokuanshupian = Utils.findRequiredViewAsType(source, R.id.luokuanshupian, "field 'luokuanshupian'", TextView.class);
    target.layoutLuokuanshupian = Utils.findRequiredViewAsType(source, R.id.layout_luokuanshupian, "field 'layoutLuokuanshupian'", LinearLayout.class);
    target.dayinsudu = Utils.findRequiredViewAsType(source, R.id.dayinsudu, "field 'dayinsudu'", TextView.class);
    target.layoutDayinsudu = Utils.findRequiredViewAsType(source, R.id.layout_dayinsudu, "field 'layoutDayinsudu'", LinearLayout.class);
    target.dayinnongdu = Utils.findRequiredViewAsType(source, R.id.dayinnongdu, "field 'dayinnongdu'", TextView.class);
    target.layoutDayinnongdu = Utils.findRequiredViewAsType(source, R.id.layout_dayinnongdu, "field 'layoutDayinnongdu'", LinearLayout.class);
    target.shuangpai = Utils.findRequiredViewAsType(source, R.id.shuangpai, "field 'shuangpai'", TextView.class);
    target.layoutShuangpai = Utils.findRequiredViewAsType(source, R.id.layout_shuangpai, "field 'layoutShuangpai'", LinearLayout.class);
    target.sanpai = Utils.findRequiredViewAsType(source, R.id.sanpai, "field 'sanpai'", TextView.class);
    target.layoutSanpai = Utils.findRequiredViewAsType(source, R.id.layout_sanpai, "field 'layoutSanpai'", LinearLayout.class);
    // The text field is bound from id ect2 while its row is bound from layout_etc2. Renaming
    // either field or id means updating this line and the matching unbind line together.
    target.etc1 = Utils.findRequiredViewAsType(source, R.id.etc1, "field 'etc1'", TextView.class);
    target.layoutEtc1 = Utils.findRequiredViewAsType(source, R.id.layout_etc1, "field 'layoutEtc1'", LinearLayout.class);
    target.ect2 = Utils.findRequiredViewAsType(source, R.id.ect2, "field 'ect2'", TextView.class);
    target.layoutEtc2 = Utils.findRequiredViewAsType(source, R.id.layout_etc2, "field 'layoutEtc2'", LinearLayout.class);
    // The switch id and the row id are spelled differently here too (switch_canjian,
    // layout_caijian); both are used as written.
    target.switchCanjian = Utils.findRequiredViewAsType(source, R.id.switch_canjian, "field 'switchCanjian'", SwitchCompat.class);
    target.layoutCaijian = Utils.findRequiredViewAsType(source, R.id.layout_caijian, "field 'layoutCaijian'", LinearLayout.class);
    target.switchZidongpaiban = Utils.findRequiredViewAsType(source, R.id.switch_zidongpaiban, "field 'switchZidongpaiban'", SwitchCompat.class);
    target.layoutZidongpaiban = Utils.findRequiredViewAsType(source, R.id.layout_zidongpaiban, "field 'layoutZidongpaiban'", LinearLayout.class);
    target.switchXianshi = Utils.findRequiredViewAsType(source, R.id.switch_xianshi, "field 'switchXianshi'", SwitchCompat.class);
    target.layoutXianshi = Utils.findRequiredViewAsType(source, R.id.layout_xianshi, "field 'layoutXianshi'", LinearLayout.class);
    target.switchDibu = Utils.findRequiredViewAsType(source, R.id.switch_dibu, "field 'switchDibu'", SwitchCompat.class);
    target.layoutDibu = Utils.findRequiredViewAsType(source, R.id.layout_dibu, "field 'layoutDibu'", LinearLayout.class);
    // The logo setting binds both a switch and a separate value row, logo_shupian. These are two
    // independent pairs with no link between them in this binder.
    target.switchLogo = Utils.findRequiredViewAsType(source, R.id.switch_logo, "field 'switchLogo'", SwitchCompat.class);
    target.layoutLogo = Utils.findRequiredViewAsType(source, R.id.layout_logo, "field 'layoutLogo'", LinearLayout.class);
    target.logoShupian = Utils.findRequiredViewAsType(source, R.id.logo_shupian, "field 'logoShupian'", TextView.class);
    target.layoutLogoShupian = Utils.findRequiredViewAsType(source, R.id.layout_logo_shupian, "field 'layoutLogoShupian'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local first, so the activity can still be cleared after this binder
    // drops its own reference.
    SettingDefaultActivity target = this.target;
    // A second unbind call finds target already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the binder no longer references the activity even though
    // the per-field nulling continues through the local copy.
    this.target = null;

    // Nulling every view field drops the activity's references to the old view tree, so those
    // views can be garbage-collected. Any code that touches these fields after unbind will get
    // null.
    target.zhichang = null;
    target.layoutZhichang = null;
    target.zhikuan = null;
    target.layoutZhikuan = null;
    target.zigao = null;
    target.layoutZigao = null;
    target.zitijianju = null;
    target.layoutZitijianju = null;
    target.shangkong = null;
    target.layoutShangkong = null;
    target.xiakong = null;
    target.layoutXiakong = null;
    target.hengpian = null;
    target.layoutHengpian = null;
    target.shupian = null;
    target.layoutShupian = null;
    target.huabianjianju = null;
    target.layoutHuabianjianju = null;
    target.huabianyangshi = null;
    target.layoutHuabianyangshi = null;
    target.switchFenggexian = null;
    target.layoutFengexian = null;
    target.switchYanwei = null;
    target.layoutYanwei = null;
    target.shuming = null;
    target.layoutShuming = null;
    target.dianhua = null;
    target.layoutDianhua = null;
    target.luokuanshupian = null;
    target.layoutLuokuanshupian = null;
    target.dayinsudu = null;
    target.layoutDayinsudu = null;
    target.dayinnongdu = null;
    target.layoutDayinnongdu = null;
    target.shuangpai = null;
    target.layoutShuangpai = null;
    target.sanpai = null;
    target.layoutSanpai = null;
    target.etc1 = null;
    target.layoutEtc1 = null;
    target.ect2 = null;
    target.layoutEtc2 = null;
    target.switchCanjian = null;
    target.layoutCaijian = null;
    target.switchZidongpaiban = null;
    target.layoutZidongpaiban = null;
    target.switchXianshi = null;
    target.layoutXianshi = null;
    target.switchDibu = null;
    target.layoutDibu = null;
    target.switchLogo = null;
    target.layoutLogo = null;
    target.logoShupian = null;
    target.layoutLogoShupian = null;
  }
}
