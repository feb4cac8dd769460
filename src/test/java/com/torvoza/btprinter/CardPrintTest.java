/*
 * Drives the card print screen from start to finish against the backend the tests run. A saved
 * design or a picked photo goes through printer choice and the option sheets to a job, and the
 * test then checks the job's options and PNG size. Each test signs in, opens the card home through
 * the CardTest helpers and follows the activities the app starts. Printer lists and capabilities
 * arrive asynchronously, so the tests wait on toasts, on label changes or on the Refreshes
 * counter. Other tests cover the token interceptor, the settings box manager and the Wi-Fi setup
 * page.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvoza.btprinter.activity.CardPrint.CardPrintActivity;
import com.torvoza.btprinter.activity.CardPrint.CardPrintersActivity;
import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.activity.WebActivity;
import com.torvoza.btprinter.adapter.MyPrinterTextEditAdapter;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.CardPrinterManager;
import com.torvoza.btprinter.model.card.model.CardTextConfig;
import com.torvoza.btprinter.model.event.CardPrinterEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import standin.BackendStandIn;

/** A saved design or a photo printed through the cloud box, print options, the printer list, the box's Wi-Fi page. */
public class CardPrintTest extends CardTest {

    /** Counts the printer-list refreshes CardPrinterManager announces. */
    public static class Refreshes {
        /**
         * Read by waitUntil conditions, which mostly compare it with a value saved before an
         * action rather than with a fixed total.
         */
        public int count;

        /**
         * EventBus's default thread mode applies, so this runs on whichever thread posts the
         * event.
         */
        @Subscribe
        public void on(CardPrinterEvent e) {
            count++;
        }
    }

    protected final Refreshes refreshes = new Refreshes();

    @Before
    public void noPrinterListYet() throws Exception {
        // Clears the static CardPrinterManager instance by reflection, so no printer list held
        // from an earlier test in the same process is seen.
        clearStatic(CardPrinterManager.class, "instance");
        // a user who has signed in has agreed, so the app started its dialogs library at launch
        BaseConfig.setSpBoolean(BaseConfig.AGREEMENT_IS_AGREE, true);
        MainApplication.application.initThirdSdk();
        EventBus.getDefault().register(refreshes);
    }

