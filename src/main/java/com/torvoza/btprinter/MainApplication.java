/*
 * Sets up the process on start: BaseConfig gets the application and a colour string, the static
 * application field is set, and DialogX starts right away only when the agreement flag is stored.
 */
package com.torvoza.btprinter;

import android.app.Application;
import android.graphics.Typeface;

import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.FontManager;
import com.kongzue.dialogx.DialogX;

import java.util.Map;

/**
 * BaseConfig is initialised first: the preference store, DBHelper, PrintManager and the API
 * callbacks all read BaseConfig.context.
 */
public class MainApplication extends Application {

    /**
     * Set in onCreate after BaseConfig.init, and null before onCreate runs.
     */
    public static MainApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseConfig.init(this, "#00897B");
        application = this;
        // A start that is already logged in never opens LoginActivity, which otherwise starts
        // the SDKs once the agreement is accepted.
        if (BaseConfig.getSpBoolean(BaseConfig.AGREEMENT_IS_AGREE)) {
            initThirdSdk();
        }
    }

    /**
     * Starts the third-party SDKs, only after the user has accepted the agreement. Safe to call
     * more than once.
     */
    public void initThirdSdk() {
        DialogX.init(this);
    }

    /**
     * The first call creates FontManager, which reads BaseConfig.context, so onCreate must have
     * run first.
     */
    public static Map<String, Typeface> getFont() {
        return FontManager.getInstance().getFontMap();
    }
}
