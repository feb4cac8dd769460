/*
 * Base for Robolectric tests that run the real application and its activities against a local
 * BackendStandIn server. A static block fixes Retrofit's platform before any test runs. backend()
 * starts the server once and points the app's URL properties at it. freshProcess drops the
 * EventBus, UserHandle and Http singletons before each test. The other helpers drive the main
 * looper: idle advances its clock, waitUntil mixes looper runs with real sleeps for network
 * answers, and start and followStarted turn requested intents into running activities.
 */
package com.torvoza.btprinter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.UserAction;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.api.bean.TokenBean;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.model.bean.UserInfoBean;
import com.torvoza.btprinter.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * Runs the app as it is joined: MainApplication from the manifest, activities started by the
 * intents the app itself sends. The app keeps process-wide singletons; a real process starts with
 * none, so each test starts with none too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        // On a device Retrofit sees Dalvik and answers on the main thread; the host does the same.
        // OkHttp is loaded first so that it keeps its plain JVM platform.
        new okhttp3.OkHttpClient();
        // The real name is saved so the finally block can restore it.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Class.forName initialises Platform now, so it records the Dalvik answer once;
            // restoring the property afterwards leaves everything else seeing the real VM.
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Created on first use and then kept for later calls.
     */
    private static BackendStandIn backend;

    /** The backend stand-in on a free loopback port, with the app's settings pointing at it. */
    protected static BackendStandIn backend() {
        if (backend == null) {
            try {
                // Port 0 lets the system choose the port; the seed file and job directory paths
                // are relative to the working directory.
                backend = BackendStandIn.start(0, "stubs/server/seed.json", "target/standin-jobs");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Set only on first start: the api URL gets a trailing slash, the cloud URL does not.
            System.setProperty("btprinter.api_url", backend.baseUrl() + "/");
            System.setProperty("btprinter.cloud_url", backend.baseUrl());
        }
        return backend;
    }

    /**
     * Stores what a login leaves behind, through the app's own API calls (LoginActivity does the
     * same from its screen; LoginTest covers that).
     */
    protected static UserInfoBean signIn(String account, String password) {
        backend();
        AppRequestBody.Login body = new AppRequestBody.Login();
        body.username = account;
        body.password = password;
        body.uuid = "test";
        // The account format decides the endpoint: sub-accounts use loginSub, every other account
        // uses login.
        String type = StringUtils.accountType(account);
        try {
            UserAction api = Http.getInstance().getUserAction();
            BaseBean<TokenBean> token = (type.equals(StringUtils.ACCOUNT_TYPE_SUB) ? api.loginSub(body) : api.login(body)).execute().body();
            // A null body or data, as from a refused login, throws here and surfaces as an
            // AssertionError.
            BaseConfig.setSpString("token", token.data.token);
            BaseConfig.setSpString("account", account);
            BaseConfig.setSpString("account_type", type);
            BaseConfig.setSpBoolean("is_login", true);
            // Fetched as the last step, after the token is stored; the caller gets this same
            // object back.
            UserHandle.getInstance().userInfo = api.userInfo().execute().body().data;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return UserHandle.getInstance().userInfo;
    }

    @Before
    public void freshProcess() throws Exception {
        // Each name must match the declared field; a renamed field fails every test with
        // NoSuchFieldException.
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(UserHandle.class, "instance");
        clearStatic(Http.class, "instance");
    }

    protected static void clearStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // The receiver is null because the field is static.
        f.set(null, null);
    }

    /** Starts the activity an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, post-create and resume and makes the window visible, so
            // views are laid out before the test touches them.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the app asked for last, or fails when it asked for none. */
    protected static <T extends Activity> T followStarted() {
        // Pops the queue shared with nextIntent, so an intent already read there cannot be
        // followed here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started");
        return start(next);
    }

    protected static void idle(long ms) {
        // Advances the looper clock by ms, running the tasks due in that span; 0 runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper run, with real time passing for network answers, until done. */
    protected static void waitUntil(BooleanSupplier done) {
        // The ten-second limit is measured in real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs posted work, such as Retrofit callbacks delivered to the main thread, then
            // sleeps so network threads can answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Clicks even a view that is not shown; idle(0) then runs what the click posted.
        v.performClick();
        idle(0);
    }
}
