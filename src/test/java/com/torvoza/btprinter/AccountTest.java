/*
 * Helpers for the account tests, built on AppTest. Input goes straight into EditTexts and clicks.
 * Dialog buttons are found by their text in the window's view tree. Server state is set up or
 * checked through the app's own Retrofit API. nextIntent and followStarted draw on the same queue
 * of started activities, so each intent is seen once.
 */
package com.torvoza.btprinter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.UserAction;
import com.torvoza.btprinter.base.BaseConfig;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;

/** What the account tests share: typing, tapping a text (DialogX buttons) and the app's own API. */
public abstract class AccountTest extends AppTest {

    /**
     * Sets the text directly; the field's TextWatchers still run as they would for typing.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * For fields inside a dialog, looked up from the dialog's root view.
     */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a view that opens a DialogX dialog; the dialog joins the window a moment later. */
    protected static void open(Activity a, int id) {
        click(a, id);
        idle(1000);
    }

    /** Taps the shown view with this text (a dialog's button) inside the activity's window. */
    protected static void tap(Activity a, String text) {
        // Looper time first, so a dialog opened by the previous step is attached before the
        // search.
        idle(1000);
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
        // Runs what the click posted.
        idle(0);
    }

    /**
     * Depth-first over visible views only. Children are tried from last to first, the order in
     * which they are drawn on top, so a dialog button wins over a covered view with the same text.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next activity the app asked for, without starting it. */
    protected static Intent nextIntent() {
        // Each call removes the intent it returns, and returns null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static UserAction api() {
        // Starts the server and sets the URL properties before the API is fetched.
        backend();
        return Http.getInstance().getUserAction();
    }

    protected static <T> T call(Call<T> call) {
        try {
            // body() is null for a non-2xx answer; transport errors become test failures.
            return call.execute().body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static void agreed() {
        BaseConfig.setSpBoolean("is_agree", true);
    }

    /** A process started after the user agreed, as MainApplication.onCreate starts it (DialogX too). */
    protected static void agreedEarlier() {
        agreed();
        MainApplication.application.initThirdSdk();
    }
}
