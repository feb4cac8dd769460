/*
 * Covers the login screen from its first launch: the consent dialog and its links, input
 * validation, and the phone, email and sub-account sign-ins. login() calls backend() before it
 * starts LoginActivity, and logIn fills both fields, ticks the agreement box and taps login, in
 * that order. Tests that must get past the consent dialog call agreed first. Success is judged by
 * three things: the login activity finishing, the values stored in BaseConfig, and the menu
 * activity that it starts.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvoza.btprinter.activity.LoginActivity;
import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.activity.WebActivity;
import com.torvoza.btprinter.base.BaseConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AccountTest {

    private static Activity login() {
        backend();
        return start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * The agreement box is ticked on every call, so a test of the unticked case has to untick it
     * and tap login itself, as the wrong-password test does.
     */
    static void logIn(Activity login, String account, String password) {
        type(login, R.id.account, account);
        type(login, R.id.password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btn_login);
    }

    @Test
    public void firstRunShowsConsentWhoseLinksOpenTheTerms() {
        Activity login = login();
        // With no agreement stored yet, the consent dialog is the latest dialog right after the
        // start.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView content = consent.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The consent text holds exactly two clickable spans, and the first one opens the privacy
        // statement page.
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent privacy = nextIntent();
        assertEquals(string(R.string.privacy_statement), privacy.getStringExtra("title"));
        assertEquals("https://www.printvendor.example/download/14-cn.html", privacy.getStringExtra("url"));

        consent.onBackPressed(); // only an answer closes it
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(consent.isShowing());
        // Agreeing stores is_agree as true and leaves login open, which is the opposite of
        // refusing in the next test.
        assertTrue(BaseConfig.getSpBoolean("is_agree"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        Activity login = login();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        // Refusing finishes the login activity and leaves is_agree false.
        assertTrue(login.isFinishing());
        assertFalse(BaseConfig.getSpBoolean("is_agree"));
    }

    @Test
    public void phoneAccountLogsInToTheMenu() {
        agreed();
        Activity login = login();
        logIn(login, "13800000000", "123456");
        // Login finishes itself on success, and only after that is the menu taken from the started
        // intents.
        waitUntil(login::isFinishing);
        // The all-digit account is stored with the phone type and is remembered as the last login
        // account.
        assertEquals("phone", BaseConfig.getSpString("account_type"));
        assertEquals("13800000000", BaseConfig.getSpString("last_login_account"));
        Activity menu = followStarted();
        assertEquals(MenuActivity.class, menu.getClass());
        // The score arrives after the menu has started, so the test waits until it reads the score
        // label followed by 120.
        waitUntil(() -> text(menu, R.id.scoreTv).equals(string(R.string.score) + 120));
        assertEquals(string(R.string.main_account) + "13800000000", text(menu, R.id.accountTv));

        // the next start prefills the account
        BaseConfig.setSpBoolean("is_login", false);
        // The new login screen's account field matches the last_login_account stored above.
        assertEquals("13800000000", text(login(), R.id.account));
    }

    @Test
    public void wrongPasswordEmptyFieldOrUntickedTermsStayOnLogin() {
        agreed();
        Activity login = login();
        logIn(login, "13800000000", "654321");
        // The wrong-password message comes back from the server, so the test waits for its toast.
        waitUntil(() -> "密码错误".equals(lastToast()));
        // An empty password is refused before any request is made, so the toast is checked at
        // once.
        logIn(login, "13800000000", "");
        assertEquals(string(R.string.toast_information_no_complete), lastToast());
        type(login, R.id.password, "123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(false);
        click(login, R.id.btn_login);
        // With the box unticked the agreement toast shows, and none of the three failed attempts
        // started an activity.
        assertEquals(string(R.string.toast_agreement_no_agree), lastToast());
        assertFalse(login.isFinishing());
        assertNull(nextIntent());
    }

    @Test
    public void subAccountLogsInThroughItsOwnEndpoint() {
        agreed();
        Activity login = login();
        logIn(login, "shop01", "123456");
        waitUntil(login::isFinishing);
        // shop01 is stored with the sub type and is shown after the sub-account label.
        assertEquals("sub", BaseConfig.getSpString("account_type"));
        Activity menu = followStarted();
        waitUntil(() -> text(menu, R.id.accountTv).equals(string(R.string.sub_accout) + "shop01"));
    }

    @Test
    public void emailLogsInAndOtherAccountsAreRejected() {
        agreed();
        Activity login = login();
        // A five-digit number is rejected with the invalid-account toast before any request is
        // made, which is why no wait is needed.
        logIn(login, "12345", "123456");
        assertEquals(string(R.string.toast_account_not_valid), lastToast());
        logIn(login, "tester@example.com", "test1234");
        waitUntil(login::isFinishing);
        // An address containing @ is stored with the email type.
        assertEquals("email", BaseConfig.getSpString("account_type"));
        assertEquals(MenuActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        agreed();
        Activity login = login();
        click(login, R.id.agreement);
        // The agreement link starts a web page with the terms url, and starting that intent shows
        // the user agreement title.
        Intent terms = nextIntent();
        assertEquals("https://www.printvendor.example/terms/33-cn.html", terms.getStringExtra("url"));
        Activity web = start(terms);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals(string(R.string.user_agreement), text(web, R.id.title));
        // a volume key leaves the page open
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(web.isFinishing());
        // The second link opens the privacy statement page instead.
        click(login, R.id.agreement2);
        assertEquals(string(R.string.privacy_statement), nextIntent().getStringExtra("title"));
    }
}
