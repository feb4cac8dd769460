/*
 * Assigns seventeen views from NewBLPActivity's layout to its fields by id. It attaches no
 * listeners, so the only state it keeps is the target. Each lookup also checks the view's type. A
 * missing id or a view of another class makes the constructor throw, so layout and field types
 * must stay in step. unbind nulls every field it set and refuses to run a second time.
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

public class NewBLPActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks bindings that were already cleared. No view references are kept, because
   * there are no listeners to remove.
   */
  private NewBLPActivity target;

  public NewBLPActivity_ViewBinding(NewBLPActivity target) {
    // Uses the window's decor view as the search root, which requires the layout to be inflated
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewBLPActivity_ViewBinding(NewBLPActivity target, View source) {
    this.target = target;

    // The view with id rl_main must be a RibbonMainBackground or a subclass of it. A plain layout
    // under that id makes this line throw.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RibbonMainBackground.class);
    target.parentFl = Utils.findRequiredViewAsType(source, R.id.parentFl, "field 'parentFl'", RelativeLayout.class);
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", TextView.class);
    target.btnLuokuan = Utils.findRequiredViewAsType(source, R.id.btn_luokuan, "field 'btnLuokuan'", TextView.class);
    target.menuLayoutLeft = Utils.findRequiredViewAsType(source, R.id.menu_layout_left, "field 'menuLayoutLeft'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.btnBanmian = Utils.findRequiredViewAsType(source, R.id.btn_banmian, "field 'btnBanmian'", TextView.class);
    target.btnMoban = Utils.findRequiredViewAsType(source, R.id.btn_moban, "field 'btnMoban'", TextView.class);
    // These two controls are bound as CheckBox, not TextView. Their ids in the layout must refer
    // to CheckBox widgets.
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
    NewBLPActivity target = this.target;
    // The field is read into a local and then nulled before cleanup, so a repeated unbind fails
    // right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity stops holding views after
    // unbind. A new binding must add its field to both lists.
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
