/*
 * Reads sizes from Resources.getSystem(), which needs no Context, so any static code can call
 * these methods.
 */
package com.torvoza.btprinter.utils;

import android.content.res.Resources;

public class DimenUtils {

    /** Display width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Display height in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
