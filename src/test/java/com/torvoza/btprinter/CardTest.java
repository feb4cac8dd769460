/*
 * Base for the card tests. It signs in, opens the card home from the menu and keeps that screen's
 * controller, so the list can be paused and resumed as when the user comes back. Helpers drive the
 * editor as a user would: touch sequences on element views, typing into dialog fields, answering
 * the image picker with a generated PNG, and saving under a name. Results are read back from
 * views, the CardTemple table and JSON files. Activity following, idling and signing in come from
 * AppTest.
 */
package com.torvoza.btprinter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvoza.btprinter.activity.CardPrint.CardHomeActivity;
import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.database.DBHelper;
import com.torvoza.btprinter.model.card.view.CardElementView;
import com.torvoza.btprinter.view.CardView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The card designer as a user works it from the menu's card tile; helpers for its screens. */
public abstract class CardTest extends AppTest {

    /**
     * Set by openCardHome; backToList reads it, so a test must open the card home before coming
     * back to the list.
     */
    protected ActivityController<CardHomeActivity> homeScreen;

    /** Signs in with an account that may print cards and taps the card tile. */
    protected CardHomeActivity openCardHome() {
        return openCardHome("13800000000", "123456");
    }

    protected CardHomeActivity openCardHome(String account, String password) {
        signIn(account, password);
        // the user has let the app read pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The permission is granted to the application before any screen starts.
        MenuActivity menu = start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        click(menu, R.id.menu_3);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The card home is built from the intent the menu started, so it gets that intent's
        // extras, and setup takes it to resumed.
        homeScreen = Robolectric.buildActivity(CardHomeActivity.class, next).setup();
        idle(100);
        return homeScreen.get();
    }

    /** The editor of a new design, from the list's add button. */
    protected Activity newDesign() {
        click(openCardHome(), R.id.btn_add);
        return followStarted();
    }

    /** The list again, as the user comes back to it. */
    protected RecyclerView backToList() {
        // Pausing and then resuming makes the list reload as on the user's return, and the idle
        // lets it rebind.
        homeScreen.pause().resume();
        idle(100);
        return homeScreen.get().findViewById(R.id.recyclerView);
    }

    /** The editor once its card is built (500 ms after start). */
    protected static CardView editor(Activity editor) {
        // 600 ms covers the 500 ms delayed build. The card is the container's first child.
        idle(600);
        return (CardView) ((ViewGroup) editor.findViewById(R.id.layout_container)).getChildAt(0);
    }

    protected static CardElementView layer(CardView card, int index) {
        // Only CardElementView children are counted, so other children of the card don't shift the
        // index. n++ == index compares before incrementing: index 0 is the first element view,
        // index 1 the second.
        int n = 0;
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i) instanceof CardElementView && n++ == index) {
                return (CardElementView) card.getChildAt(i);
            }
        }
        throw new AssertionError("no layer " + index);
    }

    /** A finger down on the middle of a view of the app, moved by (dx, dy) px and lifted. */
    protected static void drag(View v, float dx, float dy) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        touch(v, x, y, x + dx, y + dy);
    }

    /** A finger down on a view at (x0, y0), moved to (x1, y1) and lifted (raw coordinates). */
    protected static void touch(View v, float x0, float y0, float x1, float y1) {
        // All three events share the down time t, with event times 50 ms apart. The coordinates
        // are handed to the view unchanged.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        // The idle after MOVE lets work posted by the move run before the finger lifts.
        idle(20);
        // Robolectric's legacy graphics leave a view's pivot at 0; a device keeps it at the centre.
        View e = v instanceof CardElementView ? v : (View) v.getParent();
        // The pivot belongs to the element view: v itself, or its parent when v is a child inside
        // it. It is set before UP so the lift is handled with a centred pivot.
        if (e instanceof CardElementView) {
            e.setPivotX(e.getWidth() / 2f);
            e.setPivotY(e.getHeight() / 2f);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        idle(100);
    }

    protected static void tap(View v) {
        // A zero-distance drag at the centre: down, a move in place, then up.
        drag(v, 0, 0);
    }

    protected static Dialog dialog() {
        // The latest dialog shown anywhere, not tied to one activity.
        return ShadowDialog.getLatestDialog();
    }

    protected static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle(100);
    }

    /** Types into a field the way the keyboard does: the field has focus. */
    protected static void type(Dialog d, int id, String text) {
        EditText e = d.findViewById(id);
        // Focus comes before the text so the field reacts as it would to the keyboard.
        e.requestFocus();
        e.setText(text);
        idle(100);
    }

    /** Types a colour into the colour picker a sheet opened and confirms it. */
    protected static void pickColour(String hex) {
        AlertDialog picker = (AlertDialog) dialog();
        // The latest dialog must be the picker. Its first EditText takes the hex, then the
        // positive button confirms.
        find(picker.getWindow().getDecorView(), EditText.class).setText(hex);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Answers the system picker the editor started with a picture of w x h px. */
    protected static void pickPicture(Activity editor, int w, int h) throws Exception {
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Fails unless the last activity started for a result is a GET_CONTENT picker.
        if (!Intent.ACTION_GET_CONTENT.equals(picker.getAction())) throw new AssertionError(picker);
        // A solid blue PNG of w x h px is written to the cache directory, named by size, so the
        // delivered image has a known size.
        File f = new File(editor.getCacheDir(), "pick" + w + "x" + h + ".png");
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered as if the picker had returned the file's URI.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle(100);
    }

    /** Taps 保存, names the design and waits until the editor has gone back. */
    protected static void save(Activity editor, String name) {
        click(editor, R.id.right);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edittext)).setText(name);
        d.findViewById(R.id.dialog_confirm_sure).performClick();
        // Polls until the editor finishes, which happens after the confirmed save.
        waitUntil(editor::isFinishing);
    }

    /** The CardTemple row of a design by title: {id, snapshot, content, width, height}. */
    protected static String[] row(String title) {
        // A parameterised query on the title. It returns null when no row matches, uses the first
        // row when titles repeat, and try-with-resources closes the cursor.
        try (Cursor c = DBHelper.getHelper().getReadableDatabase().rawQuery(
                "select id, snapshot, content, width, height from CardTemple where title = ?", new String[]{title})) {
            if (!c.moveToFirst()) return null;
            return new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)};
        }
    }

    protected static <T> T find(View v, Class<T> type) {
        // Searches depth-first, starting with v itself, and returns the first match or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    protected static String text(View v, int id) {
        // Fails with an exception if the id is missing or its view is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static JsonObject json(String path) throws Exception {
        // Reads the whole file as UTF-8 and requires a JSON object at the top level.
        return new JsonParser().parse(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8")).getAsJsonObject();
    }
}