    /**
     * Port 1 is offline and port 2 is online. The test first proves a print is refused, then
     * switches printers in the list and prints with A5 and two copies.
     */
    @Test
    public void savedDesignPrintsOnTheChosenPrinterWithA5AndTwoCopies() throws Exception {
        // 15800000001's box: port 1 an offline EPSON, port 2 a live Canon
        click(openCardHome("15800000001", "123456"), R.id.btn_add);
        Activity add = followStarted();
        // Waits for the card to be built before a text layer is added.
        editor(add);
        click(add, R.id.btn_add_text);
        save(add, "名片");
        // The list is paused and resumed so the saved design appears, and tapping its content area
        // opens it for editing.
        backToList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_layout).performClick();
        idle(100);
        Activity edit = followStarted();
        RecyclerView texts = edit.findViewById(R.id.listMode);
        texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_edit).performClick();
        // The row is switched to edit mode and laid out before its EditText is looked up again on
        // the freshly bound holder.
        idle(300);
        ((EditText) texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edt_card_content)).setText("张三");
        click(edit, R.id.btn_print);
        idle(100);
        // Printing from the editor renders the card, and the typed name must show in the preview
        // before the print screen is followed.
        assertEquals("张三", find(edit.findViewById(R.id.card_container), TextView.class).getText().toString());

        ActivityController<CardPrintActivity> screen = follow(CardPrintActivity.class);
        CardPrintActivity print = screen.get();
        // The colour label is the sign that the default printer's options have loaded; for the
        // offline port-1 printer it reads 黑白.
        waitUntil(() -> text(print, R.id.tv_paper_color).equals("黑白"));
        assertEquals("离线", text(print, R.id.p_state));
        // the box refuses a job for its offline printer
        int before = backend().jobs().size();
        // The count is taken before the refused attempt, so printed() later proves the refusal
        // added no job and the A5 print added exactly one.
        click(print, R.id.btn_print);
        waitUntil(() -> "打印机不在线".equals(lastToast()));

        click(print, R.id.layout_printer);
        Activity printers = follow(CardPrintersActivity.class).get();
        RecyclerView rows = printers.findViewById(R.id.listMode);
        assertEquals("USB1 | EPSON L4160 Series", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.p_name));
        // The offline row only toasts and keeps the list open, while tapping the online row closes
        // the list, and that is the selection.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("设备不在线", lastToast());
        assertFalse(printers.isFinishing());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(printers.isFinishing());

        // Pausing and resuming makes the print screen read the new selection; the colour label
        // turning to 彩色 shows that port 2's options are in.
        screen.pause().resume();
        waitUntil(() -> text(print, R.id.tv_paper_color).equals("彩色"));
        assertEquals("USB接口2 | Canon G3800 series", text(print, R.id.p_name));
        // the landscape design's preview is turned inside its own area, off the rows around it
        View paper = print.findViewById(R.id.img_paper);
        // Maps the view's bounds through its transform matrix. With a 90° turn about the centre,
        // the mapped top and bottom must stay within the view's own height.
        RectF turned = new RectF(0, 0, paper.getWidth(), paper.getHeight());
        paper.getMatrix().mapRect(turned);
        assertEquals(90, paper.getRotation(), 0);
        assertTrue(turned.top >= 0 && turned.bottom <= paper.getHeight());
        choose(print, R.id.layout_paper_size, "A5");
        // One tap on + raises the copies from 1 to 2.
        click(print, R.id.btn_add);
        assertEquals("2", text(print, R.id.tv_paper_num));
        BackendStandIn.Job job = printed(print, before);
        assertEquals("BOX1003", job.options().get("deviceId"));
        assertEquals("2", job.options().get("devicePort"));
        // The A5 entry is sent as dmPaperSize 11.
        assertEquals("11", job.options().get("dmPaperSize"));
        assertEquals("2", job.options().get("dmCopies"));
        // The design is 260 x 180 mm and is sent at 8 px per mm: 260 × 8 = 2080 by 180 × 8 = 1440
        // px.
        assertPng(job, 260 * 8, 180 * 8);
    }

    /**
     * A RecyclerView reuses a holder for another position. Each EditText's changes must go into
     * the item the holder is bound to now, not the item it was first bound to.
     */
    @Test
    public void typedTextsStayWithTheirRowsWhenARowIsReused() throws Exception {
        click(openCardHome("15800000001", "123456"), R.id.btn_add);
        Activity add = followStarted();
        editor(add);
        click(add, R.id.btn_add_text);
        click(add, R.id.btn_add_text);
        save(add, "两行");
        backToList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_layout).performClick();
        idle(100);
        RecyclerView texts = followStarted().findViewById(R.id.listMode);
        for (int i = 0; i < 2; i++) {
            texts.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_edit).performClick();
            idle(300);
            ((EditText) texts.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.edt_card_content)).setText(i == 0 ? "张三" : "李四");
        }
        // the first row's view shows the second text, as after a scroll, and is typed in
        RecyclerView.ViewHolder row = texts.findViewHolderForAdapterPosition(0);
        // Rebinding the first holder to position 1 acts as the recycle. The text typed afterwards
        // must change item 1 only and leave item 0 as typed earlier.
        texts.getAdapter().bindViewHolder(row, 1);
        ((EditText) row.itemView.findViewById(R.id.edt_card_content)).setText("王五");
        List<CardTextConfig> data = ((MyPrinterTextEditAdapter) texts.getAdapter()).getData();
        assertEquals("张三", data.get(0).content);
        assertEquals("王五", data.get(1).content);
    }

    /**
     * The test never touches the network: a recording interceptor answers every call itself.
     */
    @Test
    public void loginTokenGoesOnlyToTheAppsOwnBackend() throws Exception {
        backend();
        BaseConfig.setSpString("token", "t1");
        List<Request> sent = new ArrayList<>();
        // The client comes from the app's factory with one interceptor appended, which records the
        // request and answers 200 with an empty body. OkHttp runs application interceptors in the
        // order they were added, so the recorded request already carries any headers the app's own
        // interceptors set.
        OkHttpClient client = Http.getNewClient().newBuilder().addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build();
        }).build();
        // The three URLs are the app's API base plus a path, the print cloud and an unrelated file
        // host, and only the first may carry the stored token.
        for (String url : new String[]{System.getProperty("btprinter.api_url") + "app/user/info",
                "https://cloud.liankenet.com/api/print/job", "https://files.example/font.ttf"}) {
            // close() releases the response body of each call.
            client.newCall(new Request.Builder().url(url).build()).execute().close();
        }
        // The header value is the stored token exactly, with no scheme prefix.
        assertEquals("t1", sent.get(0).header("Authorization"));
        assertNull(sent.get(1).header("Authorization"));
        assertNull(sent.get(2).header("Authorization"));
    }

    /**
     * From the home screen's print button no design comes along, so a picture must be picked
     * first.
     */
    @Test
    public void photoPrintsWithEveryOptionChanged() throws Exception {
        click(openCardHome(), R.id.btn_print);
        ActivityController<CardPrintActivity> screen = follow(CardPrintActivity.class);
        CardPrintActivity print = screen.get();
        waitUntil(() -> text(print, R.id.tv_paper_color).equals("彩色"));
        click(print, R.id.btn_print);
        // Printing with no picture is refused with a toast before any job is made.
        assertEquals("请选择打印图片", lastToast());
        click(print, R.id.img_paper);
        // the user allows reading pictures in the system's prompt
        ShadowActivity.PermissionsRequest asked = shadowOf(print).getLastRequestedPermission();
        // Tapping the paper area asks for a permission. Answering the last request as granted lets
        // the screen start the picker that pickPicture answers.
        print.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        pickPicture(print, 300, 200);

        // The custom size entry opens a dialog; its fields are reached through the print screen's
        // window once idle has let it show.
        choose(print, R.id.layout_paper_size, "用户定义...");
        idle(1000);
        View custom = print.getWindow().getDecorView();
        ((EditText) custom.findViewById(R.id.paper_width)).setText("90");
        ((EditText) custom.findViewById(R.id.paper_height)).setText("60");
        custom.findViewById(R.id.confirm_btn).performClick();
        idle(1000);
        // The label joins the custom prefix with the typed width x height in mm.
        assertEquals("自定义...90x60mm", text(print, R.id.tv_paper_size));
        choose(print, R.id.layout_paper_color, "黑白");
        choose(print, R.id.layout_paper_direction, "竖向");
        choose(print, R.id.layout_paper_type, "光面照相纸");
        choose(print, R.id.layout_paper_quality, "高");
        choose(print, R.id.layout_paper_align, "中");
        choose(print, R.id.layout_paper_scale, "拉伸全图");
        // Copies: 1 + 1 + 1 − 1 = 2.
        click(print, R.id.btn_add);
        click(print, R.id.btn_add);
        click(print, R.id.btn_sub);
        // the picker opened again and closed: the printer list is read afresh, the options stay
        int seen = refreshes.count;
        screen.pause().resume();
        waitUntil(() -> refreshes.count > seen);
        // The sleep and idle let the background work and posted UI updates that follow the event
        // finish before printing.
        Thread.sleep(500);
        idle(100);

        // The count is taken just before printing, since this test has sent no earlier job.
        BackendStandIn.Job job = printed(print, backend().jobs().size());
        Map<String, String> o = job.options();
        // No printer was chosen, so the first printer of this account's box is used: box BOX1001,
        // port 1.
        assertEquals("BOX1001 1", o.get("deviceId") + " " + o.get("devicePort"));
        // With the custom entry, dmPaperSize is 0 and the size goes in separate fields in tenths
        // of a millimetre. The shorter typed side, 60 mm, becomes width 600 and the longer, 90 mm,
        // becomes length 900.
        assertEquals("0 600 900", o.get("dmPaperSize") + " " + o.get("dmPaperWidth") + " " + o.get("dmPaperLength"));
        // Each changed sheet appears as the code expected here: 黑白 → dmColor 1, 竖向 → dmOrientation
        // 1, 光面照相纸 → dmPaperType 1, 高 → dmPrintQuality -4.
        assertEquals("1 1 1 -4", o.get("dmColor") + " " + o.get("dmOrientation") + " " + o.get("dmPaperType") + " " + o.get("dmPrintQuality"));
        // 中 becomes jpAutoAlign z5 and 拉伸全图 becomes jpScale fill, and the two copies survived the
        // resume.
        assertEquals("z5 fill 2", o.get("jpAutoAlign") + " " + o.get("jpScale") + " " + o.get("dmCopies"));
        // The photo is sent at its own pixel size, 300 x 200, and is not scaled to the paper.
        assertPng(job, 300, 200);
    }

    /**
     * An account whose box has no printers must get no job through.
     */
    @Test
    public void noPrinterBehindTheBoxStopsThePrint() throws Exception {
        // 15800000002's box has nothing plugged in
        click(openCardHome("15800000002", "123456"), R.id.btn_print);
        CardPrintActivity print = follow(CardPrintActivity.class).get();
        // Waits for the first list announcement, so the print button meets the empty list rather
        // than one still loading.
        waitUntil(() -> refreshes.count > 0);
        click(print, R.id.img_paper);
        ShadowActivity.PermissionsRequest asked = shadowOf(print).getLastRequestedPermission();
        print.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        pickPicture(print, 300, 200);
        int before = backend().jobs().size();
        click(print, R.id.btn_print);
        // The refusal names the printer as offline, and the printer row shows the no-printer
        // placeholder.
        assertEquals("打印机离线", lastToast());
        assertEquals("暂无可用打印机", text(print, R.id.p_name));
        idle(300);
        // After a further idle the backend still holds the same number of jobs, so nothing was
        // sent late.
        assertEquals(before, backend().jobs().size());
    }

    @Test
    public void printerReportingNoOptionsKeepsOneCopy() throws Exception {
        // 15800000003's printer answers its params without capabilities
        click(openCardHome("15800000003", "123456"), R.id.btn_print);
        CardPrintActivity print = follow(CardPrintActivity.class).get();
        // A matching name means the printer is selected.
        waitUntil(() -> text(print, R.id.p_name).contains("Generic Photo"));
        // The sleep and idle let its params request finish before + is tapped.
        Thread.sleep(500);
        idle(100);
        // The printer reported no copies capability, so + leaves the count at 1.
        click(print, R.id.btn_add);
        assertEquals("1", text(print, R.id.tv_paper_num));
    }

    /**
     * The settings cloud-box row opens the same printer list screen as the print screen. It shows
     * every printer of the signed-in account's box: the first online, the second offline.
     */
    @Test
    public void boxManagerInSettingsListsTheCloudPrinters() {
        click(settings(), R.id.print_cloud_box);
        Activity printers = follow(CardPrintersActivity.class).get();
        RecyclerView rows = printers.findViewById(R.id.listMode);
        waitUntil(() -> refreshes.count > 0);
        idle(100);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        // State, name and the box label with its ID are joined into one string so a mismatch shows
        // all three.
        assertEquals("在线 USB1 | Canon G3800 series 云盒（1）BOX1001",
                text(first, R.id.p_state) + " " + text(first, R.id.p_name) + " " + text(first, R.id.p_id));
        assertEquals("离线", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.p_state));
    }

    @Test
    public void cloudBoxWifiPageOpensOnlyOnTheBoxNetwork() {
        // One WifiInfo is installed in the WifiManager shadow and its SSID is changed in place, so
        // the second tap sees the new network without reinstalling it.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // on the home network the user is sent to the system's Wi-Fi settings
        shadowOf(wifi).setSSID("Home");
        Activity settings = settings();
        // Off the box network, a dialog offers to connect, and its button starts the system Wi-Fi
        // settings.
        click(settings, R.id.card_network_config);
        idle(1000);
        text(settings.getWindow().getDecorView(), "去连接").performClick();
        idle(100);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        // On the box's SSID, the same row opens the box's setup web page instead of the dialog.
        shadowOf(wifi).setSSID("Huayou_Box");
        click(settings, R.id.card_network_config);
        Activity page = follow(WebActivity.class).get();
        assertEquals("http://192.168.188.188/wifi", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The title bar's right button confirms: a toast says the box will restart onto the user's
        // Wi-Fi, and the page finishes.
        click(page, R.id.right);
        assertEquals("配网完成，云盒将重启并连接到您的WiFi", lastToast());
        assertTrue(page.isFinishing());
    }

    /**
     * Signs in, starts the menu and returns the settings screen the menu launches.
     */
    private static Activity settings() {
        signIn("13800000000", "123456");
        click(start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)), R.id.SystemsettingsLL);
        return followStarted();
    }

    /** The shown view with this text (a DialogX button), or fails. */
    private static View text(View v, String text) {
        // Searches depth-first. A TextView matches only when its text is equal and it is shown, so
        // hidden copies in other dialog layers are skipped, and the first match in child order
        // wins. It returns null when nothing matches, and callers call a method on the result, so
        // a missing button ends the test with an exception.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen of a type the app started last, through its whole start-up. */
    protected static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        // The next started intent must target the expected class.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from that same intent so its extras reach onCreate. setup() runs
        // create, start, post-create, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        idle(100);
        return c;
    }

    /** Taps an option row of the print screen and the entry with this label in the sheet it opens. */
    private static void choose(Activity print, int row, String label) {
        click(print, row);
        // The row's tap shows a sheet, and the sheet's list needs an idle to lay out its rows
        // before they can be read as children.
        RecyclerView items = dialog().findViewById(R.id.rec_settings);
        idle(100);
        // Only attached children are searched, so the label must be among the rows laid out in the
        // sheet.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (text(item, R.id.tv_name).equals(label)) {
                item.performClick();
                idle(100);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** Taps 开始打印 and gives the job the cloud stand-in kept. */
    private static BackendStandIn.Job printed(Activity print, int before) {
        click(print, R.id.btn_print);
        // Waits for the submission toast.
        waitUntil(() -> "打印任务已提交".equals(lastToast()));
        List<BackendStandIn.Job> jobs = backend().jobs();
        // Requires exactly one new job since the count the caller took, and returns the newest.
        assertEquals(before + 1, jobs.size());
        return jobs.get(jobs.size() - 1);
    }

    private static void assertPng(BackendStandIn.Job job, int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the PNG header is read for width and height, so no pixels are allocated.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(job.png(), 0, job.png().length, o);
        // Comparing "WxH" strings reports both numbers when they differ.
        assertEquals(w + "x" + h, o.outWidth + "x" + o.outHeight);
    }
}
