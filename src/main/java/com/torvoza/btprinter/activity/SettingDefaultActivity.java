/*
 * Shows the default print-layout settings and lets the user change them. initData reads each value
 * from the default SharedPreferences, falling back to the ViewConfig that ViewConfigManager
 * returns, and writes it into a label or switch. Length labels get an "mm" suffix. Tapping a
 * numeric or text row opens SettingDefaultValueActivity with extras naming the preference key,
 * value type, bounds, current value, title and unit. Switches and the pattern dialog write their
 * preference directly. onResume reloads everything so edits made in the value screen appear on
 * return, and leaving with back calls clearViewConfig and then posts a RefreshViewEvent.
 */
package com.torvoza.btprinter.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.model.ViewConfigManager;
import com.torvoza.btprinter.model.event.RefreshViewEvent;

import org.greenrobot.eventbus.EventBus;

public class SettingDefaultActivity extends BaseActivity {

    /**
     * Shows the value stored under luokuan_etc2. The layoutEtc2 click handler reads it back as the
     * editor's starting value.
     */
    @BindView(R.id.ect2)
    TextView ect2;
    @BindView(R.id.etc1)
    TextView etc1;
    /**
     * Paper length label, key pagerHeight. Its text carries an "mm" suffix that the click handler
     * strips before sending.
     */
    @BindView(R.id.zhichang)
    TextView zhichang;
    @BindView(R.id.zhikuan)
    TextView zhikuan;
    @BindView(R.id.zigao)
    TextView zigao;
    @BindView(R.id.zitijianju)
    TextView zitijianju;
    @BindView(R.id.shangkong)
    TextView shangkong;
    @BindView(R.id.xiakong)
    TextView xiakong;
    @BindView(R.id.hengpian)
    TextView hengpian;
    @BindView(R.id.shupian)
    TextView shupian;
    @BindView(R.id.huabianjianju)
    TextView huabianjianju;
    /**
     * Shows the label of the pattern index stored under huabian, not the index itself.
     */
    @BindView(R.id.huabianyangshi)
    TextView huabianyangshi;
    @BindView(R.id.switch_fenggexian)
    SwitchCompat switchFenggexian;
    /**
     * Backed by an int preference, yanwei, rather than a boolean. Checked means the stored value
     * is 1.
     */
    @BindView(R.id.switch_yanwei)
    SwitchCompat switchYanwei;
    @BindView(R.id.shuming)
    TextView shuming;
    @BindView(R.id.dianhua)
    TextView dianhua;
    @BindView(R.id.luokuanshupian)
    TextView luokuanshupian;
    @BindView(R.id.dayinsudu)
    TextView dayinsudu;
    @BindView(R.id.dayinnongdu)
    TextView dayinnongdu;
    @BindView(R.id.shuangpai)
    TextView shuangpai;
    @BindView(R.id.sanpai)
    TextView sanpai;
    /**
     * Writes the boolean preference caijian, whose spelling differs from this field's name.
     */
    @BindView(R.id.switch_canjian)
    SwitchCompat switchCanjian;
    @BindView(R.id.switch_zidongpaiban)
    SwitchCompat switchZidongpaiban;
    @BindView(R.id.layout_zidongpaiban)
    LinearLayout layoutZidongpaiban;
    @BindView(R.id.logo_shupian)
    TextView logoShupian;
    @BindView(R.id.switch_xianshi)
    SwitchCompat switchXianshi;
    @BindView(R.id.switch_dibu)
    SwitchCompat switchDibu;
    @BindView(R.id.switch_logo)
    SwitchCompat switchLogo;
    /**
     * Clickable rows. Each one opens SettingDefaultValueActivity for the value shown in the
     * matching TextView.
     */
    @BindView(R.id.layout_zhichang)
    LinearLayout layoutZhichang;
    @BindView(R.id.layout_zhikuan)
    LinearLayout layoutZhikuan;
    @BindView(R.id.layout_zigao)
    LinearLayout layoutZigao;
    @BindView(R.id.layout_zitijianju)
    LinearLayout layoutZitijianju;
    @BindView(R.id.layout_shangkong)
    LinearLayout layoutShangkong;
    @BindView(R.id.layout_xiakong)
    LinearLayout layoutXiakong;
    @BindView(R.id.layout_hengpian)
    LinearLayout layoutHengpian;
    @BindView(R.id.layout_shupian)
    LinearLayout layoutShupian;
    @BindView(R.id.layout_huabianjianju)
    LinearLayout layoutHuabianjianju;
    @BindView(R.id.layout_huabianyangshi)
    LinearLayout layoutHuabianyangshi;
    @BindView(R.id.layout_shuming)
    LinearLayout layoutShuming;
    @BindView(R.id.layout_etc1)
    LinearLayout layoutEtc1;
    @BindView(R.id.layout_etc2)
    LinearLayout layoutEtc2;
    @BindView(R.id.layout_dianhua)
    LinearLayout layoutDianhua;
    @BindView(R.id.layout_luokuanshupian)
    LinearLayout layoutLuokuanshupian;
    @BindView(R.id.layout_dayinsudu)
    LinearLayout layoutDayinsudu;
    @BindView(R.id.layout_dayinnongdu)
    LinearLayout layoutDayinnongdu;
    @BindView(R.id.layout_shuangpai)
    LinearLayout layoutShuangpai;
    @BindView(R.id.layout_sanpai)
    LinearLayout layoutSanpai;

