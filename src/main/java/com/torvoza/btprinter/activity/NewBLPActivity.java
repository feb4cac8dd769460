/*
 * Builds and hosts the editable ribbon preview. reFreshPagerView empties the RibbonView taken from
 * rlMain and adds a positioned child view for each handled element that TextModel derives from the
 * shared ViewConfig in ViewConfigManager. When more than one ribbon is configured, it also does
 * this for that model's TextModel_2. Element positions and sizes are multiplied by mm2pxUnit to
 * become pixels. The bottom bar changes the shared Global.calculateType and Global.isHeng flags,
 * opens setting fragments in the left drawer or other activities, saves the current ViewConfig as
 * a ConfigData row and starts printing. The preview is rebuilt on each onResume, on each
 * RefreshViewEvent and after either checkbox changes, so edits to the shared ViewConfig made on
 * other screens appear here. Logo slots request a permission and open a Matisse picker, whose path
 * is kept in logo1 or logo2 and drawn on the next rebuild.
 */
package com.torvoza.btprinter.activity;

import static com.torvoza.btprinter.base.BaseConfig.mm2pxUnit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.torvoza.btprinter.GlideApp;
import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.database.ConfigData;
import com.torvoza.btprinter.database.DBHelper;
import com.torvoza.btprinter.fragment.SettingLuokuanFragment;
import com.torvoza.btprinter.fragment.SettingTestFragment;
import com.torvoza.btprinter.model.BitmapBinder;
import com.torvoza.btprinter.model.FontManager;
import com.torvoza.btprinter.model.Global;
import com.torvoza.btprinter.model.PrintManager;
import com.torvoza.btprinter.model.SingleTextModel;
import com.torvoza.btprinter.model.TextModel;
import com.torvoza.btprinter.model.TextModel_2;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.model.ViewConfigManager;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.event.PrintStatusEvent;
import com.torvoza.btprinter.model.event.RefreshViewEvent;
import com.torvoza.btprinter.utils.PicFromPrintUtils;
import com.torvoza.btprinter.utils.StringUtils;
import com.torvoza.btprinter.view.ribbon.RibbonMainBackground;
import com.torvoza.btprinter.view.ribbon.RibbonView;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class NewBLPActivity extends BaseActivity {

    @BindView(R.id.btn_banmian)
    TextView btnBanmian;
    @BindView(R.id.btn_luokuan)
    TextView btnLuokuan;
    /**
     * The checked state is restored from the "zidongpaiban" preference in onViewReady. While
     * Global.isHeng is false, it maps to Global.calculateType 2 when checked and 1 when unchecked.
     */
    @BindView(R.id.btn_zidong)
    CheckBox btnZidong;
    /**
     * Writes its state straight into Global.isHeng without persisting it. While that flag is true,
     * most editing buttons show a warning toast and do nothing.
     */
    @BindView(R.id.btn_hengban)
    CheckBox btnHengban;
    /**
     * The zoom buttons only call scaleUp or scaleDown on pagerView; the element layout is not
     * rebuilt.
     */
    @BindView(R.id.btn_fangda)
    TextView btnFangda;
    @BindView(R.id.btn_suoxiao)
    TextView btnSuoxiao;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.btn_test)
    TextView btnTest;
    @BindView(R.id.btn_moban)
    TextView btnMoban;
    @BindView(R.id.btn_wode)
    TextView btnWode;
    /**
     * Opens PrinterActivity, attaching a rendered bitmap of the preview only in the
     * PRINT_MODE_BLE_PIC mode.
     */
    @BindView(R.id.btn_dayin)
    TextView btnDayin;
    @BindView(R.id.btn_quene)
    TextView btnQuene;
    @BindView(R.id.parentFl)
    RelativeLayout parentFl;
    /**
     * Supplies pagerView through getRibbonView in onViewReady.
     */
    @BindView(R.id.rl_main)
    RibbonMainBackground rlMain;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Drawer container whose content is replaced by a new settings fragment each time btnBanmian
     * or btnLuokuan opens the drawer.
     */
    @BindView(R.id.menu_layout_left)
    FrameLayout menuLayoutLeft;
    /**
     * Badge showing the size of PrintManager's print queue; it is hidden when the queue is empty.
     */
    @BindView(R.id.quene_number)
    TextView queneNumber;
    /**
     * Static, so it is shared by every instance and by any other class that reads it. onViewReady
     * points it at the RibbonView inside rlMain, and reFreshPagerView fills it.
     */
    public static RibbonView pagerView;//工作区

    /**
     * Copied from the first TextModel's scaleYY on every rebuild. It is public and static so other
     * code can read the vertical stretch last applied to the first ribbon's text.
     */
    public static float scaleY_1 = 1;
    /**
     * Set from TextModel_2's scaleYY only in the two-ribbon branch, so with one ribbon it keeps
     * its last value (1 at start).
     */
    public static float scaleY_2 = 1;

    //logo
    private String logo1;
    /**
     * logo1 and logo2 are image paths picked for the first and second ribbon logo slots. They are
     * only assigned in onActivityResult and are read on the next reFreshPagerView, which loads
     * them with Glide or draws a gray box when they are empty.
     */
    private String logo2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and calls destoryBC on the PrintManager singleton that
        // onViewReady created early.
        PrintManager.getInstance().destoryBC();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Keeps the display on for as long as this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 禁用侧面滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 提前创建打印管理实例
        PrintManager.getInstance();
        // Every rebuild, zoom and print action goes through the static pagerView, so it is
        // assigned here before registerListener wires up those actions.
        pagerView = rlMain.getRibbonView();

        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context);
        // Reads the stored checkbox state; it is false when the key has never been written.
        boolean isZidong = spf.getBoolean("zidongpaiban", false);
        if (isZidong) {
            // The checkbox is set before registerListener attaches its change listener, so this
            // restore neither fires that listener nor rewrites the preference.
            btnZidong.setChecked(true);
        } else {
            btnZidong.setChecked(false);
        }
        // Keeps Global.calculateType in step with the restored state: a stored true gives 2, and
        // false or a missing key gives 1.
        Global.calculateType = isZidong ? 2 : 1;

        registerListener();

    }

    /**
     * Re-reads the stored preference into Global.calculateType before rebuilding, so a value
     * written by another screen takes effect in the new layout. The btnZidong checkbox itself is
     * left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshViewEvent event) {
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context);
        boolean isZidong = spf.getBoolean("zidongpaiban", false);
        Global.calculateType = isZidong ? 2 : 1;
        reFreshPagerView();
    }

    /**
     * Runs on the main thread, so it can update queneNumber directly. Three queued jobs display
     * "3", and an empty queue hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintStatusEvent event) {
        if (PrintManager.getInstance().printQueneBeans.size() == 0) {
            queneNumber.setVisibility(View.GONE);
        } else {
            queneNumber.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into text; an int passed alone to
            // setText would be treated as a string resource id.
            queneNumber.setText("" + PrintManager.getInstance().printQueneBeans.size());//更新当前打印队列数
        }
    }

    /**
     * Wires every bottom-bar control. The handlers for btnBanmian, btnLuokuan, btnTest, btnZidong
     * and btnMoban first check Global.isHeng and stop with a warning toast when it is set. The
     * other handlers act regardless of that flag.
     */
    protected void registerListener() {
        // Works as a toggle. If the left drawer is open, the click only closes it; otherwise a
        // fresh SettingTestFragment fills the drawer, which then opens. Because the drawer is
        // locked closed against swipes, these buttons are what open and close it.
        btnBanmian.setOnClickListener(view -> {
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                // 将设置页放入侧滑菜单
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                SettingTestFragment settingTestFragment = new SettingTestFragment();
                // replace discards the previous drawer fragment, so fragments from btnBanmian and
                // btnLuokuan never stack in menuLayoutLeft.
                ft.replace(R.id.menu_layout_left,settingTestFragment);
                ft.commit();
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // Same toggle as btnBanmian, but it loads SettingLuokuanFragment into the drawer.
        btnLuokuan.setOnClickListener(view -> {
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                // 将落款设置页放入侧滑菜单
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                SettingLuokuanFragment settingLuokuanFragment = new SettingLuokuanFragment();
                ft.replace(R.id.menu_layout_left,settingLuokuanFragment);
                ft.commit();
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        btnTest.setOnClickListener(view -> {
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            // TextSettingActivity receives the source "image_print". Any change it makes to the
            // shared ViewConfig shows here through the onResume rebuild.
            Intent intent = new Intent(NewBLPActivity.this, TextSettingActivity.class);
            intent.putExtra("source","image_print");
            startActivity(intent);
        });
        // The early return happens after the checkbox has already changed its checked state, so in
        // that case Global.calculateType and the stored preference keep their previous values.
        btnZidong.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            if (isChecked) {
                Global.calculateType = 2;
            } else {
                Global.calculateType = 1;
            }
            SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. onViewReady and the RefreshViewEvent handler read this value back.
            spf.edit().putBoolean("zidongpaiban", isChecked).apply();
            // Rebuilds the preview after Global.calculateType has changed.
            reFreshPagerView();
        });
        btnHengban.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the global flag changes. The rebuild then turns text views 90 degrees, instead
            // of just the listed punctuation.
            Global.isHeng = isChecked;
            reFreshPagerView();
        });
        btnMoban.setOnClickListener(view -> {
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            Intent intent = new Intent(this, TempletActivity.class);
            startActivity(intent);
        });
        btnWode.setOnClickListener(view -> {
            // Closes this activity without saving anything.
            finish();
        });
        btnDayin.setOnClickListener(view -> {
            Intent intent = new Intent(NewBLPActivity.this, PrinterActivity.class);
            // Only PRINT_MODE_BLE_PIC renders the preview here; other modes start PrinterActivity
            // with no extras.
            if (BaseConfig.getSpInt(BaseConfig.PRINT_MODE) == Constants.PRINT_MODE_BLE_PIC) {
                // Renders pagerView for the current ribbon count, so it captures whatever the last
                // reFreshPagerView built.
                Bitmap bitmap = PicFromPrintUtils.getRibbonBitMap(pagerView, ViewConfigManager.getInstance().getViewConfig().getRibbonNum());
                Bundle bundle = new Bundle();
                // putBinder stores the BitmapBinder as a binder object under the key "bitmap",
                // instead of parcelling the bitmap's pixels into the Intent extras.
                bundle.putBinder("bitmap", new BitmapBinder(bitmap));
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
        // Scaling changes only the on-screen view size; element positions computed from mm2pxUnit
        // stay the same.
        btnFangda.setOnClickListener(view -> {
            pagerView.scaleUp();
        });
        btnSuoxiao.setOnClickListener(view -> {
            pagerView.scaleDown();
        });
        btnSave.setOnClickListener(view -> {
            // The save runs only from the dialog's OK button; cancelling leaves the database
            // untouched.
            MessageDialog.show(R.string.save, R.string.save_to_template, R.string.ok, R.string.cancle).setOkButton((baseDialog, view1) -> {
                ViewConfig viewConfig = ViewConfigManager.getInstance().getViewConfig();
                // Copies the text, size, margin and decoration fields of the shared ViewConfig
                // into a new ConfigData. useCustomFont, fontName and text_ttf, which the preview
                // uses, are not among the copied fields.
                ConfigData configData = new ConfigData();
                configData.setMainText(viewConfig.mainText);
                // mainText_2 is copied only when it is non-empty; otherwise ConfigData keeps its
                // own default for that field.
                if (!TextUtils.isEmpty(viewConfig.mainText_2)) {
                    configData.setMainText_2(viewConfig.mainText_2);
                }
                configData.setPagerWith(viewConfig.pagerWith);
                configData.setPagerHeight(viewConfig.pagerHeight);
                configData.setTextH(viewConfig.textH);
                configData.setTextWdigital(viewConfig.textWdigital);
                configData.setTextW(viewConfig.textW);
                configData.setShangkong(viewConfig.shangkong);
                configData.setXiakong(viewConfig.xiakong);
                configData.setHengpian(viewConfig.hengpian);
                configData.setShupian(viewConfig.shupian);
                configData.setHuabian(viewConfig.huabian);
                configData.setHuabianMargin(viewConfig.huabianMargin);
                configData.setReverse(viewConfig.reverse);
                configData.setCutline(viewConfig.cutline);
                configData.setYanwei(viewConfig.yanwei);
                try {
                    // create inserts a new row on each save, so saving the same layout twice
                    // stores two rows.
                    DBHelper.getHelper().getConfigDao().create(configData);
                } catch (SQLException throwables) {
                    // A SQLException is caught and printed here rather than passed on.
                    throwables.printStackTrace();
                }
                Toast.makeText(this, getString(R.string.toast_save_success), Toast.LENGTH_SHORT).show();
                // Returning false lets the dialog close after the OK click.
                return false;
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up changes to the shared ViewConfig made while another
        // screen was on top. It also picks up a newly picked logo path, because onActivityResult
        // runs before onResume.
        reFreshPagerView();
    }

    /**
     * Rebuilds the whole preview from ViewConfig. It picks typefaces, sizes pagerView to one or
     * two ribbon widths, flattens TextModel's element groups and adds one child view for each
     * element of a handled type. All sizes and margins are element values times mm2pxUnit, and
     * second-ribbon views are shifted right by one ribbon width.
     */
    @SuppressLint("NewApi")
    private void reFreshPagerView() {
        // Clearing first means each call replaces the previous preview rather than adding to it.
        pagerView.removeAllViews();
        ViewConfig viewConfig = ViewConfigManager.getInstance().getViewConfig();
        // Writes back into the shared ViewConfig. With a second main text present, pagerHeight is
        // capped at 1350: a value of 1500 becomes 1350 and stays that way for later saves and
        // rebuilds.
        if (!TextUtils.isEmpty(viewConfig.mainText_2) && viewConfig.pagerHeight > 1350) {
            viewConfig.pagerHeight = 1350;
        }
        Typeface textTypeFace = null;
        // A named custom font wins when it is enabled and FontManager finds it. An unknown name
        // falls through to the bundled fonts.
        if (viewConfig.useCustomFont && !TextUtils.isEmpty(viewConfig.fontName)){
            FontManager.Font font = FontManager.getInstance().getFont(viewConfig.fontName);
            if (null!=font)
                textTypeFace = font.getTypeface();
        }
        // text_ttf values 1 to 4 select one of four bundled fonts. Any other value leaves
        // textTypeFace null, and setTypeface(null) keeps the TextView's default typeface.
        if (null == textTypeFace) {
            if (viewConfig.text_ttf == 1){
                textTypeFace = FontManager.getFont(R.font.hanzi, true);
            }  else if (viewConfig.text_ttf == 2) {
                textTypeFace = FontManager.getFont(R.font.hz2, true);
            }else if (viewConfig.text_ttf == 3) {
                textTypeFace = FontManager.getFont(R.font.hz3, true);
            }else if (viewConfig.text_ttf == 4) {
                textTypeFace = FontManager.getFont(R.font.hz4, true);
            }
        }

        // isLuokuan text always uses the lk font, and other digit elements use the shuzi font,
        // whatever custom font is chosen.
        Typeface luokuanTypeFace = FontManager.getFont(R.font.lk, true);
        Typeface numberTypeFace = FontManager.getFont(R.font.shuzi, true);

        // One ribbon uses a view one pagerWith wide. Any other count takes the else branch, which
        // doubles the width and lays out a second ribbon beside the first.
        if (viewConfig.getRibbonNum() == 1) {
            ViewGroup.LayoutParams layoutParams = pagerView.getLayoutParams();
            // With pagerWith 70 and an mm2pxUnit of 8, the view is 560 px wide; pagerHeight is
            // converted the same way.
            layoutParams.width = viewConfig.pagerWith * mm2pxUnit;
            layoutParams.height = viewConfig.pagerHeight * mm2pxUnit;
            pagerView.setLayoutParams(layoutParams);

            //第一条碳带布局文字
            TextModel textModel_1 = new TextModel(viewConfig);
            // Gathers every element group into one list of lists, so a single nested loop can draw
            // them all. doubleRowRowList holds one more level of nesting, hence the inner addAll
            // per entry.
            List<List<SingleTextModel>> mArray = new ArrayList<>();
            mArray.addAll(textModel_1.singleRowList);
            for (List<List<SingleTextModel>> element : textModel_1.doubleRowRowList) {
                mArray.addAll(element);
            }
            mArray.add(textModel_1.yanweiViewElements);
            mArray.add(textModel_1.nameViewElements);
            mArray.add(textModel_1.phoneViewElements);
            mArray.add(textModel_1.etc1ViewElements);
            mArray.add(textModel_1.etc2ViewElements);
            mArray.add(textModel_1.huabianViewElements);
            mArray.add(textModel_1.cutlineViewElements);
            mArray.add(textModel_1.logoViewElements);
            // Published for other readers before any text view is created; the non-isLuokuan text
            // views below get the same value through setScaleY.
            scaleY_1 = textModel_1.scaleYY;
            for (List<SingleTextModel> elements : mArray) {
                for (SingleTextModel element : elements) {
                    // 1: 汉字, 2: 数字
                    if (element.type == SingleTextModel.PrintType_HanZi || element.type == SingleTextModel.PrintType_ShuZi) {
                        // Character and digit elements become black, centred TextViews sized to
                        // the element's box.
                        TextView textView = new TextView(this);
                        textView.setTextColor(Color.BLACK);
                        // isLuokuan text of either kind gets the lk font and no vertical scale.
                        // Other digit text gets the shuzi font, and other character text gets
                        // textTypeFace; both are stretched vertically by scaleYY.
                        if (element.type == SingleTextModel.PrintType_ShuZi){
                            if (element.isLuokuan)
                                textView.setTypeface(luokuanTypeFace);
                            else {
                                textView.setTypeface(numberTypeFace);
                                textView.setScaleY(textModel_1.scaleYY);
                            }
                        } else if (element.type == SingleTextModel.PrintType_HanZi){
                            if (element.isLuokuan)
                                textView.setTypeface(luokuanTypeFace);
                            else {
                                textView.setTypeface(textTypeFace);
                                textView.setScaleY(textModel_1.scaleYY);
                            }
                        }
                        textView.setText(element.text);
                        if (element.type == SingleTextModel.PrintType_HanZi) {
                            // Character text gets a pixel size equal to the box width: w 10 with
                            // an mm2pxUnit of 8 gives 80 px.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, element.w * mm2pxUnit);
                        } else if (element.type == SingleTextModel.PrintType_ShuZi) {
                            // Digit text is sized from the box height, minus one pixel, then taken
                            // at 80 percent: h 10 with an mm2pxUnit of 8 gives (80 - 1) * 0.8 =
                            // 63.2 px.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (element.h * mm2pxUnit - 1) * 0.8f);
                        }
                        textView.setGravity(Gravity.CENTER);
                        // With Global.isHeng set, every text view is turned 90 degrees. Otherwise
                        // only the listed full-width and ASCII punctuation and bracket characters
                        // are turned. Each is compared as a whole string, so an element holding
                        // more than that single character stays upright.
                        if (Global.isHeng) {//是横版
                            textView.setRotation(90);
                        } else {
                            if (element.text.equals("；")) {
                                textView.setRotation(90);//90的意思是以顺时针的方向旋转
                            } else if (element.text.equals("，")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("、")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("：")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("（")) {
                                textView.setRotation(90);
                            } else if (element.text.equals(";")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("(")) {
                                textView.setRotation(90);
                            } else if (element.text.equals(")")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("）")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("【")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("】")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("{")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("}")) {
                                textView.setRotation(90);
                            }
                        }

                        // The box in px also bounds rotated text. Rotation turns the view about
                        // its centre without changing these layout params.
                        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(
                                element.w * mm2pxUnit,
                                element.h * mm2pxUnit);
                        // Margins place the box from the ribbon's top-left corner: x 5 and y 12
                        // with an mm2pxUnit of 8 give leftMargin 40 and topMargin 96.
                        textViewLayoutParams.topMargin = element.y * mm2pxUnit;
                        textViewLayoutParams.leftMargin = element.x * mm2pxUnit;
                        textView.setLayoutParams(textViewLayoutParams);
                        pagerView.addView(textView);
                    } else if (element.type == SingleTextModel.PrintType_HuaBian) {// 花边
                        ImageView imageView = new ImageView(this);
                        Resources res = getResources();
                        int[] image = {R.mipmap.s_pattern1, R.mipmap.s_pattern2, R.mipmap.s_pattern3, R.mipmap.s_pattern4, R.mipmap.s_pattern5, R.mipmap.s_pattern6, R.mipmap.s_pattern7};
                        // huabian picks one of the seven pattern bitmaps, offset by one: huabian 1
                        // selects s_pattern1 and huabian 7 selects s_pattern7.
                        BitmapDrawable bd = (BitmapDrawable) res.getDrawable(image[viewConfig.huabian - 1], null);
                        // Repeat tiling fills the view with copies of the pattern instead of
                        // stretching a single copy.
                        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        imageView.setBackground(bd); // api 较小可以使用setBackgroundDrawable函数

                        // The width wraps the content and the height matches the parent, so only
                        // the element's x and y are used here, not its w and h.
                        FrameLayout.LayoutParams printImgLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        printImgLp.topMargin = element.y * mm2pxUnit;
                        printImgLp.leftMargin = element.x * mm2pxUnit;
                        imageView.setLayoutParams(printImgLp);
                        pagerView.addView(imageView);
                    } else if (element.type == SingleTextModel.PrintType_Cutline) {// 黑线
                        // Draws a solid rectangle in colorBlackWord, exactly the element's size.
                        ImageView imageView = new ImageView(this);
                        imageView.setBackgroundResource(R.color.colorBlackWord);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(element.w * mm2pxUnit, element.h * mm2pxUnit);
                        imageParams.topMargin = element.y * mm2pxUnit;
                        imageParams.leftMargin = element.x * mm2pxUnit;
                        imageView.setLayoutParams(imageParams);
                        pagerView.addView(imageView);

                    } else if (element.type == SingleTextModel.PrintType_Yanwei) {// 尾部图案
                        ImageView imageView = new ImageView(this);
                        // The tail image is chosen by ribbon width in steps of ten, so pagerWith
                        // 75 uses tail_70. Widths below 50 or from 100 up leave the view without a
                        // background, though it still takes up its box.
                        if (viewConfig.pagerWith >= 50 && viewConfig.pagerWith < 60) {
                            imageView.setBackgroundResource(R.mipmap.tail_50);
                        } else if (viewConfig.pagerWith >= 60 && viewConfig.pagerWith < 70) {
                            imageView.setBackgroundResource(R.mipmap.tail_60);
                        } else if (viewConfig.pagerWith >= 70 && viewConfig.pagerWith < 80) {
                            imageView.setBackgroundResource(R.mipmap.tail_70);
                        } else if (viewConfig.pagerWith >= 80 && viewConfig.pagerWith < 90) {
                            imageView.setBackgroundResource(R.mipmap.tail_80);
                        } else if (viewConfig.pagerWith >= 90 && viewConfig.pagerWith < 100) {
                            imageView.setBackgroundResource(R.mipmap.tail_90);
                        }
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(element.w * mm2pxUnit, element.h * mm2pxUnit);
                        imageParams.topMargin = element.y * mm2pxUnit;
                        imageParams.leftMargin = element.x * mm2pxUnit;
                        imageView.setLayoutParams(imageParams);
                        pagerView.addView(imageView);
                    } else if (element.type == SingleTextModel.PrintType_Logo) {// logo
                        // Logo slot of the first ribbon. It shows logo1 through Glide, or a gray
                        // box when no path is set, and tapping it starts the picker for
                        // CHOOSE_NEW_BLP_LOGO_1.
                        AppCompatImageView imageView = new AppCompatImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (StringUtils.isEmpty(logo1)){
                            imageView.setBackgroundColor(Color.GRAY);
                        } else {
                            GlideApp.with(this)
                                    .load(logo1)
                                    .into(imageView);
                        }
                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(element.w * mm2pxUnit, element.h * mm2pxUnit);
                        imageParams.topMargin = element.y * mm2pxUnit;
                        imageParams.leftMargin = element.x * mm2pxUnit;
                        imageView.setLayoutParams(imageParams);
                        // The picked path arrives in onActivityResult and is drawn only on the
                        // next rebuild.
                        imageView.setOnClickListener(view -> {
                            setLogo(Constants.CHOOSE_NEW_BLP_LOGO_1);
                        });
                        pagerView.addView(imageView);
                    }
                }
            }
        }else{
            // Two ribbons sit side by side in one view twice pagerWith wide: pagerWith 70 with an
            // mm2pxUnit of 8 gives 1120 px. The first ribbon keeps its own x positions, and the
            // second is offset by 560 px.
            ViewGroup.LayoutParams layoutParams = pagerView.getLayoutParams();
            layoutParams.width = viewConfig.pagerWith * mm2pxUnit * 2;
            layoutParams.height = viewConfig.pagerHeight * mm2pxUnit;
            pagerView.setLayoutParams(layoutParams);
            //第一条碳带布局文字
            TextModel textModel_1 = new TextModel(viewConfig);
            // Same flattening and per-element drawing as the one-ribbon branch. The TextModel
            // built here also provides the second ribbon's TextModel_2.
            List<List<SingleTextModel>> mArray = new ArrayList<>();
            mArray.addAll(textModel_1.singleRowList);
            for (List<List<SingleTextModel>> element : textModel_1.doubleRowRowList) {
                mArray.addAll(element);
            }
            mArray.add(textModel_1.yanweiViewElements);
            mArray.add(textModel_1.nameViewElements);
            mArray.add(textModel_1.phoneViewElements);
            mArray.add(textModel_1.etc1ViewElements);
            mArray.add(textModel_1.etc2ViewElements);
            mArray.add(textModel_1.huabianViewElements);
            mArray.add(textModel_1.cutlineViewElements);
            mArray.add(textModel_1.logoViewElements);
            scaleY_1 = textModel_1.scaleYY;
            for (List<SingleTextModel> elements : mArray) {
                for (SingleTextModel element : elements) {
                    // 1: 汉字, 2: 数字
                    if (element.type == SingleTextModel.PrintType_HanZi || element.type == SingleTextModel.PrintType_ShuZi) {
                        TextView textView = new TextView(this);
                        textView.setTextColor(Color.BLACK);
                        if (element.type == SingleTextModel.PrintType_ShuZi){
                            if (element.isLuokuan)
                                textView.setTypeface(luokuanTypeFace);
                            else {
                                textView.setTypeface(numberTypeFace);
                                textView.setScaleY(textModel_1.scaleYY);
                            }
                        } else if (element.type == SingleTextModel.PrintType_HanZi){
                            if (element.isLuokuan)
                                textView.setTypeface(luokuanTypeFace);
                            else {
                                textView.setTypeface(textTypeFace);
                                textView.setScaleY(textModel_1.scaleYY);
                            }
                        }
                        textView.setText(element.text);
                        textView.setText(element.text);
                        if (element.type == SingleTextModel.PrintType_HanZi) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, element.w * mm2pxUnit);
                        } else if (element.type == SingleTextModel.PrintType_ShuZi) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (element.h * mm2pxUnit - 1) * 0.8f);
                        }
                        textView.setGravity(Gravity.CENTER);
                        // Together with the check that follows, Global.isHeng turns every
                        // first-ribbon text view 90 degrees, isLuokuan ones included.
                        if (Global.isHeng && !element.isLuokuan) {
                            textView.setRotation(90);
                        }
                        if (Global.isHeng) {//是横版
                            textView.setRotation(90);
                        } else {
                            if (element.text.equals("；")) {
                                textView.setRotation(90);//90的意思是以顺时针的方向旋转
                            } else if (element.text.equals("，")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("、")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("：")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("（")) {
                                textView.setRotation(90);
                            } else if (element.text.equals(";")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("(")) {
                                textView.setRotation(90);
                            } else if (element.text.equals(")")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("）")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("【")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("】")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("{")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("}")) {
                                textView.setRotation(90);
                            }
                        }
                        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(
                                element.w * mm2pxUnit,
                                element.h * mm2pxUnit);
                        textViewLayoutParams.topMargin = element.y * mm2pxUnit;
                        textViewLayoutParams.leftMargin = element.x * mm2pxUnit;
                        textView.setLayoutParams(textViewLayoutParams);
                        pagerView.addView(textView);
                    } else if (element.type == SingleTextModel.PrintType_HuaBian) {// 花边
                        ImageView imageView = new ImageView(this);
                        Resources res = getResources();
                        int[] image = {R.mipmap.s_pattern1, R.mipmap.s_pattern2, R.mipmap.s_pattern3, R.mipmap.s_pattern4, R.mipmap.s_pattern5, R.mipmap.s_pattern6, R.mipmap.s_pattern7};
                        BitmapDrawable bd = (BitmapDrawable) res.getDrawable(image[viewConfig.huabian - 1], null);
                        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        imageView.setBackground(bd); // api 较小可以使用setBackgroundDrawable函数

                        FrameLayout.LayoutParams printImgLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        printImgLp.topMargin = element.y * mm2pxUnit;
                        printImgLp.leftMargin = element.x * mm2pxUnit;
                        imageView.setLayoutParams(printImgLp);
                        pagerView.addView(imageView);
                    } else if (element.type == SingleTextModel.PrintType_Cutline) {// 黑线
                        ImageView imageView = new ImageView(this);
                        imageView.setBackgroundResource(R.color.colorBlackWord);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(element.w * mm2pxUnit, element.h * mm2pxUnit);
                        imageParams.topMargin = element.y * mm2pxUnit;
                        imageParams.leftMargin = element.x * mm2pxUnit;
                        imageView.setLayoutParams(imageParams);
                        pagerView.addView(imageView);

                    } else if (element.type == SingleTextModel.PrintType_Yanwei) {// 尾部图案
                        ImageView imageView = new ImageView(this);
                        if (viewConfig.pagerWith >= 50 && viewConfig.pagerWith < 60) {
                            imageView.setBackgroundResource(R.mipmap.tail_50);
                        } else if (viewConfig.pagerWith >= 60 && viewConfig.pagerWith < 70) {
                            imageView.setBackgroundResource(R.mipmap.tail_60);
                        } else if (viewConfig.pagerWith >= 70 && viewConfig.pagerWith < 80) {
                            imageView.setBackgroundResource(R.mipmap.tail_70);
                        } else if (viewConfig.pagerWith >= 80 && viewConfig.pagerWith < 90) {
                            imageView.setBackgroundResource(R.mipmap.tail_80);
                        } else if (viewConfig.pagerWith >= 90 && viewConfig.pagerWith < 100) {
                            imageView.setBackgroundResource(R.mipmap.tail_90);
                        }
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(element.w * mm2pxUnit, element.h * mm2pxUnit);
                        imageParams.topMargin = element.y * mm2pxUnit;
                        imageParams.leftMargin = element.x * mm2pxUnit;
                        imageView.setLayoutParams(imageParams);
                        pagerView.addView(imageView);
                    } else if (element.type == SingleTextModel.PrintType_Logo) {// logo
                        AppCompatImageView imageView = new AppCompatImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (StringUtils.isEmpty(logo1)){
                            imageView.setBackgroundColor(Color.GRAY);
                        } else {
                            GlideApp.with(this)
                                    .load(logo1)
                                    .into(imageView);
                        }

                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(element.w * mm2pxUnit, element.h * mm2pxUnit);
                        imageParams.topMargin = element.y * mm2pxUnit;
                        imageParams.leftMargin = element.x * mm2pxUnit;
                        imageView.setLayoutParams(imageParams);
                        imageView.setOnClickListener(view -> {
                            setLogo(Constants.CHOOSE_NEW_BLP_LOGO_1);
                        });
                        pagerView.addView(imageView);
                    }
                }
            }
            //第二条碳带布局文字
            TextModel_2 textModel2 = textModel_1.textModel_2;
            // The second ribbon's groups come from textModel_1.textModel_2 and are flattened the
            // same way as the first ribbon's.
            List<List<SingleTextModel>> mArray_2 = new ArrayList<>();
            mArray_2.addAll(textModel2.singleRowList);
            for (List<List<SingleTextModel>> element : textModel2.doubleRowRowList) {
                mArray_2.addAll(element);
            }
            mArray_2.add(textModel2.yanweiViewElements);
            mArray_2.add(textModel2.yanweiViewElements);
            mArray_2.add(textModel2.nameViewElements);
            mArray_2.add(textModel2.phoneViewElements);
            mArray_2.add(textModel2.etc1ViewElements);
            mArray_2.add(textModel2.etc2ViewElements);
            mArray_2.add(textModel2.huabianViewElements);
            mArray_2.add(textModel2.cutlineViewElements);
            mArray_2.add(textModel_1.logoViewElements);

            // scaleY_2 and the non-isLuokuan second-ribbon text views use TextModel_2's own
            // scaleYY, which can differ from the first ribbon's.
            scaleY_2 = textModel2.scaleYY;
            for (List<SingleTextModel> array : mArray_2) {
                for (SingleTextModel element : array) {
                    // 1: 汉字, 2: 数字
                    if (element.type == SingleTextModel.PrintType_HanZi || element.type == SingleTextModel.PrintType_ShuZi) {
                        TextView textView = new TextView(this);
                        textView.setTextColor(Color.BLACK);
                        if (element.type == SingleTextModel.PrintType_ShuZi){
                            if (element.isLuokuan)
                                textView.setTypeface(luokuanTypeFace);
                            else {
                                textView.setTypeface(numberTypeFace);
                                textView.setScaleY(textModel2.scaleYY);
                            }
                        } else if (element.type == SingleTextModel.PrintType_HanZi){
                            if (element.isLuokuan)
                                textView.setTypeface(luokuanTypeFace);
                            else {
                                textView.setTypeface(textTypeFace);
                                textView.setScaleY(textModel2.scaleYY);
                            }
                        }
                        textView.setText(element.text);
                        textView.setText(element.text);
                        if (element.type == SingleTextModel.PrintType_HanZi) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, element.w * mm2pxUnit);
                        } else if (element.type == SingleTextModel.PrintType_ShuZi) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (element.h * mm2pxUnit - 1) * 0.8f);
                        }
                        textView.setGravity(Gravity.CENTER);
                        // Unlike on the first ribbon, isLuokuan text on the second ribbon stays
                        // upright when Global.isHeng is set.
                        if (Global.isHeng) {//是横版
                            if (!element.isLuokuan) {
                                textView.setRotation(90);
                            }
                        } else {
                            if (element.text.equals("；")) {
                                textView.setRotation(90);//90的意思是以顺时针的方向旋转
                            } else if (element.text.equals("，")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("、")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("：")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("（")) {
                                textView.setRotation(90);
                            } else if (element.text.equals(";")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("(")) {
                                textView.setRotation(90);
                            } else if (element.text.equals(")")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("）")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("【")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("】")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("{")) {
                                textView.setRotation(90);
                            } else if (element.text.equals("}")) {
                                textView.setRotation(90);
                            }
                        }
                        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(
                                element.w * mm2pxUnit,
                                element.h * mm2pxUnit);
                        textViewLayoutParams.topMargin = element.y * mm2pxUnit;
                        // Second-ribbon x is shifted by one ribbon width: pagerWith 70, an
                        // mm2pxUnit of 8 and x 5 give leftMargin 560 + 40 = 600.
                        textViewLayoutParams.leftMargin = viewConfig.pagerWith * mm2pxUnit + element.x * mm2pxUnit;
                        textView.setLayoutParams(textViewLayoutParams);
                        pagerView.addView(textView);
                    } else if (element.type == SingleTextModel.PrintType_HuaBian) {// 花边
                        ImageView imageView = new ImageView(this);
                        Resources res = getResources();
                        int[] image = {R.mipmap.s_pattern1, R.mipmap.s_pattern2, R.mipmap.s_pattern3, R.mipmap.s_pattern4, R.mipmap.s_pattern5, R.mipmap.s_pattern6, R.mipmap.s_pattern7};
                        BitmapDrawable bd = (BitmapDrawable) res.getDrawable(image[viewConfig.huabian - 1], null);
                        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        imageView.setBackground(bd); // api 较小可以使用setBackgroundDrawable函数

                        FrameLayout.LayoutParams printImgLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        printImgLp.topMargin = element.y * mm2pxUnit;
                        // Border, cut line, tail and logo views on the second ribbon get the same
                        // one-ribbon-width shift as its text.
                        printImgLp.leftMargin = viewConfig.pagerWith * mm2pxUnit + element.x * mm2pxUnit;
                        imageView.setLayoutParams(printImgLp);
                        pagerView.addView(imageView);
                    } else if (element.type == SingleTextModel.PrintType_Cutline) {// 黑线
                        ImageView imageView = new ImageView(this);
                        imageView.setBackgroundResource(R.color.colorBlackWord);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(element.w * mm2pxUnit, element.h * mm2pxUnit);
                        imageParams.topMargin = element.y * mm2pxUnit;
                        imageParams.leftMargin = viewConfig.pagerWith * mm2pxUnit + element.x * mm2pxUnit;
                        imageView.setLayoutParams(imageParams);
                        pagerView.addView(imageView);

                    } else if (element.type == SingleTextModel.PrintType_Yanwei) {// 尾部图案
                        ImageView imageView = new ImageView(this);
                        if (viewConfig.pagerWith >= 50 && viewConfig.pagerWith < 60) {
                            imageView.setBackgroundResource(R.mipmap.tail_50);
                        } else if (viewConfig.pagerWith >= 60 && viewConfig.pagerWith < 70) {
                            imageView.setBackgroundResource(R.mipmap.tail_60);
                        } else if (viewConfig.pagerWith >= 70 && viewConfig.pagerWith < 80) {
                            imageView.setBackgroundResource(R.mipmap.tail_70);
                        } else if (viewConfig.pagerWith >= 80 && viewConfig.pagerWith < 90) {
                            imageView.setBackgroundResource(R.mipmap.tail_80);
                        } else if (viewConfig.pagerWith >= 90 && viewConfig.pagerWith < 100) {
                            imageView.setBackgroundResource(R.mipmap.tail_90);
                        }

                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(element.w * mm2pxUnit, element.h * mm2pxUnit);
                        imageParams.topMargin = element.y * mm2pxUnit;
                        imageParams.leftMargin = viewConfig.pagerWith * mm2pxUnit + element.x * mm2pxUnit;
                        imageView.setLayoutParams(imageParams);
                        pagerView.addView(imageView);
                    } else if (element.type == SingleTextModel.PrintType_Logo) {// logo
                        AppCompatImageView imageView = new AppCompatImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Second-ribbon logo slots show logo2 and request CHOOSE_NEW_BLP_LOGO_2,
                        // so each ribbon keeps its own logo.
                        if (StringUtils.isEmpty(logo2)){
                            imageView.setBackgroundColor(Color.GRAY);
                        } else {
                            GlideApp.with(this)
                                    .load(logo2)
                                    .into(imageView);
                        }

                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(element.w * mm2pxUnit, element.h * mm2pxUnit);
                        imageParams.topMargin = element.y * mm2pxUnit;
                        imageParams.leftMargin = viewConfig.pagerWith * mm2pxUnit + element.x * mm2pxUnit;
                        imageView.setLayoutParams(imageParams);
                        imageView.setOnClickListener(view -> {
                            setLogo(Constants.CHOOSE_NEW_BLP_LOGO_2);
                        });
                        pagerView.addView(imageView);
                    }
                }
            }
        }
        // Posting defers toRetainScale to a later main-thread pass, after the new size and
        // children above have been queued for layout.
        pagerView.post(() -> {
            pagerView.toRetainScale();//将控件适应到父控件
        });
    }

    /**
     * 请求选择logo
     * @param requestCode 请求码
     */
    public void setLogo(int requestCode) {
        // RxPermissions is created with this activity, which shows the system permission prompt.
        RxPermissions rxPermissions = new RxPermissions(this);//需要申请权限，因为用到了读取本地存储功能
        String permissons;
        // API 33 and above ask for READ_MEDIA_IMAGES; older versions ask for
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissons = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permissons = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // The subscriber gets one boolean. True opens the picker with the same request code, false
        // shows a long toast, and an error is only printed.
        rxPermissions.request(permissons)
                .subscribe(granted -> {
                    if (granted) {//已授权，打开图片选择
                        showImageActivity(requestCode);
                    } else {
                        Toast.makeText(this, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * 选择图片
     */
    private void showImageActivity(int requestCode) {
        // Opens a single-image Matisse picker with no camera capture and no preview.
        // forResult(requestCode) sends the pick back to onActivityResult with the slot's code.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showPreview(false)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.torvoza.btprinter.fileProvider"))
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves logo1 and logo2 unchanged.
        if (resultCode == RESULT_OK) {
            // The picker allows only one selection, so the first path is the chosen image.
            List<String> photoPath = Matisse.obtainPathResult(data);
            // Only the two logo request codes are handled; any other code is ignored here.
            switch (requestCode) {
                case Constants.CHOOSE_NEW_BLP_LOGO_1:
                    logo1 = photoPath.get(0);
                    break;
                case Constants.CHOOSE_NEW_BLP_LOGO_2:
                    logo2 = photoPath.get(0);
                    break;
            }
        }
    }
}
