/*
 * Assigns HomeActivity's views from its layout to the activity's fields, and clears them again on
 * unbind. Every lookup is required, so a missing id or a view of the wrong type fails while the
 * activity is being bound. No click listeners are set here, so unbind has only fields to clear.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.view.ribbon.RibbonMainBackground;

/**
 * Holds the activity only between construction and unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view covers the whole window, so each id below is searched for in the activity's
    // full view tree, and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each id is checked against the field's type: rlMain must be a RibbonMainBackground,
    // menuLayoutLeft a FrameLayout, and parentFl a RelativeLayout.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RibbonMainBackground.class);
    target.parentFl = Utils.findRequiredViewAsType(source, R.id.parentFl, "field 'parentFl'", RelativeLayout.class);
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", TextView.class);
    target.btnLuokuan = Utils.findRequiredViewAsType(source, R.id.btn_luokuan, "field 'btnLuokuan'", TextView.class);
    target.menuLayoutLeft = Utils.findRequiredViewAsType(source, R.id.menu_layout_left, "field 'menuLayoutLeft'", FrameLayout.class);
    // drawerLayout is bound like any other view, so it must be present in the activity's layout.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.btnBanmian = Utils.findRequiredViewAsType(source, R.id.btn_banmian, "field 'btnBanmian'", TextView.class);
    target.btnMoban = Utils.findRequiredViewAsType(source, R.id.btn_moban, "field 'btnMoban'", TextView.class);
    // btnHengban and btnZidong are CheckBoxes, so HomeActivity can read their checked state. The
    // other btn fields are plain TextViews.
    target.btnHengban = Utils.findRequiredViewAsType(source, R.id.btn_hengban, "field 'btnHengban'", CheckBox.class);
    target.btnZidong = Utils.findRequiredViewAsType(source, R.id.btn_zidong, "field 'btnZidong'", CheckBox.class);
    target.btnWode = Utils.findRequiredViewAsType(source, R.id.btn_wode, "field 'btnWode'", TextView.class);
    target.btnFangda = Utils.findRequiredViewAsType(source, R.id.btn_fangda, "field 'btnFangda'", TextView.class);
    target.btnSuoxiao = Utils.findRequiredViewAsType(source, R.id.btn_suoxiao, "field 'btnSuoxiao'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TextView.class);
    target.btnDayin = Utils.findRequiredViewAsType(source, R.id.btn_dayin, "field 'btnDayin'", TextView.class);
    target.btnQuene = Utils.findRequiredViewAsType(source, R.id.btn_quene, "field 'btnQuene'", TextView.class);
    target.queneNumber = Utils.findRequiredViewAsType(source, R.id.quene_number, "field 'queneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 17 fields assigned in the constructor are nulled here, so the activity holds no bound
    // views after unbinding.
    target.rlMain = null;
    target.parentFl = null;
    target.btnTest = null;
    target.btnLuokuan = null;
    target.menuLayoutLeft = null;
    target.drawerLayout = null;
    target.btnBanmian = null;
    target.btnMoban = null;
    target.btnHengban = null;
    target.btnZidong = null;
    target.btnWode = null;
    target.btnFangda = null;
    target.btnSuoxiao = null;
    target.btnSave = null;
    target.btnDayin = null;
    target.btnQuene = null;
    target.queneNumber = null;
  }
}
