/*
 * Drives the editor and printer screens under Robolectric and checks the exact command text the
 * connected Bluetooth printer receives: TSPL setup on connect, TSPL text and bitmap jobs, a ZPL
 * bitmap list, a blank feed, and the warning shown when no printer is bound. Each test first
 * stores the preferences it needs, then signs in or binds a printer, opens an editor by its menu
 * id and opens the printer screen from it, so the settings are in place before the screens read
 * them. Finished jobs are also checked against the local database and the backend's print history,
 * which is polled with waitUntil because a record may not be there yet.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.torvoza.btprinter.activity.PrinterActivity;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.database.DBHelper;
import com.torvoza.btprinter.model.PrintManager;
import com.torvoza.btprinter.model.bean.PrintHistoryBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/** Connecting to the Bluetooth printer and what each print sends it. */
public class BluetoothPrintTest extends RibbonTest {

    /**
     * The app's default SharedPreferences; the tests write with commit(), which is synchronous, so
     * the values are stored before the screens that read them open.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Calls getPrintHistory(1, 100) synchronously through execute() and returns its rows; any
     * failure, including a null body, is rethrown as an AssertionError so a polling test fails on
     * it instead of hiding it.
     */
    private static List<PrintHistoryBean> backendRecords() {
        try {
            return Http.getInstance().getUserAction().getPrintHistory(1, 100).execute().body().rows;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void connectingSendsTheCutterSetting() {
        // Written before sign-in and before the printer screen opens, so the connection step
        // already sees "caijian" as true.
        prefs().edit().putBoolean("caijian", true).commit();
        signIn("13800000000", "123456");
        PrinterActivity printer = openPrinterConnected(openEditor(R.id.menu_1).get());
        // The connection output arrives asynchronously; waiting for OFFSET, the last command
        // expected, makes sure the whole setup is written before the exact comparison below.
        waitUntil(() -> printed().contains("OFFSET"));
        // An exact match: connecting sends only the SET CUTTER line and the offset, and nothing
        // else.
        assertEquals("SET CUTTER 1\r\nOFFSET -40\r\n", printed());
        assertEquals(printer.getString(R.string.printer_connected), text(printer, R.id.status));
    }

    @Test
    public void printsTheCoupletAsTsplText() throws Exception {
        // Speed 3 and density 8 differ from the 1.5 and 5 seen in the other jobs, so the job can
        // only have taken them from these stored values.
        prefs().edit().putFloat("dayinsudu", 3f).putInt("dayinnongdu", 8).putBoolean("luokuan", true)
                .putString("luokuan_name", "敬挽").commit();
        signIn("13800000000", "123456");
        ActivityController<Activity> editor = openEditor(R.id.menu_1);
        Activity text = typeRibbon(editor, "福如东海", "寿比南山");
        PrinterActivity printer = openPrinterConnected(editor.get());
        // One click on the amount stepper's increase button raises the copies from 1 to 2, which
        // shows up as PRINT 2 and as the recorded num "2".
        printer.findViewById(R.id.amount_fenshu).findViewById(R.id.increase_btn).performClick();
        click(printer, R.id.start);

        String job = printedJob();
        // the stored defaults, the steppers untouched
        assertTrue(job, job.contains("SPEED 3.0\r\nDENSITY 8\r\nSIZE 70 mm,2000 mm\r\n"));
        // split("") yields one string per character, and each character must appear in its own
        // TEXT command using HANZI.TTF; the coordinates may be negative or fractional.
        for (String c : "福如东海寿比南山".split("")) {
            assertTrue(c, Pattern.compile("\nTEXT [-\\d.]+,[-\\d.]+,\"HANZI.TTF\",\\d+,\\d+,\\d+,\"" + c + "\"\r\n").matcher(job).find());
        }
        // the inscription in the font of the mode the text screen shows (old mode: no LK.TTF)
        assertTrue(((CompoundButton) text.findViewById(R.id.switch_old)).isChecked());
        assertTrue(job.contains("\"敬\"") && !job.contains("LK.TTF"));
        assertTrue(job.endsWith("PRINT 2\r\n"));
        assertTrue(printer.isFinishing());

        // The job is also kept locally: exactly one config row has the second line as mainText_2.
        assertEquals(1, DBHelper.getHelper().getConfigHosDao().queryForEq("mainText_2", "寿比南山").size());
        waitUntil(() -> backendRecords().stream().anyMatch(r -> "上联：福如东海\n下联：寿比南山".equals(r.content)));
        PrintHistoryBean record = backendRecords().stream().filter(r -> "上联：福如东海\n下联：寿比南山".equals(r.content)).findFirst().get();
        // printerType "1" for this text job, against "5" for the picture printer's job in
        // printsTheRibbonAsABitmap.
        assertEquals("1", record.printerType);
        assertEquals("2", record.num);
        assertEquals("2000", record.length);
    }

    @Test
    public void printsTheRibbonAsABitmap() {
        // A picture printer is bound instead of signing in, so the ribbon is sent as a single
        // BITMAP rather than as TEXT commands.
        bindPicturePrinter();
        ActivityController<Activity> editor = openEditor(R.id.menu_4);
        typeRibbon(editor, "福寿安康", null);
        PrinterActivity printer = openPrinterConnected(editor.get());
        click(printer, R.id.start);

        String job = printedJob();
        assertTrue(job, job.contains("DENSITY 5\r\nSPEED 1.5\r\nSIZE 70 mm,1000 mm\r\nGAP 0 mm,0 mm\r\nCLS\r\nBITMAP 0,0,70,8000,3,"));
        // the preview's 560 × 8000 px (70 × 1000 mm at 8 dots a mm), one bit a dot
        String bytes = new String(printedBytes(), StandardCharsets.ISO_8859_1);
        // 560000 is 70 bytes a row times 8000 rows, 560 dots packed 8 to a byte. ISO-8859-1 maps
        // every byte to one char so the regex counts bytes, and DOTALL lets '.' also match the CR
        // and LF bytes inside the bitmap data.
        assertTrue(Pattern.compile("BITMAP 0,0,70,8000,3,.{560000}\r\nPRINT 1\r\n$", Pattern.DOTALL).matcher(bytes).find());
        waitUntil(() -> backendRecords().stream().anyMatch(r -> "5".equals(r.printerType) && "福寿安康".equals(r.content)));
    }

    @Test
    public void printsABitmapListAsZpl() {
        signIn("13800000000", "123456");
        openPrinterConnected(openEditor(R.id.menu_1).get());
        // A blank 16 x 8 px bitmap: 16 dots make 2 bytes a row, times 8 rows gives 16 bytes,
        // matching ^GFA,16,16,2 along with ^PW16 and ^LL8.
        PrintManager.getInstance().btPrintBitmapList(Collections.singletonList(Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888)), 1);
        waitUntil(() -> printed().contains("^XZ"));
        assertTrue(printed(), printed().contains("^XA\n^PW16\n^LL8\n^FO0,0^GFA,16,16,2,") && printed().endsWith("^FS\n^PQ1\n^XZ\n"));
    }

    @Test
    public void feedsABlankLabel() {
        signIn("13800000000", "123456");
        PrinterActivity printer = openPrinterConnected(openEditor(R.id.menu_1).get());
        // The blank-feed button sends a full setup for a 30 mm label, at speed 1.5 and density 5,
        // followed by CLS and PRINT 1 with nothing drawn.
        click(printer, R.id.empty);
        assertTrue(printedJob().endsWith("CLS\r\nDIRECTION 1,0\r\nSPEED 1.5\r\nDENSITY 5\r\nSIZE 70 mm,30 mm\r\nGAP 0,0\r\n"
                + "CODEPAGE UTF-8\r\nCLS\r\nPRINT 1\r\n"));
    }

    @Test
    public void printingWithoutAPrinterOnlyWarns() {
        signIn("13800000000", "123456");
        // No printer is connected here, yet the print button still opens the printer screen, which
        // then shows the disconnected status.
        click(openEditor(R.id.menu_1).get(), R.id.btn_dayin);
        PrinterActivity printer = followStarted();
        assertEquals(printer.getString(R.string.printer_disconnect), text(printer, R.id.status));
        click(printer, R.id.start);
        assertEquals(printer.getString(R.string.toast_printer_not_connect), lastToast());
        // Start only raises the toast; the screen stays open so a printer can still be connected.
        assertFalse(printer.isFinishing());
    }
}
