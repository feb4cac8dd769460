/*
 * Tests the Wi-Fi print screen against a local PrinterStandIn that answers discovery and records
 * each raster job it receives. printScreen signs in with Wi-Fi access, stores a 60 × 500 mm paper
 * size, types a ribbon in that tile's editor and builds the print screen from the intent it
 * starts. print then taps start and returns the job that follows. Job assertions read density,
 * copies, width in dots, rows and 96-row bands, so each expected number follows from the stored
 * paper size.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.torvoza.btprinter.activity.PrinterActivity;
import com.torvoza.btprinter.activity.SearchIpActivity;
import com.torvoza.btprinter.model.PrintManager;
import com.torvoza.btprinter.utils.PicFromPrintUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.PrinterStandIn;

/** The Wi-Fi tile's print screen: finding the printer, typing its address, the raster jobs it gets. */
public class WifiPrintTest extends RibbonTest {
    /**
     * Started once and shared by every test in the JVM, since the system properties pointing at it
     * stay set.
     */
    private static PrinterStandIn printer;

    /** The printer stand-in on 127.0.0.2 (discovery on the app's port 28066), with the app's settings pointing at it. */
    static PrinterStandIn printer() {
        if (printer == null) {
            try {
                printer = PrinterStandIn.start("127.0.0.2", 28066, 0, 0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The properties are set right after the server starts and before any screen opens, so
            // code reading them reaches this server.
            System.setProperty("btprinter.udp_broadcast", printer.host());
            System.setProperty("easylink.host", printer.host());
            System.setProperty("easylink.port", String.valueOf(printer.easyLinkPort()));
        }
        return printer;
    }

    /** Signed in with the Wi-Fi permission: the ribbon typed in the editor, then its print screen. */
    private static ActivityController<PrinterActivity> printScreen(String up, String down) {
        printer();
        // commit() writes synchronously, so the editor opened below already reads the 60 mm width
        // and 500 mm height.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pagerWith", 60).putInt("pagerHeight", 500).commit();
        signIn("tester@example.com", "test1234");
        ActivityController<Activity> editor = openEditor(R.id.menu_2);
        typeRibbon(editor, up, down);
        click(editor.get(), R.id.btn_dayin);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is returned, not only the activity, so a test can pause and resume the
        // print screen.
        return Robolectric.buildActivity(PrinterActivity.class, next).setup();
    }

    /** Taps print and waits for the job the printer stand-in receives. */
    private static PrinterStandIn.Job print(Activity screen) throws InterruptedException {
        // Jobs only accumulate, so the count before the tap is the index of the job this tap
        // produces.
        int before = printer.jobs().size();
        click(screen, R.id.start);
        waitUntil(() -> printer.jobs().size() > before);
        return printer.jobs().get(before);
    }

    private static void increase(Activity screen, int stepper) {
        screen.findViewById(stepper).findViewById(R.id.increase_btn).performClick();
    }

    @Test
    public void searchFindsThePrinterAndTheRibbonPrintsOnIt() throws Exception {
        PrinterActivity screen = printScreen("福寿安康", null).get();
        assertEquals(screen.getString(R.string.wifi_print_title), text(screen, R.id.title));
        click(screen, R.id.search_ip);
        Activity search = followStarted();
        assertEquals(SearchIpActivity.class, search.getClass());
        idle(1000); // the first query goes out a second after the screen opens
        ListView found = search.findViewById(R.id.listView1);
        waitUntil(() -> found.getAdapter().getCount() > 0);
        String address = "127.0.0.2:" + printer.printPort();
        assertEquals(address, found.getAdapter().getItem(0));
        // The item click needs no row view here; position 0 is the address found.
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(address, text(screen, R.id.status));
        // The choice is kept in the default preferences under search_ip as well as shown on the
        // status line.
        assertEquals(address, PreferenceManager.getDefaultSharedPreferences(screen).getString("search_ip", null));

        increase(screen, R.id.amount_nongdu);
        increase(screen, R.id.amount_fenshu);
        PrinterStandIn.Job job = print(screen);
        assertTrue(job.reset && job.endMark && !job.truncated);
        assertEquals(Integer.valueOf(60), job.density); // the stored 5, shown as 50, one step up
        assertEquals(60 * 8, job.widthDots());
        // 60 mm × 8 = 480 dots across, and 500 mm × 8 = 4000 rows.
        assertEquals(500 * 8, job.totalRows);
        assertEquals(42, job.bands()); // 41 of 96 rows and 64 left
        assertEquals(Integer.valueOf(1), job.copies); // two copies
        // No bytes fell outside the commands the server parses.
        assertEquals(0, job.strayBytes);
    }

    @Test
    public void leavingTheSearchReleasesItsSocket() throws Exception {
        printer();
        Robolectric.buildActivity(SearchIpActivity.class).setup().pause().stop().destroy();
        // dgSocket is private, so reflection reads it from the singleton after the search screen
        // is destroyed.
        Field socket = PrintManager.class.getDeclaredField("dgSocket");
        socket.setAccessible(true);
        assertTrue(((DatagramSocket) socket.get(PrintManager.getInstance())).isClosed());
    }

    @Test
    public void aTypedAddressTakesTheCouplet() throws Exception {
        ActivityController<PrinterActivity> controller = printScreen("福如东海", "寿比南山");
        PrinterActivity screen = controller.get();
        // After the auto switch, the address comes from the ip and port rows typed below rather
        // than from a search.
        click(screen, R.id.auto);
        click(screen, R.id.layout_ip);
        // Each row opens a value screen whose save keeps the typed value.
        Activity value = followStarted();
        ((EditText) value.findViewById(R.id.value)).setText("127.0.0.2");
        click(value, R.id.save);
        click(screen, R.id.layout_port);
        value = followStarted();
        ((EditText) value.findViewById(R.id.value)).setText(String.valueOf(printer.printPort()));
        click(value, R.id.save);
        // Pausing and resuming rereads the typed host and port into the status line.
        controller.pause().resume();
        assertEquals("127.0.0.2:" + printer.printPort(), text(screen, R.id.status));

        PrinterStandIn.Job job = print(screen);
        assertEquals(Integer.valueOf(50), job.density);
        assertEquals(60 * 8, job.widthDots());
        assertEquals(2 * 500 * 8, job.totalRows); // the upper, then the lower ribbon
        // 2 × 4000 = 8000 rows: 83 full bands of 96 make 7968, and the last 32 rows make the 84th.
        assertEquals(84, job.bands());
        assertEquals(Integer.valueOf(0), job.copies); // one copy, always said for a couplet
        assertEquals(0, job.strayBytes);
        // a short upper ribbon over a long lower one: both rasters fit in the job
        byte[] two = PicFromPrintUtils.draw2PxPoint2(Bitmap.createBitmap(480, 96, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(480, 960, Bitmap.Config.ARGB_8888));
        // 480 px is 60 bytes a row. The 96 + 960 = 1056 rows make 11 bands of 96, each with 8
        // bytes besides its 60 × 96 data bytes. Another 2 + 7 and 4 + 5 bytes lie outside the
        // bands.
        assertEquals(2 + 7 + 11 * (8 + 60 * 96) + 4 + 5, two.length);
    }

    @Test
    public void aRefusedConnectionIsReportedOnTheMainThread() throws Exception {
        int closed;
        // A port opened and closed at once has nothing listening, so connecting to it is refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.2"))) {
            closed = s.getLocalPort();
        }
        AtomicReference<Thread> reported = new AtomicReference<>();
        PrintManager.getInstance().connectWifi(new PrintManager.IConnectWifi() {
            @Override
            public void connectSuccess() {
            }

            @Override
            public void failed(String errorMsg) {
                // Records the thread the failure callback runs on; connectSuccess stays empty
                // because only failure is expected.
                reported.set(Thread.currentThread());
            }
        }, "127.0.0.2", closed);
        waitUntil(() -> reported.get() != null);
        assertEquals(Looper.getMainLooper().getThread(), reported.get());
    }

    @Test
    public void printingWithNoAddressOnlyWarns() throws Exception {
        PrinterActivity screen = printScreen("福寿安康", null).get();
        int before = printer.jobs().size();
        click(screen, R.id.start);
        // With no searched address, tapping print shows an error SweetAlertDialog and sends
        // nothing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals(screen.getString(R.string.toast_wifi_need_search), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        // With the auto switch tapped and no ip or port typed, print reports the setup error as a
        // toast.
        click(screen, R.id.auto);
        click(screen, R.id.start);
        waitUntil(() -> screen.getString(R.string.toast_wifi_set_error).equals(lastToast()));
        // A real pause gives any job sent anyway time to reach the server before the count is
        // compared.
        Thread.sleep(300);
        assertEquals(before, printer.jobs().size());
    }
}
