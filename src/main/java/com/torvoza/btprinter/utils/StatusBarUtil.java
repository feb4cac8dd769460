/*
 * Two separate helpers: one sets or clears the light-status-bar flag on an activity's decor view,
 * and the other reads the name of the connected Wi-Fi network.
 */
package com.torvoza.btprinter.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /**
     * dark true gives dark status-bar icons (for a light bar), false light ones. Only API 23+ can
     * change them.
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // The flags are read first and changed by one bit, so the other system UI flags already
        // set are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The current Wi-Fi SSID without the quotes Android puts around it, e.g. Huayou_Box. Without
     * location permission the system reports "<unknown ssid>".
     */
    public static String getWIFISSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // The length check keeps a lone quote from reaching substring(1, 0), which would throw; a
        // quoted "Box" becomes Box.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
