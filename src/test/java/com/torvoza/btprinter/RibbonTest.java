/*
 * Shared base for the ribbon tests. A @Before step resets the static print state and pairs one
 * named Bluetooth printer. The helpers then drive the app as a user would: from a menu tile to the
 * editor, the text screen and the print screen. The editor is kept as an ActivityController so
 * helpers can pause and resume it, which is how it picks up text confirmed on another screen. Once
 * openPrinterConnected has connected, a background thread copies every byte the app writes to the
 * printer socket into a buffer. printedBytes, printed and printedJob read that buffer.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.activity.PrinterActivity;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.model.Global;
import com.torvoza.btprinter.model.PrintManager;
import com.torvoza.btprinter.model.PrintModel;
import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.model.ViewConfigManager;
import com.torvoza.btprinter.view.ribbon.RibbonMainBackground;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The ribbon screens as a user reaches them: signed in, a menu tile, the editor; a paired
 * Bluetooth printer whose received bytes are read from Robolectric's socket.
 */
public abstract class RibbonTest extends AppTest {
    /**
     * The paired device's address; drainPrinter looks the same device up again by it.
     */
    static final String MAC = "00:11:22:33:44:55";
    /**
     * Null until drainPrinter runs, so printedBytes, printed and printedJob need a connection
     * first; each connect replaces it with a new buffer.
     */
    private ByteArrayOutputStream received;

    /** What a new process starts with: the print singletons and Global's initial values. */
    @Before
    public void freshRibbonState() throws Exception {
        // Static fields outlive a test in this JVM, so the singletons are dropped and the Global
        // values set back before every test.
        clearStatic(PrintManager.class, "mInstance");
        clearStatic(ViewConfigManager.class, "mInstance");
        PrintManager.isConnect = false;
        PrintModel.dataStr = null;
        Global.calculateType = 1;
        Global.isHeng = false;
        Global.fenshu = 1;
        Global.speed = "1.5";
        Global.density = "5";
        Global.speedPosition = null;
        Global.densityPosition = null;
        // granted and paired by the user in the system settings
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.READ_MEDIA_IMAGES);
        // This single bonded device is the row at position 0 of the device list that
        // openPrinterConnected taps.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(printer).setName("XP-P323B");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    /** Taps a menu tile (signed in before); returns the editor it opens, kept to pause and resume it. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<Activity> openEditor(int tile) {
        Activity menu = start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        click(menu, tile);
        // Only the intent is captured here; a tile that starts no activity leaves it null and the
        // next line fails on it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // setup() takes the editor through create, start and resume, as a launch on a device
            // would.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the text (and the lower line of a couplet) on the text screen, confirms; back to the editor. */
    protected static Activity typeRibbon(ActivityController<Activity> editor, String up, String down) {
        click(editor.get(), R.id.btn_test);
        Activity text = followStarted();
        // Couplet mode is chosen before any text is set, and the second field is filled only when
        // a lower line is given.
        if (down != null) click(text, R.id.rb_shuang);
        ((EditText) text.findViewById(R.id.edit_text)).setText(up);
        if (down != null) ((EditText) text.findViewById(R.id.edit_text_2)).setText(down);
        click(text, R.id.right);
        assertTrue(text.isFinishing());
        // Pausing and resuming plays the return to the editor, so its resume step reads the
        // confirmed text.
        editor.pause().resume();
        idle(100); // the preview's next frame lays it out (a print in picture mode draws it)
        return text;
    }

    /** The preview's cells. */
    protected static List<View> cells(Activity editor) {
        ViewGroup ribbon = ((RibbonMainBackground) editor.findViewById(R.id.rl_main)).getRibbonView();
        List<View> cells = new ArrayList<>();
        // Children in layout order, character cells and any other views alike.
        for (int i = 0; i < ribbon.getChildCount(); i++) cells.add(ribbon.getChildAt(i));
        return cells;
    }

    /** The preview's character cell showing text, or null. */
    protected static TextView cell(Activity editor, String text) {
        for (View v : cells(editor)) {
            // contentEquals compares the characters of whatever CharSequence the cell holds, spans
            // included; the first exact match wins.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        return null;
    }

    protected static FrameLayout.LayoutParams place(View cell) {
        // The cast assumes each cell sits in a FrameLayout; tests read leftMargin as a cell's
        // horizontal place.
        return (FrameLayout.LayoutParams) cell.getLayoutParams();
    }

    /** Binds a free machine code of the Bluetooth picture type through the app's call and signs in again. */
    protected static void bindPicturePrinter() {
        signIn("13800000000", "123456");
        // Each pass first checks permission "5" from the last sign-in. An account that already has
        // it adds nothing, and one that gets it from the first code never tries the second. If
        // neither code grants it, the loop simply ends.
        for (String code : new String[]{"MC-BLEPIC-0002", "MC-BLEPIC-0001"}) {
            if (UserHandle.hasPermission("5")) break;
            AppRequestBody.Machine body = new AppRequestBody.Machine();
            body.machineCode = code;
            try {
                Http.getInstance().getUserAction().addMachine(body).execute();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Signing in again reloads the account, so the next hasPermission check sees the
            // machine just added.
            signIn("13800000000", "123456");
        }
    }

    /** From the editor's print button to the print screen, connected to the paired printer. */
    protected PrinterActivity openPrinterConnected(Activity editor) {
        click(editor, R.id.btn_dayin);
        PrinterActivity printer = followStarted();
        // The status line opens the device list; row 0 there is the only bonded printer.
        click(printer, R.id.status);
        Activity list = followStarted();
        ListView paired = list.findViewById(R.id.listView1);
        paired.performItemClick(paired.getChildAt(0), 0, 0);
        waitUntil(() -> PrintManager.isConnect);
        // Draining starts only after the connection is up and with a new buffer, so bytes from an
        // earlier connection stay out of it.
        drainPrinter();
        return printer;
    }

    /** Reads what reaches the printer's socket (its pipe holds only 1 KB) on a thread of its own. */
    private void drainPrinter() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        received = out;
        try {
            BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                    .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            // The sink is the reading end of what the app writes to its socket for this device.
            InputStream in = shadowOf(socket).getOutputStreamSink();
            // A thread of its own keeps the small pipe emptied, so the app's writes do not stall
            // while the test waits on the main thread.
            Thread t = new Thread(() -> {
                byte[] buf = new byte[8192];
                try {
                    // read returns -1 when the stream ends, which stops the loop; an exception
                    // from a closed pipe ends the thread quietly.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        // received is this same object and is the lock in printedBytes, so a copy
                        // never sees a half-written chunk.
                        synchronized (out) {
                            out.write(buf, 0, n);
                        }
                    }
                } catch (Exception ignored) {
                }
            });
            // Daemon, so a thread still blocked in read does not keep the JVM alive after the
            // tests.
            t.setDaemon(true);
            t.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The bytes the printer got so far. */
    protected byte[] printedBytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** The bytes the printer got so far, as text. */
    protected String printed() {
        // Binary raster bytes decode to replacement characters, but ASCII command text such as the
        // PRINT line stays searchable.
        return new String(printedBytes(), StandardCharsets.UTF_8);
    }

    /** Waits until the printer got a whole job (up to its PRINT line). */
    protected String printedJob() {
        waitUntil(() -> printed().contains("PRINT "));
        // A short idle after the PRINT line is seen gives any bytes still in flight time to reach
        // the buffer before the final read.
        idle(200);
        return printed();
    }
}
