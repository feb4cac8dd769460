/*
 * Exercises registration and password reset, both reached from links on the login screen.
 * fromLogin starts login with consent given, taps a link and follows the activity that the tap
 * started. getCode types a phone number, requests a code, waits for the sent toast and then types
 * the code that backend() holds for that phone and type; type "1" is used for registering and "2"
 * for resetting. Each success is confirmed by calling the login api directly with the new
 * password. The machine-code requirement is a backend switch that one test turns off and then
 * restores in a finally block.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torvoza.btprinter.activity.ForgotActivity;
import com.torvoza.btprinter.activity.LoginActivity;
import com.torvoza.btprinter.activity.RegisterActivity;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.api.bean.TokenBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Register (with and without a machine code) and reset a forgotten password, each with the SMS code from the stand-in. */
public class RegisterTest extends AccountTest {

    /** The screen a tap on the login screen's link opens. */
    private static Activity fromLogin(int link) {
        backend();
        agreed();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, link);
        // Waits until the tap has queued an activity before following it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return followStarted();
    }

    private static void getCode(Activity a, String phone, String type) {
        type(a, R.id.account, phone);
        click(a, R.id.register_get_code);
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        // The code is read back from backend() for this phone and type, so the test needs no fixed
        // value.
        type(a, R.id.code, backend().smsCode(phone, type));
    }

    private static void passwords(Activity a, String password, String again) {
        type(a, R.id.password, password);
        type(a, R.id.re_password, again);
    }

    /**
     * Skips the UI: sends the login body straight to the api and returns the raw response, whose
     * code and data fields the tests check.
     */
    static BaseBean<TokenBean> login(String account, String password) {
        AppRequestBody.Login body = new AppRequestBody.Login();
        body.username = account;
        body.password = password;
        return call(api().login(body));
    }

    @Test
    public void registersWithTheSmsCodeAndARequiredMachineCode() {
        Activity register = fromLogin(R.id.register);
        assertEquals(RegisterActivity.class, register.getClass());
        // A machine code is required by default, so its field is visible.
        assertEquals(View.VISIBLE, register.findViewById(R.id.machine_code_layout).getVisibility());
        getCode(register, "13700000001", "1");
        idle(1000);
        // One second after the request, the get-code button shows a countdown at 59 seconds.
        assertEquals("59s后重新获取", text(register, R.id.register_get_code));
        passwords(register, "abc123", "abc123");

        // the required machine code left empty, then passwords that differ: nothing is sent
        click(register, R.id.btn_register);
        // An empty machine code is reported as incomplete information before the passwords are
        // compared.
        assertEquals(string(R.string.toast_information_no_complete), lastToast());
        type(register, R.id.machine_code, "MC-ACC-0001");
        type(register, R.id.re_password, "abc124");
        click(register, R.id.btn_register);
        assertEquals(string(R.string.toast_repwd_error), lastToast());

        type(register, R.id.re_password, "abc123");
        click(register, R.id.btn_register);
        // Registering asks for confirmation first, and tapping OK is what sends the request.
        tap(register, string(R.string.ok));
        waitUntil(register::isFinishing);
        assertEquals("注册成功", lastToast());
        // A code of 200 from a direct login shows that the account exists with the chosen
        // password.
        assertEquals(200, login("13700000001", "abc123").code);
    }

    @Test
    public void registersWithoutMachineCodeWhenNoneIsRequired() {
        backend().needMachineCode(false);
        try {
            Activity register = fromLogin(R.id.register);
            // Without the requirement, both the machine-code field and the tips line are gone.
            assertEquals(View.GONE, register.findViewById(R.id.machine_code_layout).getVisibility());
            assertEquals(View.GONE, register.findViewById(R.id.tips).getVisibility());
            getCode(register, "13700000002", "1");
            passwords(register, "abc123", "abc123");
            // A wrong code passes the screen's own checks but is refused by the server, and the
            // screen stays open.
            type(register, R.id.code, "0");
            click(register, R.id.btn_register);
            tap(register, string(R.string.ok));
            waitUntil(() -> "验证码错误".equals(lastToast()));
            assertFalse(register.isFinishing());

            type(register, R.id.code, backend().smsCode("13700000002", "1"));
            click(register, R.id.btn_register);
            tap(register, string(R.string.ok));
            waitUntil(register::isFinishing);
            assertEquals(200, login("13700000002", "abc123").code);
        } finally {
            // Restores the default so that later tests need a machine code again.
            backend().needMachineCode(true);
        }
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() {
        Activity forgot = fromLogin(R.id.forgot);
        assertEquals(ForgotActivity.class, forgot.getClass());
        click(forgot, R.id.register_get_code);
        // Asking for a code with no phone number entered shows the phone hint instead of sending
        // anything.
        assertEquals(string(R.string.input_phone_hint), lastToast());
        getCode(forgot, "13900000003", "2");
        passwords(forgot, "new456", "new457");
        click(forgot, R.id.btn_register);
        assertEquals(string(R.string.toast_repwd_error), lastToast());

        type(forgot, R.id.re_password, "new456");
        click(forgot, R.id.btn_register);
        waitUntil(() -> "密码已重置".equals(lastToast()));
        // The screen finishes some time after the reset toast, so the test idles for two seconds
        // before checking.
        idle(2000);
        assertTrue(forgot.isFinishing());
        assertEquals(200, login("13900000003", "new456").code);
        // The old password no longer returns any data once the reset is done.
        assertNull(login("13900000003", "123456").data);
    }
}
