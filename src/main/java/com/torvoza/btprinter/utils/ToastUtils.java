/*
 * The four public methods differ only in the FancyToast type they pass to show, which runs the
 * toast on the main thread, either directly or through mainHandler.
 */
package com.torvoza.btprinter.utils;

import android.os.Handler;
import android.os.Looper;

import com.shashank.sony.fancytoastlib.FancyToast;
import com.torvoza.btprinter.base.BaseConfig;

/**
 * Short FancyToasts through the application context. Callers include SDK callback and worker
 * threads, so a toast is posted to the main looper when called from elsewhere.
 */
public class ToastUtils {
    /**
     * Bound to the main looper once, at class load, so posting works from any calling thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(msg, FancyToast.INFO);
    }

    public static void showSucessToast(String msg) {
        show(msg, FancyToast.SUCCESS);
    }

    public static void showFailedToast(String msg) {
        show(msg, FancyToast.ERROR);
    }

    public static void showWarningToast(String msg) {
        show(msg, FancyToast.WARNING);
    }

    private static void show(String msg, int type) {
        Runnable r = () -> FancyToast.makeText(BaseConfig.context, msg, FancyToast.LENGTH_SHORT, type, false).show();
        // On the main thread the toast shows at once; from other threads it waits behind queued
        // main-thread work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
