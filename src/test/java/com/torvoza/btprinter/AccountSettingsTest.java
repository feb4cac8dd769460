/*
 * Robolectric tests drive the settings screen the way the app reaches it. Each test signs in
 * through the API, starts MenuActivity, taps into SettingActivity and follows the intents the app
 * sends. The checks pair what the screens show (toasts, visibility, dialogs) with what the backend
 * then holds, found by signing in again or by reading UserHandle and BaseConfig. Server answers
 * take real time, so waitUntil follows each request, while dialogs and delayed finishes get looper
 * time through idle.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvoza.btprinter.activity.ChangePwdActivity;
import com.torvoza.btprinter.activity.LoginActivity;
import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.activity.NewBLPActivity;
import com.torvoza.btprinter.activity.SettingActivity;
import com.torvoza.btprinter.activity.SubUserActivity;
import com.torvoza.btprinter.adapter.SubUserAdapter;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.model.bean.SubUserBean;
import com.torvoza.btprinter.model.constant.PrintType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The settings screen's account jobs, reached from the menu as the app opens them. */
public class AccountSettingsTest extends AccountTest {

    /**
     * Agreement and SDK start-up come first, then stored login data, then the menu. The menu thus
     * starts as it would for a user who already agreed and is logged in.
     */
    private static Activity menu(String account, String password) {
        agreedEarlier();
        signIn(account, password);
        return start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
    }

