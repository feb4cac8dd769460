/*
 * Robolectric tests of the settings path that hands the phone's current Wi-Fi name and a typed
 * password to the printer by EasyLink. sendPassword drives each test from a reset print manager
 * through sign-in, the menu and the settings dialog. The tests then read what the printer was
 * given, and expect the SSID without the quotes Android puts around it.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.model.PrintManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** Putting a printer on the phone's Wi-Fi from the settings, by EasyLink. */
public class WifiSetupTest extends AccountTest {

    /** The settings' printer Wi-Fi dialog, the phone on the network HomeWifi, the password typed and confirmed. */
    private static void sendPassword(String password) throws Exception {
        // Clears PrintManager's mInstance first, so state from an earlier test is not carried into
        // this one.
        clearStatic(PrintManager.class, "mInstance");
        WifiPrintTest.printer();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeWifi"); // reported in quotes, as Android does
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        agreedEarlier();
        signIn("tester@example.com", "test1234");
        click(start(new Intent(app, MenuActivity.class)), R.id.SystemsettingsLL);
        Activity settings = followStarted();
        open(settings, R.id.smart);
        type(settings.getWindow().getDecorView().getRootView(), com.kongzue.dialogx.R.id.txt_input, password);
        tap(settings, string(R.string.ok));
    }

    @Test
    public void easyLinkHandsTheNetworkToThePrinter() throws Exception {
        sendPassword("secret-88");
        // The success toast comes after background work, so it is polled for rather than read at
        // once.
        waitUntil(() -> string(R.string.wifi_config_success).equals(lastToast()));
        assertEquals("HomeWifi", WifiPrintTest.printer().easyLinkSsid());
        assertEquals("secret-88", WifiPrintTest.printer().easyLinkPassword());
    }

    @Test
    public void aShortPasswordIsRefused() throws Exception {
        // Seven characters, one fewer than WPA's eight-character minimum; the passing test uses
        // nine.
        sendPassword("1234567");
        assertEquals(string(R.string.wifi_set_tip), lastToast());
        // Leaves time for any background send, so the check below would catch a password that got
        // through.
        Thread.sleep(300);
        assertNotEquals("1234567", WifiPrintTest.printer().easyLinkPassword());
    }
}
