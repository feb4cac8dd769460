/*
 * Holds app-wide settings as static state. init stores the context and main color, opens the
 * private preferences file and records the screen size. The typed get and set helpers read and
 * write that file, and all of them need init to have run first, since sp and editor stay null
 * until then.
 */
package com.torvoza.btprinter.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Map;

public class BaseConfig {
    public static final String Language = "language";

    public static SharedPreferences sp;
    /**
     * One editor shared by the set helpers; each put is followed by apply, which writes in the
     * background.
     */
    public static SharedPreferences.Editor editor;
    public static final String PreferencesDirectory = "app_config_data";
    public static Context context;

    public static String mainColor = "#ffffff";
    /**
     * Defaults only; init replaces them with the device's pixel size.
     */
    public static int ScreenHeight = 1080, ScreenWidth = 1920;

    // sp keys
    public static final String AGREEMENT_IS_AGREE = "is_agree";

    public static final String USER_TOKEN = "token";
    public static final String USER_ACCOUNT = "account";
    public static final String ACCOUNT_TYPE = "account_type";
    public static final String LAST_LOGIN_ACCOUNT = "last_login_account";
    public static final String PRINT_MODE = "print_mode";
    public static final String CARD_MIN_LONGSIZE = "card_mih_longsize";
    public static final String USER_IS_LOGIN = "is_login";

    public static Boolean registerNeedMachineCode = true;
    public static int mm2pxUnit = 8;

    public static void init(Context mContext, String mainColor) {
        BaseConfig.context = mContext;
        BaseConfig.mainColor = mainColor;
        sp = context.getSharedPreferences(PreferencesDirectory,
                Context.MODE_PRIVATE);
        editor = sp.edit();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        ScreenHeight = dm.heightPixels;
        ScreenWidth = dm.widthPixels;
    }

    /**
     * Missing keys read as false, an empty string or 0 depending on the helper; only getSpLong
     * lets the caller choose the default.
     */
    public static boolean getSpBoolean(String spString) {
        return sp.getBoolean(spString, false);
    }

    public static void setSpBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getSpString(String spString) {
        return sp.getString(spString, "");
    }

    public static void setSpString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public static int getSpInt(String spString) {
        return sp.getInt(spString, 0);
    }

    public static void setSpInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Unlike the other setters, this one takes a fresh editor from sp rather than using the shared
     * one.
     */
    public static void setSpLong(String key, long value) {
        SharedPreferences.Editor prefsPrivateEditor = sp.edit();
        prefsPrivateEditor.putLong(key, value);
        prefsPrivateEditor.apply();
    }

    public static long getSpLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static Map<String, ?> getAllPreferences() {
        return sp.getAll();
    }
}