    private static Activity settings(Activity menu) {
        click(menu, R.id.SystemsettingsLL);
        Activity settings = followStarted();
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /**
     * Both callers sign in as the main account first; any answer code other than 200 fails the
     * test.
     */
    private static void addSubuser(String name, String password) {
        AppRequestBody.SubUser body = new AppRequestBody.SubUser();
        body.username = name;
        body.password = password;
        assertEquals(200, call(api().addSubuser(body)).code);
    }

    @Test
    public void subAccountsListAddAndCopy() {
        Activity list = settingsItem("13900000001", R.id.subuser);
        assertEquals(SubUserActivity.class, list.getClass());
        // Dismisses the view reading ok that is shown as the list opens, before anything else is
        // tapped.
        tap(list, string(R.string.ok));
        // Added through the API, not the form. Its later presence in the list shows the screen
        // reloads from the server after a form add.
        addSubuser("shop90", "123456");
        RecyclerView rows = list.findViewById(R.id.recyclerView);

        open(list, R.id.right);
        // The add button lives in the dialog, so its root view is the form whose fields are typed
        // into.
        View form = list.findViewById(R.id.add).getRootView();
        type(form, R.id.account, "shop91");
        type(form, R.id.password, "pw9100");
        // The mismatched confirmation is checked on the spot: the toast is read with no wait.
        type(form, R.id.re_password, "pw9101");
        click(list, R.id.add);
        assertEquals("两次密码输入不一致", lastToast());
        type(form, R.id.re_password, "pw9100");
        click(list, R.id.add);
        List<SubUserBean> subs = ((SubUserAdapter) rows.getAdapter()).getDatas();
        // The list is read once, so the wait relies on the adapter filling this same list object.
        waitUntil(() -> subs.stream().anyMatch(sub -> sub.userName.equals("shop91")));
        assertEquals("子账号已添加", lastToast());
        assertTrue(subs.stream().anyMatch(sub -> sub.userName.equals("shop90")));

        // Half a second of looper time lets the RecyclerView lay out the new rows, so a holder
        // exists at the last position. That last row is taken to be shop91.
        idle(500);
        rows.findViewHolderForAdapterPosition(subs.size() - 1).itemView.findViewById(R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shop91", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the new sub-account logs in
        UserHandle.getInstance().userInfo = null;
        // Succeeding with pw9100 confirms the form sent the password that was typed, not the
        // mismatched confirmation.
        assertEquals("shop91", signIn("shop91", "pw9100").userName);
    }

    /**
     * Signs in with the shared test password, opens settings, taps one item and starts the screen
     * that item asks for.
     */
    private static Activity settingsItem(String account, int item) {
        Activity settings = settings(menu(account, "123456"));
        click(settings, item);
        return followStarted();
    }

    @Test
    public void subAccountChangesItsPassword() {
        // The main account signs in only to create shop92; the menu call below then signs in as
        // shop92 itself.
        signIn("13900000001", "123456");
        addSubuser("shop92", "123456");
        Activity settings = settings(menu("shop92", "123456"));
        // a sub-account neither manages sub-accounts nor deletes the account
        assertEquals(View.GONE, settings.findViewById(R.id.subuser).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.deleteTv).getVisibility());
        click(settings, R.id.changePwd);
        Activity change = followStarted();
        assertEquals(ChangePwdActivity.class, change.getClass());

        // Mismatched new passwords are refused locally first. Then a wrong original password with
        // matching new ones is refused by the server, hence the wait.
        type(change, R.id.org_password, "000000");
        type(change, R.id.password, "654321");
        type(change, R.id.re_password, "654320");
        click(change, R.id.btn_confirm);
        assertEquals(string(R.string.toast_repwd_error), lastToast());
        type(change, R.id.re_password, "654321");
        click(change, R.id.btn_confirm);
        waitUntil(() -> "原密码错误".equals(lastToast()));

        type(change, R.id.org_password, "123456");
        click(change, R.id.btn_confirm);
        waitUntil(() -> "密码已修改".equals(lastToast()));
        // Gives the screen's delayed close time to run before isFinishing is checked.
        idle(2000);
        assertTrue(change.isFinishing());
        // Signing in with the new password proves the server stored it.
        assertEquals("shop92", signIn("shop92", "654321").userName);
    }

    @Test
    public void boundMachineCodeOpensItsPrintTile() {
        Activity menu = menu("13900000001", "123456");
        // Without a bound machine code this tile only toasts; assertNull confirms no screen was
        // asked for.
        click(menu, R.id.menu_4);
        assertEquals(string(R.string.toast_no_print_permission), lastToast());
        assertNull(nextIntent());

        Activity settings = settings(menu);
        open(settings, R.id.addMc);
        // An empty code is refused on the spot; an unknown one only after the server answers.
        click(settings, R.id.add_btn);
        assertEquals(string(R.string.machine_code_cannot_empty), lastToast());
        type(settings.findViewById(R.id.add_btn).getRootView(), R.id.machine_code, "MC-NONE");
        click(settings, R.id.add_btn);
        waitUntil(() -> "机器码不存在".equals(lastToast()));

        open(settings, R.id.addMc);
        type(settings.findViewById(R.id.add_btn).getRootView(), R.id.machine_code, "MC-ACC-0002");
        click(settings, R.id.add_btn);
        // Waits for the permission in UserHandle rather than the toast, so the menu tap below sees
        // it granted.
        waitUntil(() -> UserHandle.hasPermission(PrintType.BLE_PIC));
        assertEquals("绑定成功", lastToast());

        click(menu, R.id.menu_4);
        assertEquals(NewBLPActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Opening the tile also stores print_mode 2 in the shared settings.
        assertEquals(2, BaseConfig.getSpInt("print_mode"));
    }

    @Test
    public void deletedAccountCanNoLongerLogIn() {
        Activity settings = settings(menu("13900000002", "123456"));
        open(settings, R.id.deleteTv);
        // Cancelling the confirmation must leave the login flag set.
        tap(settings, string(R.string.cancle));
        idle(1000);
        assertTrue(BaseConfig.getSpBoolean("is_login"));
        open(settings, R.id.deleteTv);
        tap(settings, string(R.string.delete_account));
        // Confirmed deletion closes settings, asks for LoginActivity and clears the flag. A direct
        // API login with the same credentials then gets no data back.
        waitUntil(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertFalse(BaseConfig.getSpBoolean("is_login"));
        assertNull(RegisterTest.login("13900000002", "123456").data);
    }

    @Test
    public void logoutClosesEveryScreenAndForgetsTheUser() {
        Activity menu = menu("13800000000", "123456");
        Activity settings = settings(menu);
        click(settings, R.id.logout);
        // Logout finishes both screens, not just the top one.
        assertTrue(menu.isFinishing());
        assertTrue(settings.isFinishing());
        // Replays every intent asked for since the test began; after the clearing start, only the
        // login screen is left.
        List<Intent> task = task();
        assertEquals(1, task.size());
        assertEquals(LoginActivity.class.getName(), task.get(0).getComponent().getClassName());
        assertEquals("", BaseConfig.getSpString("token"));
        assertNull(UserHandle.getInstance().userInfo);

        // the next login leaves one menu, the task's only screen, so back from it leaves the app
        Activity login = start(task.get(0));
        LoginTest.logIn(login, "13800000000", "123456");
        // Logging in finishes the login screen; the menu it asks for becomes the task's only
        // entry.
        waitUntil(login::isFinishing);
        task = task();
        assertEquals(1, task.size());
        assertEquals(MenuActivity.class.getName(), task.get(0).getComponent().getClassName());
    }

    /** The screens a device keeps of those the app started: a start in a new, cleared task closes the ones before it. */
    private static List<Intent> task() {
        // Consumes the intent queue in order. [SettingActivity, LoginActivity with
        // NEW_TASK|CLEAR_TASK] gives [LoginActivity], because both flags must be set for a start
        // to drop earlier entries. An intent with NEW_TASK alone is just appended.
        List<Intent> task = new ArrayList<>();
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        for (Intent next; (next = nextIntent()) != null; ) {
            if ((next.getFlags() & clear) == clear) task.clear();
            task.add(next);
        }
        return task;
    }

    @Test
    public void helpAndAboutOpenTheirPages() {
        Activity settings = settings(menu("13800000000", "123456"));
        click(settings, R.id.help);
        // Help is only asked for, not started; its title and url extras are checked on the intent.
        Intent help = nextIntent();
        assertEquals(string(R.string.help_group), help.getStringExtra("title"));
        assertEquals("https://help.example/forum-1-1.htm?tagids=1", help.getStringExtra("url"));
        click(settings, R.id.about);
        // About is started, so its own title view and intent extra are checked.
        Activity about = followStarted();
        assertEquals(string(R.string.about_us), text(about, R.id.title));
        assertEquals("https://help.example/thread-14.htm", about.getIntent().getStringExtra("url"));
        assertEquals("1.0", text(settings, R.id.version));
    }
}