    @BindView(R.id.layout_fengexian)
    LinearLayout layoutFengexian;
    @BindView(R.id.layout_xianshi)
    LinearLayout layoutXianshi;
    @BindView(R.id.layout_dibu)
    LinearLayout layoutDibu;
    @BindView(R.id.layout_logo)
    LinearLayout layoutLogo;
    @BindView(R.id.layout_yanwei)
    LinearLayout layoutYanwei;
    @BindView(R.id.layout_caijian)
    LinearLayout layoutCaijian;
    @BindView(R.id.layout_logo_shupian)
    LinearLayout layoutLogoShupian;

    /**
     * ViewConfig from ViewConfigManager, fetched again on every initData call. Its fields serve as
     * the fallback whenever a preference key has never been written.
     */
    private ViewConfig config;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_default;
    }

    /**
     * Sets the title and attaches all row and switch listeners. Loading the values is left to
     * initData, which onResume also calls.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.setting_item_1);

        registerListener();

    }

    /**
     * Each read uses the matching ViewConfig field as its default. For example, if pagerHeight was
     * never saved and config.pagerHeight is 60, the label shows "60mm". dayinsudu (1.5f),
     * dayinnongdu (5), caijian (false) and zidongpaiban (false) use fixed literals instead. If the
     * switch listeners are already attached, a setChecked call that changes the state fires them,
     * which writes the displayed value back under the same key.
     */
    @Override
    protected void initData() {
        config = ViewConfigManager.getInstance()
                .getViewConfig();

        // Integer values are turned into text by string concatenation, so the label holds only
        // digits, an optional minus sign and "mm".
        zhichang.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("pagerHeight", config.pagerHeight) + "mm");
        zhikuan.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("pagerWith", config.pagerWith) + "mm");
        zigao.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("textH", config.textH) + "mm");
        zitijianju.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("marginText", config.marginText) + "mm");
        shangkong.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("shangkong", config.shangkong) + "mm");
        xiakong.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("xiakong", config.xiakong) + "mm");
        hengpian.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("hengpian", config.hengpian) + "mm");
        shupian.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("shupian", config.shupian) + "mm");
        huabianjianju.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("huabianMargin", config.huabianMargin) + "mm");
        // The stored pattern index selects the label from the pattern list
        int i = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("huabian", config.huabian);
        // The stored index must lie within pattern_items. The pattern dialog only ever stores a
        // position from this same array.
        String[] items = getResources().getStringArray(R.array.pattern_items);
        huabianyangshi.setText(items[i]);
        switchFenggexian.setChecked(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getBoolean("cutline", config.cutline));
        // Any stored value other than 1, including 0, leaves the switch unchecked.
        switchYanwei.setChecked(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("yanwei", config.yanwei) == 1);
        // Text fields are shown as stored, with no unit, because their editor rows pass the text
        // unchanged.
        shuming.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getString("luokuan_name", config.luokuan_name));
        ect2.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getString("luokuan_etc2", config.luokuan_etc2));
        etc1.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getString("luokuan_etc1", config.luokuan_etc1));
        dianhua.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getString("luokuan_phone", config.luokuan_phone));
        luokuanshupian.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("luokuanshupian", config.luokuanshupian) + "mm");
        // Float values are concatenated with an empty string, so the default 1.5f shows as "1.5".
        // That text is later sent to the editor as-is.
        dayinsudu.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getFloat("dayinsudu", 1.5f) + "");
        dayinnongdu.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("dayinnongdu", 5) + "");
        shuangpai.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getFloat("DoubleTextScale", config.DoubleTextScale) + "");
        sanpai.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getFloat("ThreeTextScale", config.ThreeTextScale) + "");
        // Defaults to false when caijian was never written, not to a ViewConfig field.
        switchCanjian.setChecked(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getBoolean("caijian", false));
        switchZidongpaiban.setChecked(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getBoolean("zidongpaiban", false));
        switchXianshi.setChecked(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getBoolean("luokuan", config.luokuan));
        switchDibu.setChecked(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getBoolean("luokuan_position", config.luokuan_position));
        switchLogo.setChecked(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getBoolean("logo", config.logo));
        // The key logoshupiann must match the key that the logo offset row sends to the editor, or
        // an edit would never show here.
        logoShupian.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context)
                .getInt("logoshupiann", config.logoshupiann) + "mm");
    }


    /**
     * Reloading on every resume picks up values that SettingDefaultValueActivity saved while this
     * screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * clearViewConfig is called and the RefreshViewEvent is posted before super.onBackPressed
     * finishes the screen. EventBus subscribers are therefore told to refresh only after the
     * config was cleared.
     */
    @Override
    public void onBackPressed() {
        ViewConfigManager.getInstance()
                .clearViewConfig();
        EventBus.getDefault()
                .post(new RefreshViewEvent());
        super.onBackPressed();
    }

    /**
     * Every editor row sends the same set of extras: limit_1 and limit_2 as bounds, value as the
     * current text, title, key as the preference name, type ("int", "float", "string" or "phone")
     * and danwei as the unit suffix. Bounds go in as ints for int rows and as floats for float
     * rows, and string rows send 0 and 0.
     */
    protected void registerListener() {

        layoutZhichang.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            // The upper bound depends on the second main text of the current ViewConfig. When
            // mainText_2 is null or empty the limit is 2700, and otherwise it is 1350, half as
            // much.
            if (TextUtils.isEmpty(ViewConfigManager.getInstance()
                    .getViewConfig().mainText_2))
                intent.putExtra("limit_2", 2700);
            else
                intent.putExtra("limit_2", 1350);
            // Removing "mm" turns a label such as "60mm" into "60", so the editor receives a plain
            // number.
            intent.putExtra("value", zhichang.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.paper_length)); //纸张长度
            intent.putExtra("key", "pagerHeight");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        // Paper width is limited to 10 to 105, the only length row here with a nonzero lower
        // bound.
        layoutZhikuan.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 10);
            intent.putExtra("limit_2", 105);
            intent.putExtra("value", zhikuan.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.paper_width)); //纸张宽度
            intent.putExtra("key", "pagerWith");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        layoutZigao.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            intent.putExtra("limit_2", 200);
            intent.putExtra("value", zigao.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.text_size)); //字体高度
            intent.putExtra("key", "textH");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        layoutZitijianju.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            // A negative lower bound lets the text spacing go below zero, so the accepted range is
            // -30 to 200.
            intent.putExtra("limit_1", -30);
            intent.putExtra("limit_2", 200);
            intent.putExtra("value", zitijianju.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.text_space)); //字体间距
            intent.putExtra("key", "marginText");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        // Top and bottom padding share the range 0 to 500.
        layoutShangkong.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            intent.putExtra("limit_2", 500);
            intent.putExtra("value", shangkong.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.top_padding)); //上空留白
            intent.putExtra("key", "shangkong");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        layoutXiakong.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            intent.putExtra("limit_2", 500);
            intent.putExtra("value", xiakong.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.bottom_padding)); //下空留白
            intent.putExtra("key", "xiakong");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        // The horizontal and vertical offsets both accept -30 to 200.
        layoutHengpian.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", -30);
            intent.putExtra("limit_2", 200);
            intent.putExtra("value", hengpian.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.horizontal_offset)); //横向偏移
            intent.putExtra("key", "hengpian");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        layoutShupian.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", -30);
            intent.putExtra("limit_2", 200);
            intent.putExtra("value", shupian.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.vertical_offset));  //纵向偏移
            intent.putExtra("key", "shupian");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });


        layoutHuabianjianju.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", -30);
            intent.putExtra("limit_2", 200);
            intent.putExtra("value", huabianjianju.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.pattern_padding)); //花边间距
            intent.putExtra("key", "huabianMargin");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        // The dialog lists pattern_items and stores the chosen position under huabian. That keeps
        // the stored index valid for the lookup in initData.
        layoutHuabianyangshi.setOnClickListener(v -> {
            final String[] items = getResources().getStringArray(R.array.pattern_items);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.pattern_dialog_title);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read in initData already sees the new index.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit()
                            .putInt("huabian", which)
                            .apply();
                    // The label is updated right away because choosing from a dialog does not
                    // leave and resume this activity, so initData would not run.
                    huabianyangshi.setText(items[which]);
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        });

        // Each switch saves its state as soon as it changes. No further save happens on back.
        switchFenggexian.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit()
                    .putBoolean("cutline", isChecked)
                    .apply();
        });

        switchCanjian.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit()
                    .putBoolean("caijian", isChecked)
                    .apply();
        });

        switchZidongpaiban.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit()
                    .putBoolean("zidongpaiban", isChecked)
                    .apply();
        });

        // The key luokuan is the same one initData reads for switchXianshi.
        switchXianshi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit()
                    .putBoolean("luokuan", isChecked)
                    .apply();
        });

        switchDibu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit()
                    .putBoolean("luokuan_position", isChecked)
                    .apply();
        });

        switchLogo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit()
                    .putBoolean("logo", isChecked)
                    .apply();
        });

        // The logo offset accepts -100 to 100 and is saved under logoshupiann, matching the key
        // initData reads.
        layoutLogoShupian.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", -100);
            intent.putExtra("limit_2", 100);
            intent.putExtra("value", logoShupian.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.logo_offset));  //logo纵向偏移
            intent.putExtra("key", "logoshupiann");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        // Stores 1 for checked and 0 for unchecked, which matches the == 1 test in initData.
        switchYanwei.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .edit()
                        .putInt("yanwei", 1)
                        .apply();
            }else {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .edit()
                        .putInt("yanwei", 0)
                        .apply();
            }
        });

        // Text rows pass the label unchanged, an empty unit and bounds of 0 and 0 under the type
        // "string".
        layoutShuming.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            intent.putExtra("limit_2", 0);
            intent.putExtra("value", shuming.getText().toString());
            intent.putExtra("title", getString(R.string.signature_name)); //署名
            intent.putExtra("key", "luokuan_name");
            intent.putExtra("type", "string");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });

        layoutEtc1.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            intent.putExtra("limit_2", 0);
            intent.putExtra("value", etc1.getText().toString());
            intent.putExtra("title",  getString(R.string.field_1));  //字段一
            intent.putExtra("key", "luokuan_etc1");
            intent.putExtra("type", "string");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });

        layoutEtc2.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            intent.putExtra("limit_2", 0);
            intent.putExtra("value", ect2.getText().toString());
            intent.putExtra("title",  getString(R.string.field_2)); //字段二
            intent.putExtra("key", "luokuan_etc2");
            intent.putExtra("type", "string");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });

        // The phone row differs from the other text rows only by sending the type "phone".
        layoutDianhua.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            intent.putExtra("limit_2", 0);
            intent.putExtra("value", dianhua.getText().toString());
            intent.putExtra("title", getString(R.string.signature_phone)); //署名电话
            intent.putExtra("key", "luokuan_phone");
            intent.putExtra("type", "phone");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });

        // The signature offset is an int in millimetres, from -30 to 200.
        layoutLuokuanshupian.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", -30);
            intent.putExtra("limit_2", 200);
            intent.putExtra("value", luokuanshupian.getText().toString().replaceAll("mm",""));
            intent.putExtra("title", getString(R.string.signature_offset)); //署名纵向偏移
            intent.putExtra("key", "luokuanshupian");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "mm");
            startActivity(intent);
        });

        // Print speed is a float row. Its bounds 1.0 to 5.0 go in as float extras, and the value
        // is text such as "1.5".
        layoutDayinsudu.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 1.0f);
            intent.putExtra("limit_2", 5.0f);
            intent.putExtra("value", dayinsudu.getText().toString());
            intent.putExtra("title", getString(R.string.print_speed));  //打印速度
            intent.putExtra("key", "dayinsudu");
            intent.putExtra("type", "float");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });

        // Print density is an int from 1 to 10 with no unit. Its label carries no suffix, so
        // nothing is stripped.
        layoutDayinnongdu.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 1);
            intent.putExtra("limit_2", 10);
            intent.putExtra("value", dayinnongdu.getText().toString());
            intent.putExtra("title", getString(R.string.print_density)); //打印浓度
            intent.putExtra("key", "dayinnongdu");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });

        // The double-row and triple-row text scales are floats limited to 0.1 to 1.0, so text can
        // shrink but never grow.
        layoutShuangpai.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0.1f);
            intent.putExtra("limit_2", 1.0f);
            intent.putExtra("value", shuangpai.getText().toString());
            intent.putExtra("title", getString(R.string.double_row_rate)); //双排字体缩放比例
            intent.putExtra("key", "DoubleTextScale");
            intent.putExtra("type", "float");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });

        layoutSanpai.setOnClickListener(v -> {
            Intent intent = new Intent(SettingDefaultActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0.1f);
            intent.putExtra("limit_2", 1.0f);
            intent.putExtra("value", sanpai.getText().toString());
            intent.putExtra("title", getString(R.string.triple_row_rate)); //三排字体缩放比例
            intent.putExtra("key", "ThreeTextScale");
            intent.putExtra("type", "float");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });

    }
}
