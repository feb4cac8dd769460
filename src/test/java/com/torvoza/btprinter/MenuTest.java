/*
 * Checks where each menu tile and row leads, and the update check. menu() signs in with the given
 * account before it starts MenuActivity, so what a tile does can depend on that account. opens
 * taps a view and compares the class of the next started intent. The two update tests both wait
 * for the button to return to its check label: once after a download ends in an install intent,
 * and once after a request to an address that cannot be reached.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.torvoza.btprinter.activity.CardPrint.CardHomeActivity;
import com.torvoza.btprinter.activity.CloudTemplateActivity;
import com.torvoza.btprinter.activity.HomeActivity;
import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.activity.MyOrderActivity;
import com.torvoza.btprinter.activity.MyPrintActivity;
import com.torvoza.btprinter.activity.SettingActivity;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.base.BaseConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The menu's tiles and rows, and its update check against the stand-in's version file. */
public class MenuTest extends AccountTest {

    private static Activity menu(String account, String password) {
        signIn(account, password);
        return start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
    }

    private static void opens(Activity menu, int tile, Class<?> screen) {
        click(menu, tile);
        assertEquals(screen.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void printTilesSetTheModeOfTheirPermission() {
        Activity menu = menu("13800000000", "123456");
        // A leftover mode of 2 is stored first, so the check below shows that menu_1 writes 0
        // rather than leaving the old value in place.
        BaseConfig.setSpInt("print_mode", 2);
        opens(menu, R.id.menu_1, HomeActivity.class);
        assertEquals(0, BaseConfig.getSpInt("print_mode"));
        opens(menu, R.id.menu_3, CardHomeActivity.class);

        // After signing in with the email account, menu_2 opens the same home screen in mode 1.
        Activity wifi = menu("tester@example.com", "test1234");
        opens(wifi, R.id.menu_2, HomeActivity.class);
        assertEquals(1, BaseConfig.getSpInt("print_mode"));
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity menu = menu("13800000000", "123456");
        opens(menu, R.id.MyPrintLL, MyPrintActivity.class);
        opens(menu, R.id.MyOrderLL, MyOrderActivity.class);
        opens(menu, R.id.SystemsettingsLL, SettingActivity.class);
        opens(menu, R.id.template_shop, CloudTemplateActivity.class);
    }

    @Test
    public void updateCheckDownloadsTheNewerVersionAndInstallsIt() {
        Activity menu = menu("13800000000", "123456");
        click(menu, R.id.btn_check_update);
        // The install intent appears only once the download is done, so the started intents are
        // polled and the one found is kept in this one-slot array, which the lambda can write to.
        Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = nextIntent()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The button text returns to the check label after the install intent is sent.
        assertEquals(string(R.string.check_update), text(menu, R.id.btn_check_update));
    }

    @Test
    public void updateCheckFailsWhenTheServerIsUnreachable() throws Exception {
        Activity menu = menu("13800000000", "123456");
        // The previous url is kept, so the finally block can restore it for later tests.
        String api = System.getProperty("btprinter.api_url");
        // Points the api at a loopback port, so the update request cannot succeed.
        System.setProperty("btprinter.api_url", "http://127.0.0.1:9/");
        try {
            // Clearing Http's instance makes the next request build it again, this time reading
            // the changed property.
            clearStatic(Http.class, "instance");
            click(menu, R.id.btn_check_update);
            waitUntil(() -> string(R.string.update_failed).equals(lastToast()));
            assertEquals(string(R.string.check_update), text(menu, R.id.btn_check_update));
        } finally {
            System.setProperty("btprinter.api_url", api);
        }
    }
}
