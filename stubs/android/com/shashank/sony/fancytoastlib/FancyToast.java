package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the unserved FancyToast library: makeText returns a plain android.widget.Toast
 * with the text. The type and the icon flag only select the library's styling, which this
 * stand-in does not draw.
 */
public class FancyToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;

    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
