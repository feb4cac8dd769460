/*
 * Starts the app from its launcher intent with and without a stored login and checks which screen
 * it routes to and what the menu then shows.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.torvoza.btprinter.activity.LoginActivity;
import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.model.UserHandle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    private Activity startFromLauncher() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torvoza.btprinter");
        start(launcher);
        // Two seconds of main-looper time pass before the next started activity is read, so a
        // screen the first one starts later is still caught.
        idle(2000);
        return followStarted();
    }

    @Test
    public void loggedOutStartReachesLogin() {
        Activity login = startFromLauncher();
        assertEquals(LoginActivity.class, login.getClass());
        assertNotNull(login.findViewById(R.id.account));
        assertNotNull(((LoginActivity) login).findViewById(R.id.btn_login));
    }

    @Test
    public void loggedInStartGoesToMenuShowingTheAccountAndScore() {
        // Signing in stores the login; clearing the in-memory userInfo afterwards leaves the menu
        // to rebuild the account from what was stored.
        signIn("13800000000", "123456");
        // a new process knows only what the login stored
        UserHandle.getInstance().userInfo = null;
        Activity menu = startFromLauncher();
        assertEquals(MenuActivity.class, menu.getClass());
        // The score line is waited for, not read at once, since it may fill in after the menu
        // appears; the account line is read afterwards.
        waitUntil(() -> text(menu, R.id.scoreTv).equals("积分：120"));
        assertEquals("主账号：13800000000", text(menu, R.id.accountTv));
    }
}
