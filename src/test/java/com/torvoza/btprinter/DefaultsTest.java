/*
 * Checks the default-value settings. Each row opens a value screen that checks range and emptiness
 * before storing, and a newly opened ribbon editor must start with the stored defaults. defaults()
 * walks from the menu to the defaults screen. set() types and saves one value and resumes the
 * defaults screen so its labels reload. openEditor and cell from RibbonTest inspect the editor.
 * Refused values leave preferences untouched and the value screen open.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.activity.SettingDefaultActivity;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.model.ViewConfigManager;
import com.torvoza.btprinter.view.ribbon.RibbonMainBackground;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Default print parameters set in Settings and the editor opened after them. */
public class DefaultsTest extends RibbonTest {

    private static SharedPreferences prefs() {
        // The application's default SharedPreferences, where the saved defaults are looked for.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Menu → Settings → 默认值设置, signed in. */
    private static ActivityController<SettingDefaultActivity> defaults() {
        signIn("13800000000", "123456");
        Activity menu = start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        click(menu, R.id.SystemsettingsLL);
        click(followStarted(), R.id.default_value);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the started intent so its extras reach the screen; setup takes it to resumed.
        return Robolectric.buildActivity(SettingDefaultActivity.class, next).setup();
    }

    /** Taps a row, types the value on the value screen and saves it; back on the defaults screen. */
    private static Activity set(ActivityController<SettingDefaultActivity> defaults, int row, String value) {
        click(defaults.get(), row);
        Activity one = followStarted();
        ((EditText) one.findViewById(R.id.value)).setText(value);
        // The value screen is returned so the caller can check its labels, toast and whether it
        // closed.
        click(one, R.id.save);
        // The resume makes the defaults screen show the value just saved.
        defaults.pause().resume();
        return one;
    }

    /**
     * The editor opened before the change proves that a later editor reads the new default rather
     * than keeping the earlier value.
     */
    @Test
    public void paperLengthSetInSettingsIsWhatANewEditorStartsWith() {
        signIn("13800000000", "123456");
        openEditor(R.id.menu_1); // an editor used before in this process
        ActivityController<SettingDefaultActivity> defaults = defaults();
        // The starting length is 1000mm.
        assertEquals("1000mm", text(defaults.get(), R.id.zhichang));
        Activity one = set(defaults, R.id.layout_zhichang, "1500");
        assertEquals("纸张长度 默认值设置", text(one, R.id.content));
        // The value screen shows the allowed range, 0 to 2700 mm.
        assertEquals("范围：0～2700 mm", text(one, R.id.limit));
        assertTrue(one.isFinishing());
        assertEquals("1500mm", text(defaults.get(), R.id.zhichang));
        click(defaults.get(), R.id.back);

        Activity editor = openEditor(R.id.menu_1).get();
        // The ribbon's height is the length at 8 px per mm: 1500 × 8 = 12000 px.
        assertEquals(1500 * 8, ((RibbonMainBackground) editor.findViewById(R.id.rl_main)).getRibbonView().getLayoutParams().height);
    }

    @Test
    public void valuesOutsideTheirRangeOrMissingAreRefused() {
        ActivityController<SettingDefaultActivity> defaults = defaults();
        // 2701 is one above the upper bound.
        Activity one = set(defaults, R.id.layout_zhichang, "2701");
        assertEquals("数值超出范围", lastToast());
        ((EditText) one.findViewById(R.id.value)).setText("");
        // An empty field gets its own message, and the screen stays open.
        click(one, R.id.save);
        assertEquals("请输入数值", lastToast());
        assertFalse(one.isFinishing());
        // 5.5 is outside the print speed's range.
        one = set(defaults, R.id.layout_dayinsudu, "5.5");
        assertEquals("数值超出范围", lastToast());
        assertFalse(one.isFinishing());
        // Neither key was written, so no refused value reached the preferences.
        assertFalse(prefs().contains("pagerHeight") || prefs().contains("dayinsudu"));
        assertEquals("1000mm", text(defaults.get(), R.id.zhichang));
    }

    @Test
    public void textPhoneScaleSwitchesAndPatternReachANewEditor() {
        ActivityController<SettingDefaultActivity> defaults = defaults();
        Activity d = defaults.get();
        set(defaults, R.id.layout_shuming, "张三敬挽");
        set(defaults, R.id.layout_dianhua, "13912345678");
        set(defaults, R.id.layout_shuangpai, "0.5");
        assertEquals("张三敬挽", text(d, R.id.shuming));
        assertEquals("0.5", text(d, R.id.shuangpai));
        // Each switch is tapped once, which flips it from its default; the editor config below
        // shows the flipped states.
        for (int s : new int[]{R.id.switch_fenggexian, R.id.switch_yanwei, R.id.switch_canjian, R.id.switch_zidongpaiban,
                R.id.switch_xianshi, R.id.switch_dibu, R.id.switch_logo}) {
            click(d, s);
        }
        click(d, R.id.layout_huabianyangshi);
        // Item 3 of the pattern list becomes huabian 3 in the config.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("花边三", text(d, R.id.huabianyangshi));
        assertTrue(prefs().getBoolean("caijian", false)); // sent to the printer on its next connect
        click(d, R.id.back);

        Activity editor = openEditor(R.id.menu_1).get();
        ViewConfig config = ViewConfigManager.getInstance().getViewConfig();
        assertEquals("13912345678", config.luokuan_phone);
        assertEquals(0.5f, config.DoubleTextScale, 0f);
        assertEquals(3, config.huabian);
        assertEquals(1, config.yanwei);
        assertFalse(config.cutline);
        assertFalse(config.luokuan_position);
        assertTrue(config.logo);
        assertTrue(((CheckBox) editor.findViewById(R.id.btn_zidong)).isChecked());
        // The signature's first character and a digit of the phone number each appear as a cell in
        // the new editor.
        assertNotNull(cell(editor, "张"));
        assertNotNull(cell(editor, "9"));
    }
}
