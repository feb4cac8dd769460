/*
 * Runs the ribbon editing screen. It turns the current ViewConfig into a live preview inside
 * pagerView and sends the toolbar buttons to drawer panels, other activities, zoom, template
 * saving and printing. reFreshPagerView does the drawing: it gets SingleTextModel lists from
 * TextModel (plus its textModel_2 for a two-panel ribbon) and adds one TextView or ImageView per
 * element, placed by the element's x, y, w and h multiplied by BaseConfig.mm2pxUnit. Shared state
 * lives in statics: Global.isHeng blocks most editing actions and changes text rotation,
 * Global.calculateType follows the zidongpaiban preference, and pagerView, scaleY_1 and scaleY_2
 * are public statics of this class. The preview is rebuilt in onResume, after either checkbox
 * changes, and on each RefreshViewEvent; PrintStatusEvent only updates the queue badge.
 */
package com.torvoza.btprinter.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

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
import com.torvoza.btprinter.view.ribbon.RibbonMainBackground;
import com.torvoza.btprinter.view.ribbon.RibbonView;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {


    @BindView(R.id.btn_banmian)
    TextView btnBanmian;
    @BindView(R.id.btn_luokuan)
    TextView btnLuokuan;
    @BindView(R.id.btn_test)
    TextView btnTest;
    /**
     * Checked state mirrors the zidongpaiban preference and maps to Global.calculateType: 2 when
     * checked, 1 when not.
     */
    @BindView(R.id.btn_zidong)
    CheckBox btnZidong;
    /**
     * onViewReady never restores or resets this box; its listener copies the checked state
     * straight into Global.isHeng.
     */
    @BindView(R.id.btn_hengban)
    CheckBox btnHengban;
    @BindView(R.id.btn_moban)
    TextView btnMoban;
    @BindView(R.id.btn_wode)
    TextView btnWode;
    /**
     * Only the RibbonView it exposes is used; that view becomes pagerView in onViewReady.
     */
    @BindView(R.id.rl_main)
    RibbonMainBackground rlMain;
    /**
     * Static, assigned in onViewReady from rlMain. reFreshPagerView, the zoom buttons, the print
     * button and the post at the end of a refresh all dereference it, so it must be set before any
     * of them run.
     */
    public static RibbonView pagerView;
    @BindView(R.id.btn_dayin)
    TextView btnDayin;
    /**
     * Drawer content host: the banmian and luokuan buttons replace whatever fragment is here
     * before opening the drawer.
     */
    @BindView(R.id.menu_layout_left)
    FrameLayout menuLayoutLeft;
    @BindView(R.id.parentFl)
    RelativeLayout parentFl;
    /**
     * Locked closed in onViewReady, so the drawer cannot be swiped open and changes state only
     * through the openDrawer/closeDrawer calls below.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.btn_fangda)
    TextView btnFangda;
    @BindView(R.id.btn_suoxiao)
    TextView btnSuoxiao;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.btn_quene)
    TextView btnQuene;
    /**
     * Count badge kept in step with PrintManager.printQueneBeans by the PrintStatusEvent handler;
     * it is hidden when the queue is empty.
     */
    @BindView(R.id.quene_number)
    TextView queneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * super.onDestroy runs first, then PrintManager.destoryBC, so the base teardown finishes
     * before the PrintManager call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrintManager.getInstance().destoryBC();
    }


    /**
     * Setup order matters: pagerView must be assigned before onResume calls reFreshPagerView, and
     * the checkbox is set from preferences before registerListener attaches its listener.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The returned instance is discarded, so this line runs only for whatever getInstance does
        // when first reached.
        PrintManager.getInstance();

        pagerView = rlMain.getRibbonView();
        // Restores the zidong checkbox from the zidongpaiban preference, defaulting to unchecked.
        // Because registerListener has not run yet, this setChecked does not fire the change
        // listener, so it neither rewrites the preference nor redraws.
        if (PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("zidongpaiban", false)) {
            btnZidong.setChecked(true);
        } else {
            btnZidong.setChecked(false);
        }
        // Seeds Global.calculateType from the restored state, e.g. a saved true gives 2. The same
        // 1/2 mapping is used in the RefreshViewEvent handler and the checkbox listener.
        Global.calculateType = btnZidong.isChecked() ? 2 : 1;

        registerListener();


    }

    /**
     * Runs on the main thread because reFreshPagerView adds views. It re-reads zidongpaiban rather
     * than the checkbox, so a preference changed elsewhere takes effect here even though
     * btnZidong's visible state is not updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshViewEvent event) {
        //自动排版
        if (!PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("zidongpaiban", false)) {
            Global.calculateType = 1;
        } else {
            Global.calculateType = 2;
        }
        reFreshPagerView();
    }

    /**
     * Also on the main thread because it changes views. It reads only the queue size: 0 hides the
     * badge, and any other size, e.g. 3, shows it with the text "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintStatusEvent event) {
        if (PrintManager.getInstance().printQueneBeans.size() == 0) {
            queneNumber.setVisibility(View.GONE);
        } else {
            queneNumber.setVisibility(View.VISIBLE);
            queneNumber.setText(PrintManager.getInstance().printQueneBeans.size() + "");

        }
    }

    /**
     * Each listener that edits the layout first checks Global.isHeng and, when true, shows the
     * hengban warning toast and returns. The hengban, wode, dayin, zoom and save handlers have no
     * such check.
     */
    protected void registerListener() {

        // Acts as a toggle: if the drawer is open it only closes it, whichever fragment it holds;
        // otherwise it loads a fresh SettingTestFragment and opens the drawer.
        btnBanmian.setOnClickListener(view -> {
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                // A new fragment is created on every open, so the panel starts from its own
                // initial state each time rather than reusing the previous instance.
                SettingTestFragment fragment = new SettingTestFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // replace removes the fragment currently in menu_layout_left, so the banmian and
                // luokuan panels never stack. The framework FragmentManager is used because
                // FragmentTransaction is imported from android.app.
                fragmentTransaction.replace(R.id.menu_layout_left, fragment);//replace当前的fragment
                fragmentTransaction.commit();
                drawerLayout.openDrawer(Gravity.LEFT);
            }

        });

        // Same open/close toggle as the banmian button, but fills the drawer with
        // SettingLuokuanFragment. If the drawer is open with either panel, a tap only closes it.
        btnLuokuan.setOnClickListener(view -> {
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                SettingLuokuanFragment fragment = new SettingLuokuanFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.menu_layout_left, fragment);//replace当前的fragment
                fragmentTransaction.commit();
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // Opens TextSettingActivity. When the user returns, onResume redraws the preview from
        // ViewConfigManager.
        btnTest.setOnClickListener(view -> {
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            Intent intent = new Intent(HomeActivity.this, TextSettingActivity.class);
            startActivity(intent);
        });

        // The first argument is unused; b is the new checked state.
        btnZidong.setOnCheckedChangeListener((compoundButton, b) -> {
            // In hengban mode this returns before calculateType or the preference changes, but the
            // checkbox keeps its new checked state on screen.
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            if (b) {
                Global.calculateType = 2;
            } else {
                Global.calculateType = 1;
            }
            // The preference is written with apply(), so the disk write is asynchronous, while
            // Global.calculateType is already updated for the redraw on the next line.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("zidongpaiban", b).apply();
            reFreshPagerView();
        });

        // No isHeng guard, since this box is what sets it. Every other guarded handler reads
        // Global.isHeng, and the redraw uses it to decide text rotation.
        btnHengban.setOnCheckedChangeListener((compoundButton, b) -> {
            Global.isHeng = b;
            reFreshPagerView();
        });

        // Opens TempletActivity; onResume redraws the preview on return.
        btnMoban.setOnClickListener(view -> {
            if (Global.isHeng) {
                showWarningToast(getString(R.string.toast_hengban_edit_no_allow));
                return;
            }
            Intent intent = new Intent(HomeActivity.this, TempletActivity.class);
            startActivity(intent);
        });

        // Only closes this activity; onDestroy then calls PrintManager.destoryBC.
        btnWode.setOnClickListener(view -> {
            finish();
        });

        // PrinterActivity always starts; a bitmap extra is attached only when the stored
        // PRINT_MODE equals Constants.PRINT_MODE_BLE_PIC.
        btnDayin.setOnClickListener(view -> {
            Intent startIntent = new Intent(HomeActivity.this, PrinterActivity.class);
            if (BaseConfig.getSpInt(BaseConfig.PRINT_MODE) == Constants.PRINT_MODE_BLE_PIC) {
                // Renders pagerView into a Bitmap using the ribbon count from the current
                // ViewConfig, so the preview must already be drawn and laid out for the bitmap to
                // match it.
                Bitmap bitMap = PicFromPrintUtils.getRibbonBitMap(pagerView, ViewConfigManager.getInstance().getViewConfig().getRibbonNum());
                Bundle bundle = new Bundle();
                // The bitmap travels wrapped in a BitmapBinder under the key "bitmap" through
                // Bundle.putBinder, not as a Parcelable extra, so the receiver must read it back
                // with getBinder under the same key.
                bundle.putBinder("bitmap", new BitmapBinder(bitMap));
                startIntent.putExtras(bundle);
            }
            startActivity(startIntent);
        });


        // Zoom is handled entirely inside RibbonView; these two buttons change no ViewConfig
        // value.
        btnFangda.setOnClickListener(view -> {
            pagerView.scaleUp();
        });

        btnSuoxiao.setOnClickListener(view -> {
            pagerView.scaleDown();
        });

        // The dialog only confirms the save; the database row is built from ViewConfig at the
        // moment OK is tapped, not when the dialog opens.
        btnSave.setOnClickListener(view -> {
            MessageDialog.show(R.string.save, R.string.save_to_template, R.string.ok, R.string.cancle)
                    .setOkButton((baseDialog, v) -> {
                        ViewConfig viewConfig = ViewConfigManager.getInstance().getViewConfig();
                        ConfigData configData = new ConfigData();
                        configData.setMainText(viewConfig.mainText);
                        // mainText_2 is copied only when non-empty, so a single-panel layout
                        // leaves that ConfigData field at its default.
                        if (!TextUtils.isEmpty(viewConfig.mainText_2)) {//判断是否是连张模板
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
                        // create inserts a new row every time, so saving the same layout twice
                        // gives two template entries.
                        try {
                            DBHelper.getHelper().getConfigDao().create(configData);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            Toast.makeText(HomeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                            // On an SQLException the trace is printed and a hard-coded failure
                            // toast shown. Both paths return false, which in DialogX lets the
                            // dialog close.
                            return false;
                        }
                        Toast.makeText(HomeActivity.this, getString(R.string.toast_save_success), Toast.LENGTH_SHORT).show();
                        return false;
                    });
        });


    }

    /**
     * Redraws every time the activity comes to the foreground: the first time after onViewReady
     * and again on return from any activity launched here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reFreshPagerView();
    }

    /**
     * Last scaleYY of the first panel's TextModel, overwritten on every refresh in both branches.
     */
    public static float scaleY_1 = 1f;
    /**
     * Last scaleYY of the second panel's TextModel_2. Only the two-panel branch writes it, so
     * after a single-panel refresh it keeps its earlier value, or 1 if never set.
     */
    public static float scaleY_2 = 1f;

    /**
     * Rebuilds the whole preview from the current ViewConfig. It sizes pagerView, builds
     * TextModel, flattens its element lists and adds one child view per SingleTextModel, then
     * posts toRetainScale. getRibbonNum() == 1 draws one panel; any other value draws two panels
     * side by side. Every size and offset is an element field times BaseConfig.mm2pxUnit.
     */
    private void reFreshPagerView() {
        // Clearing first is required: each refresh adds a full new set of children, and without
        // this every redraw would stack on the old one.
        pagerView.removeAllViews();
        ViewConfig viewConfig = ViewConfigManager.getInstance().getViewConfig();
        // The clamp is written into the ViewConfig object just returned, not into a copy made
        // here, and only when mainText_2 is non-empty. For example, a pagerHeight of 1500 becomes
        // 1350, and 1200 stays as it is.
        if (!TextUtils.isEmpty(viewConfig.mainText_2)) {
            //连张模板
            if (viewConfig.pagerHeight > 1350) {
                viewConfig.pagerHeight = 1350;
            }
        }
        // Fonts are resolved once per refresh and shared by every TextView created below.
        Typeface textTypeFace = null;
        // text_ttf picks the font for non-luokuan Chinese text. Any value other than 1 to 4 leaves
        // textTypeFace null, and null is what setTypeface receives.
        if (viewConfig.text_ttf == 1) {
            textTypeFace = FontManager.getFont(R.font.hanzi, true);
        } else if (viewConfig.text_ttf == 2) {
            textTypeFace = FontManager.getFont(R.font.hz2, true);
        } else if (viewConfig.text_ttf == 3) {
            textTypeFace = FontManager.getFont(R.font.hz3, true);
        } else if (viewConfig.text_ttf == 4) {
            textTypeFace = FontManager.getFont(R.font.hz4, true);
        }
        // Luokuan text always uses this font, whatever text_ttf says. Non-luokuan digits use
        // numberTypeFace.
        Typeface luokuanTypeFace = FontManager.getFont(R.font.lk, true);
        Typeface numberTypeFace = FontManager.getFont(R.font.shuzi, true);
        //生成单张ribbon
        if (viewConfig.getRibbonNum() == 1) {
            ViewGroup.LayoutParams layoutParams = pagerView.getLayoutParams();
            // The view is sized to one panel. For example, with pagerWith 70, pagerHeight 300 and
            // a mm2pxUnit of 8, it becomes 560 by 2400 px.
            layoutParams.width = viewConfig.pagerWith * BaseConfig.mm2pxUnit;
            layoutParams.height = viewConfig.pagerHeight * BaseConfig.mm2pxUnit;
            pagerView.setLayoutParams(layoutParams);
            // TextModel computes every element's position and size from the ViewConfig; the code
            // here only converts and places them.
            TextModel textModel = new TextModel(viewConfig);
            List<List<SingleTextModel>> mList = new ArrayList<>();
            //处理单行轴
            mList.addAll(textModel.singleRowList);
            //处理双行轴
            // Each double-row entry is itself a list of rows, so it is flattened into mList one
            // row at a time.
            for (List<List<SingleTextModel>> lists : textModel.doubleRowRowList) {
                mList.addAll(lists);
            }
            //处理验位
            mList.add(textModel.yanweiViewElements);
            //处理抬头
            mList.add(textModel.nameViewElements);
            //处理手机
            mList.add(textModel.phoneViewElements);
            //处理etc1
            mList.add(textModel.etc1ViewElements);
            //处理etc2
            mList.add(textModel.etc2ViewElements);
            //处理花边
            mList.add(textModel.huabianViewElements);
            //处理切割线
            mList.add(textModel.cutlineViewElements);
            //处理logo
            mList.add(textModel.logoViewElements);
            // Stored before drawing. The same scaleYY is also applied per TextView below, but only
            // to text that is not luokuan.
            scaleY_1 = textModel.scaleYY;

            //画图
            for (List<SingleTextModel> list : mList) {
                for (SingleTextModel singleTextModel : list) {
                    //文字
                    if (singleTextModel.type == SingleTextModel.PrintType_HanZi || singleTextModel.type == SingleTextModel.PrintType_ShuZi) {
                        TextView textView = new TextView(HomeActivity.this);
                        textView.setTextColor(Color.BLACK);
                        //设置字体
                        if (singleTextModel.type == SingleTextModel.PrintType_ShuZi) {//数字
                            if (singleTextModel.isLuokuan) {
                                textView.setTypeface(luokuanTypeFace);
                            } else {
                                textView.setTypeface(numberTypeFace);
                                // Only non-luokuan text gets the vertical stretch; luokuan text
                                // keeps its natural scale in both digit and HanZi branches.
                                textView.setScaleY(textModel.scaleYY);
                            }

                        } else if (singleTextModel.type == SingleTextModel.PrintType_HanZi) {//中文
                            if (singleTextModel.isLuokuan) {
                                textView.setTypeface(luokuanTypeFace);
                            } else {
                                textView.setTypeface(textTypeFace);
                                textView.setScaleY(textModel.scaleYY);
                            }

                        }
                        //设置文字
                        textView.setText(singleTextModel.text);
                        //设置文本属性
                        if (singleTextModel.type == SingleTextModel.PrintType_HanZi) {
                            // HanZi text size is the full box width in pixels. For example, w 10
                            // with a unit of 8 gives 80 px text in an 80 px wide box.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, singleTextModel.w * BaseConfig.mm2pxUnit);
                        } else if (singleTextModel.type == SingleTextModel.PrintType_ShuZi) {
                            // Digit size is taken from the box height minus one pixel, scaled by
                            // 0.8. For example, h 10 with a unit of 8 gives (80 - 1) * 0.8 = 63.2
                            // px.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (singleTextModel.h * BaseConfig.mm2pxUnit - 1) * 0.8F);
                        }
                        textView.setGravity(Gravity.CENTER);//设置文字居中显示
                        // In hengban mode every text view here is rotated 90 degrees, luokuan
                        // included. Otherwise only the exact single-character punctuation texts
                        // listed below rotate; any other text, including multi-character strings,
                        // stays upright.
                        if (Global.isHeng) {//如果是横版
                            textView.setRotation(90);
                        } else {
                            // equals compares the whole text, so a punctuation mark grouped with
                            // other characters in one element does not rotate.
                            if (singleTextModel.text.equals("；")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("，")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("、")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("：")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("（")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals(";")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("(")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals(")")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("）")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("【")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("】")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("{")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("}")) {
                                textView.setRotation(90);
                            }
                        }

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit, singleTextModel.h * BaseConfig.mm2pxUnit);

                        //设置位置
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        // Placement is absolute through margins inside pagerView, so the parent
                        // must honour FrameLayout-style margins. Each element's own x and y decide
                        // its spot, not the order of insertion.
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        textView.setLayoutParams(params);

                        pagerView.addView(textView);
                    } else if (singleTextModel.type == SingleTextModel.PrintType_HuaBian) {//花边
                        // A new seven-entry resource array is built for each border element.
                        ImageView imageView = new ImageView(HomeActivity.this);
                        //处理花边
                        int[] huabiansIds = new int[]{R.mipmap.pattern1, R.mipmap.pattern2, R.mipmap.pattern3,
                                R.mipmap.pattern4, R.mipmap.pattern5, R.mipmap.pattern6, R.mipmap.pattern7};
                        // viewConfig.huabian is 1-based: 1 selects pattern1 and 7 selects
                        // pattern7. Any value outside 1 to 7 throws ArrayIndexOutOfBoundsException
                        // during the refresh.
                        imageView.setImageResource(huabiansIds[viewConfig.huabian - 1]);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);


                    } else if (singleTextModel.type == SingleTextModel.PrintType_Cutline) {//横切割线
                        ImageView imageView = new ImageView(HomeActivity.this);
                        // The cut line is a solid block of colorBlackWord filling its w by h box.
                        // ScaleType has no effect because no image is set, only a background.
                        imageView.setBackgroundResource(R.color.colorBlackWord);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);
                    } else if (singleTextModel.type == SingleTextModel.PrintType_Yanwei) {
                        ImageView imageView = new ImageView(HomeActivity.this);
                        // The image is chosen by pagerWith in steps of ten: 75 selects tail_70 and
                        // 90 selects tail_90. A width below 50 or of 100 and above sets no
                        // background, leaving an empty view of the given size.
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
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);
                    } else if (singleTextModel.type == SingleTextModel.PrintType_Logo) {
                        ImageView imageView = new ImageView(HomeActivity.this);
                        // Logo elements draw as an opaque grey (0xff888888) box of the element's
                        // size; no image is loaded.
                        imageView.setBackgroundColor(0xff888888);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);
                    }
                }
            }
        }
        //生成连张模板ribbon
        else {
            // Two-panel branch: the first panel is drawn at the element x values, and the second
            // is shifted right by one panel width.
            ViewGroup.LayoutParams layoutParams = pagerView.getLayoutParams();
            // Width is doubled to hold both panels. For example, pagerWith 70 with a unit of 8
            // gives 1120 px, and the second panel starts at 560 px.
            layoutParams.width = viewConfig.pagerWith * BaseConfig.mm2pxUnit * 2;
            layoutParams.height = viewConfig.pagerHeight * BaseConfig.mm2pxUnit;
            pagerView.setLayoutParams(layoutParams);
            TextModel textModel = new TextModel(viewConfig);
            List<List<SingleTextModel>> mList = new ArrayList<>();
            //处理单行轴
            mList.addAll(textModel.singleRowList);
            //处理双行轴
            for (List<List<SingleTextModel>> lists : textModel.doubleRowRowList) {
                mList.addAll(lists);
            }
            //处理验位
            mList.add(textModel.yanweiViewElements);
            //处理抬头
            mList.add(textModel.nameViewElements);
            //处理手机
            mList.add(textModel.phoneViewElements);
            //处理etc1
            mList.add(textModel.etc1ViewElements);
            //处理etc2
            mList.add(textModel.etc2ViewElements);
            //处理花边
            mList.add(textModel.huabianViewElements);
            //处理切割线
            mList.add(textModel.cutlineViewElements);
            //处理logo
            mList.add(textModel.logoViewElements);
            // Only the first panel's scale goes into scaleY_1; scaleY_2 is set after the second
            // panel's model is read.
            scaleY_1 = textModel.scaleYY;

            //画图
            for (List<SingleTextModel> list : mList) {
                for (SingleTextModel singleTextModel : list) {
                    //文字
                    if (singleTextModel.type == SingleTextModel.PrintType_HanZi || singleTextModel.type == SingleTextModel.PrintType_ShuZi) {
                        TextView textView = new TextView(HomeActivity.this);
                        textView.setTextColor(Color.BLACK);
                        //设置字体
                        if (singleTextModel.type == SingleTextModel.PrintType_ShuZi) {//数字
                            if (singleTextModel.isLuokuan) {
                                textView.setTypeface(luokuanTypeFace);
                            } else {
                                textView.setTypeface(numberTypeFace);
                                textView.setScaleY(textModel.scaleYY);
                            }

                        } else if (singleTextModel.type == SingleTextModel.PrintType_HanZi) {//中文
                            if (singleTextModel.isLuokuan) {
                                textView.setTypeface(luokuanTypeFace);
                            } else {
                                textView.setTypeface(textTypeFace);
                                textView.setScaleY(textModel.scaleYY);
                            }

                        }
                        //设置文字
                        textView.setText(singleTextModel.text);
                        //设置文本属性
                        if (singleTextModel.type == SingleTextModel.PrintType_HanZi) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, singleTextModel.w * BaseConfig.mm2pxUnit);
                        } else if (singleTextModel.type == SingleTextModel.PrintType_ShuZi) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (singleTextModel.h * BaseConfig.mm2pxUnit - 1) * 0.8F);
                        }
                        textView.setGravity(Gravity.CENTER);//设置文字居中显示
                        // Rotates only non-luokuan text in hengban mode, but the next block runs
                        // as well.
                        if (Global.isHeng) {//如果是横版
                            if (!singleTextModel.isLuokuan) {
                                textView.setRotation(90);
                            }
                        }
                        // When Global.isHeng is true this rotates every text view, so luokuan text
                        // in the first panel ends up rotated too. The second panel below has only
                        // the luokuan-aware check and leaves luokuan upright.
                        if (Global.isHeng) {//如果是横版
                            textView.setRotation(90);
                        } else {
                            if (singleTextModel.text.equals("；")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("，")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("、")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("：")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("（")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals(";")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("(")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals(")")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("）")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("【")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("】")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("{")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("}")) {
                                textView.setRotation(90);
                            }
                        }

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit, singleTextModel.h * BaseConfig.mm2pxUnit);

                        //设置位置
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        textView.setLayoutParams(params);

                        pagerView.addView(textView);
                    } else if (singleTextModel.type == SingleTextModel.PrintType_HuaBian) {//花边
                        ImageView imageView = new ImageView(HomeActivity.this);
                        //处理花边
                        int[] huabiansIds = new int[]{R.mipmap.pattern1, R.mipmap.pattern2, R.mipmap.pattern3,
                                R.mipmap.pattern4, R.mipmap.pattern5, R.mipmap.pattern6, R.mipmap.pattern7};
                        imageView.setImageResource(huabiansIds[viewConfig.huabian - 1]);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);


                    } else if (singleTextModel.type == SingleTextModel.PrintType_Cutline) {//横切割线
                        ImageView imageView = new ImageView(HomeActivity.this);
                        imageView.setBackgroundResource(R.color.colorBlackWord);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);
                    } else if (singleTextModel.type == SingleTextModel.PrintType_Yanwei) {
                        ImageView imageView = new ImageView(HomeActivity.this);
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
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);
                    } else if (singleTextModel.type == SingleTextModel.PrintType_Logo) {
                        ImageView imageView = new ImageView(HomeActivity.this);
                        imageView.setBackgroundColor(0xff888888);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = singleTextModel.x * BaseConfig.mm2pxUnit;
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);
                    }
                }
            }


            // The second panel's elements come from the TextModel_2 held by the first TextModel,
            // so TextModel must build it whenever getRibbonNum() is not 1. The logo entries added
            // to this list are textModel's, the same list the first panel drew, and with the
            // offset below they appear again in the right half.
            TextModel_2 textModel_2 = textModel.textModel_2;
            List<List<SingleTextModel>> mList2_2 = new ArrayList<>();
            //处理单行轴
            mList2_2.addAll(textModel_2.singleRowList);
            //处理双行轴
            for (List<List<SingleTextModel>> lists : textModel_2.doubleRowRowList) {
                mList2_2.addAll(lists);
            }
            //处理验位
            mList2_2.add(textModel_2.yanweiViewElements);
            //处理抬头
            mList2_2.add(textModel_2.nameViewElements);
            //处理手机
            mList2_2.add(textModel_2.phoneViewElements);
            //处理etc1
            mList2_2.add(textModel_2.etc1ViewElements);
            //处理etc2
            mList2_2.add(textModel_2.etc2ViewElements);
            //处理花边
            mList2_2.add(textModel_2.huabianViewElements);
            //处理切割线
            mList2_2.add(textModel_2.cutlineViewElements);
            //处理logo
            mList2_2.add(textModel.logoViewElements);

            // Each panel stretches its text by its own scaleYY, so the two halves can differ
            // vertically.
            scaleY_2 = textModel_2.scaleYY;
            //画图
            for (List<SingleTextModel> list : mList2_2) {
                for (SingleTextModel singleTextModel : list) {
                    //文字
                    if (singleTextModel.type == SingleTextModel.PrintType_HanZi || singleTextModel.type == SingleTextModel.PrintType_ShuZi) {
                        TextView textView = new TextView(HomeActivity.this);
                        textView.setTextColor(Color.BLACK);
                        //设置字体
                        if (singleTextModel.type == SingleTextModel.PrintType_ShuZi) {//数字
                            if (singleTextModel.isLuokuan) {
                                textView.setTypeface(luokuanTypeFace);
                            } else {
                                textView.setTypeface(numberTypeFace);
                                // Uses textModel_2.scaleYY, not the first panel's value, for this
                                // panel's non-luokuan text.
                                textView.setScaleY(textModel_2.scaleYY);
                            }

                        } else if (singleTextModel.type == SingleTextModel.PrintType_HanZi) {//中文
                            if (singleTextModel.isLuokuan) {
                                textView.setTypeface(luokuanTypeFace);
                            } else {
                                textView.setTypeface(textTypeFace);
                                textView.setScaleY(textModel_2.scaleYY);
                            }
                        }
                        //设置文字
                        textView.setText(singleTextModel.text);
                        //设置文本属性
                        if (singleTextModel.type == SingleTextModel.PrintType_HanZi) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, singleTextModel.w * BaseConfig.mm2pxUnit);
                        } else if (singleTextModel.type == SingleTextModel.PrintType_ShuZi) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (singleTextModel.h * BaseConfig.mm2pxUnit - 1) * 0.8F);
                        }
                        textView.setGravity(Gravity.CENTER);//设置文字居中显示
                        // In hengban mode only non-luokuan text rotates in this panel. In vertical
                        // mode the same single-character punctuation list applies as in the first
                        // panel.
                        if (Global.isHeng) {//如果是横版
                            if (!singleTextModel.isLuokuan) {
                                textView.setRotation(90);
                            }
                        } else {
                            if (singleTextModel.text.equals("；")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("，")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("、")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("：")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("（")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals(";")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("(")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals(")")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("）")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("【")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("】")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("{")) {
                                textView.setRotation(90);
                            } else if (singleTextModel.text.equals("}")) {
                                textView.setRotation(90);
                            }
                        }

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit, singleTextModel.h * BaseConfig.mm2pxUnit);

                        //设置位置
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        // The second panel is shifted right by one panel width. For example,
                        // pagerWith 70, x 5 and a unit of 8 give 560 + 40 = 600 px. Every element
                        // type in this loop uses the same offset.
                        params.leftMargin = (viewConfig.pagerWith * BaseConfig.mm2pxUnit) + (singleTextModel.x * BaseConfig.mm2pxUnit);
                        textView.setLayoutParams(params);

                        pagerView.addView(textView);
                    } else if (singleTextModel.type == SingleTextModel.PrintType_HuaBian) {//花边
                        ImageView imageView = new ImageView(HomeActivity.this);
                        //处理花边
                        int[] huabiansIds = new int[]{R.mipmap.pattern1, R.mipmap.pattern2, R.mipmap.pattern3,
                                R.mipmap.pattern4, R.mipmap.pattern5, R.mipmap.pattern6, R.mipmap.pattern7};
                        // Uses the same 1-based huabian index as the first panel; values outside 1
                        // to 7 throw here too.
                        imageView.setImageResource(huabiansIds[viewConfig.huabian - 1]);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = (viewConfig.pagerWith * BaseConfig.mm2pxUnit) + (singleTextModel.x * BaseConfig.mm2pxUnit);
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);


                    } else if (singleTextModel.type == SingleTextModel.PrintType_Cutline) {//横切割线
                        ImageView imageView = new ImageView(HomeActivity.this);
                        imageView.setBackgroundResource(R.color.colorBlackWord);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = (viewConfig.pagerWith * BaseConfig.mm2pxUnit) + (singleTextModel.x * BaseConfig.mm2pxUnit);
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);
                    } else if (singleTextModel.type == SingleTextModel.PrintType_Yanwei) {
                        ImageView imageView = new ImageView(HomeActivity.this);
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
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = (viewConfig.pagerWith * BaseConfig.mm2pxUnit) + (singleTextModel.x * BaseConfig.mm2pxUnit);
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);
                    } else if (singleTextModel.type == SingleTextModel.PrintType_Logo) {
                        ImageView imageView = new ImageView(HomeActivity.this);
                        imageView.setBackgroundColor(0xff888888);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                singleTextModel.w * BaseConfig.mm2pxUnit,
                                singleTextModel.h * BaseConfig.mm2pxUnit);
                        params.topMargin = singleTextModel.y * BaseConfig.mm2pxUnit;
                        params.leftMargin = (viewConfig.pagerWith * BaseConfig.mm2pxUnit) + (singleTextModel.x * BaseConfig.mm2pxUnit);
                        imageView.setLayoutParams(params);
                        pagerView.addView(imageView);
                    }

                }
            }

        }
        // Posted to run after the queued layout pass, so toRetainScale works on pagerView's new
        // size rather than the size before this refresh.
        pagerView.post(() -> {
            pagerView.toRetainScale();
        });
    }
}
