/*
 * Drives the whole app from its launcher intent without assertions, printing each screen so a run
 * reads like a session on a device. A list of ActivityControllers serves as the back stack. open
 * pushes a screen over a paused top. settle runs the main looper, opens every activity the app
 * asked for, and pops and destroys finished screens while resuming the one uncovered. Each step
 * acts on the showing dialog if there is one, otherwise on the top screen, and is followed by a
 * settle.
 */
package com.torvoza.btprinter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its launcher intent and prints each screen it arrives at. Not a test: the
 * README runs it with -Dtest=StartApp, and -Dsteps="tap:tv_agree;type:account=139...;tap:btn_login"
 * acts as a user would (tap:<view id or text>, type:<view id>=<text>, wait:<ms>, back).
 */
public class StartApp extends AppTest {

    /**
     * The last entry is the top screen; actions and printouts start from it.
     */
    private final List<ActivityController<Activity>> screens = new ArrayList<>();

    @Test
    public void run() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torvoza.btprinter");
        open(launcher);
        // A longer first settle gives the launcher screen time to route onward before the first
        // step.
        settle(2500);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) continue;
            System.out.println("\n>> " + step);
            // kv[1] exists only when the step has a colon; back needs none, while tap, type and
            // wait read it.
            String[] kv = step.split(":", 2);
            // The target is fixed before acting, so a dialog showing now takes the tap or the
            // typing.
            View root = root();
            if (kv[0].equals("tap")) {
                View v = find(root, kv[1]);
                // performClick on a row would not reach the list's item listener, so rows go
                // through the AdapterView with their own position and id.
                if (v.getParent() instanceof AdapterView) { // a list row: the list's item click
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
            } else if (kv[0].equals("type")) {
                // Splitting at the first '=' only lets the typed text itself contain '='.
                String[] it = kv[1].split("=", 2);
                ((EditText) find(root, it[0])).setText(it[1]);
            } else if (kv[0].equals("back")) {
                top().onBackPressed();
            }
            // A wait step only settles for its milliseconds; every other step settles 300 ms, and
            // an unknown verb settles without acting.
            settle(kv[0].equals("wait") ? Long.parseLong(kv[1]) : 300);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** Opens a screen over the top one, which pauses as on a device; a start in a new, cleared task closes them all first. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        // The top pauses first, so a screen a clearing start closes still goes through pause, stop
        // and destroy.
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause();
        // Only both flags together clear the stack; either one alone just pushes the new screen.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        while ((intent.getFlags() & clear) == clear && !screens.isEmpty()) screens.remove(screens.size() - 1).stop().destroy();
        try {
            screens.add(Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and its decor view is the root while it shows.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** Lets the app run for a while, opens what it starts and prints the screen. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // A do-while, so even a zero wait runs one pass of idling, opening and closing.
        do {
            idle(50);
            // The real sleep lets the app's background threads move on between main-looper passes.
            sleep(10);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // An intent with no component is not opened, only printed.
                if (next.getComponent() == null) {
                    System.out.println("(outside the app: " + next + ")");
                } else {
                    open(next);
                }
            }
            // Finished screens close; the one they uncover resumes.
            boolean topResumed = true;
            // Walks from the top down and never removes the last screen, so top() always has one;
            // the app counts as closed when that last one is finishing.
            for (int i = screens.size() - 1; i >= 0 && screens.size() > 1; i--) {
                ActivityController<Activity> screen = screens.get(i);
                if (!screen.get().isFinishing()) continue;
                boolean wasTop = i == screens.size() - 1;
                screens.remove(i);
                // Only a resumed screen is paused. When two finishing screens are on top, the
                // lower was never resumed after the upper closed, so topResumed is false and it
                // goes straight to stop and destroy. A finishing screen below the top was paused
                // when covered and is only stopped and destroyed.
                if (wasTop && topResumed) screen.pause();
                screen.stop().destroy();
                if (wasTop) {
                    topResumed = !top().isFinishing();
                    if (topResumed) screens.get(screens.size() - 1).resume();
                }
            }
        } while (System.currentTimeMillis() < end);
        if (top().isFinishing()) { // the last screen is closed: the app is left
            System.out.println("== (the app has closed)");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        print(top().getWindow().getDecorView(), "  ");
        // A showing dialog has its own window, so its decor view differs from the screen's and is
        // printed under its own heading.
        if (root() != top().getWindow().getDecorView()) {
            System.out.println("  -- dialog on top:");
            print(root(), "    ");
        }
        String toast = lastToast();
        if (toast != null) System.out.println("  toast: " + toast);
    }

    private void print(View v, String indent) {
        // Hidden and gone views are skipped with their whole subtree; views that are neither text
        // nor groups print nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            // The id's entry name leads the line, ready to be used in a tap or type step.
            String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()) + " ";
            System.out.println(indent + "[" + id + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    private View find(View root, String idOrText) {
        // getIdentifier returns 0 for an unknown name, and a known id may be absent from this
        // screen; both cases fall back to matching text.
        int id = root.getResources().getIdentifier(idOrText, "id", "com.torvoza.btprinter");
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null) v = findText(root, idOrText);
        if (v == null) throw new AssertionError("no view " + idOrText + " on this screen");
        return v;
    }

    private View findText(View v, String text) {
        // Depth-first in child order; the first exact match wins, visible or not.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
