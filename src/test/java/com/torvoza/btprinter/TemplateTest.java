/*
 * Tests the ribbon template screen reached from the editor, with three lists: presets, layouts
 * saved from the editor and layouts recorded when printed. Rows are fetched from the RecyclerView
 * after scrolling and idling. A row click applies that layout to the still-open editor and
 * finishes the template screen. Results are read back from the preview's width and character
 * cells, or from the DAO tables. Both tables are emptied before each test, and keep() fills them
 * directly when a test needs rows in a known order.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.table.TableUtils;
import com.torvoza.btprinter.database.ConfigData;
import com.torvoza.btprinter.database.ConfigHosData;
import com.torvoza.btprinter.database.DBHelper;
import com.torvoza.btprinter.view.ribbon.RibbonMainBackground;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Ribbon templates: the layout saved from the editor; presets, saved and printed layouts applied and deleted. */
public class TemplateTest extends RibbonTest {

    /** A new user's tables: nothing saved, nothing printed (the database outlives a test in this JVM). */
    @Before
    public void noTemplates() throws Exception {
        // Both tables are emptied, so saved and history rows come only from the test itself.
        TableUtils.clearTable(DBHelper.getHelper().getConnectionSource(), ConfigData.class);
        TableUtils.clearTable(DBHelper.getHelper().getConnectionSource(), ConfigHosData.class);
    }

    private static ActivityController<Activity> editor() {
        AccountTest.agreedEarlier(); // DialogX asks before saving
        signIn("13800000000", "123456");
        // The controller is returned, not the activity, because typeRibbon pauses and resumes it.
        return openEditor(R.id.menu_1);
    }

    private static Activity templates(Activity editor) {
        click(editor, R.id.btn_moban);
        Activity templates = followStarted();
        idle(100);
        return templates;
    }

    /** The list's row at this position, scrolled to and laid out. */
    private static View row(Activity templates, int position) {
        RecyclerView list = templates.findViewById(R.id.recycleView);
        list.scrollToPosition(position);
        idle(100);
        // Without the scroll and idle, an off-screen position has no bound holder and this lookup
        // returns null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity templates, int position) {
        return ((TextView) row(templates, position).findViewById(R.id.text_templet)).getText().toString();
    }

    private static void tab(Activity templates, int tab) {
        click(templates, tab);
        idle(100);
    }

    private static int ribbonWidth(Activity editor) {
        // The preview width is eight per millimetre of paper: 70 mm reads 560 and 75 mm reads 600.
        return ((RibbonMainBackground) editor.findViewById(R.id.rl_main)).getRibbonView().getLayoutParams().width;
    }

    private static void widen(Activity editor) {
        // One tap of the paper-width stepper's plus button; the tests count it as five
        // millimetres, 70 to 75 to 80.
        editor.findViewById(R.id.amount_zhikuan).findViewById(R.id.increase_btn).performClick();
        idle(0);
    }

    @Test
    public void savedLayoutIsOfferedAndRestoresItsPaperAndText() throws Exception {
        ActivityController<Activity> editor = editor();
        Activity e = editor.get();
        typeRibbon(editor, "万事如意", null);
        click(e, R.id.btn_banmian);
        widen(e); // 75 mm
        AccountTest.open(e, R.id.btn_save);
        AccountTest.tap(e, e.getString(R.string.ok));
        assertEquals(e.getString(R.string.toast_save_success), lastToast());
        // The saved row is found by its text and must carry the 75 mm width in force when saving.
        ConfigData saved = DBHelper.getHelper().getConfigDao().queryForEq("mainText", "万事如意").get(0);
        assertEquals(75, saved.getPagerWith());

        // Width and text both change after saving, so applying the row is seen to restore each.
        widen(e); // 80 mm
        typeRibbon(editor, "心想事成", null);
        Activity templates = templates(e);
        tab(templates, R.id.rb_zidingyi);
        assertEquals("万事如意", rowText(templates, 0));
        row(templates, 0).performClick();
        assertTrue(templates.isFinishing());
        // 75 × 8 = 600: the saved width, not the 80 mm set in the editor.
        assertEquals(75 * 8, ribbonWidth(e));
        assertNotNull(cell(e, "万"));
        assertNull(cell(e, "心"));
    }

    @Test
    public void presetsFillTheTextAndCoupletsSplitOnTheMarker() {
        Activity e = editor().get();
        Activity templates = templates(e);
        assertEquals("祝 某某某 开业大吉", rowText(templates, 0));
        // Presets have their delete control hidden; only saved and printed rows can be removed.
        assertEquals(View.GONE, row(templates, 0).findViewById(R.id.delete).getVisibility());
        row(templates, 0).performClick();
        assertTrue(templates.isFinishing());
        assertNotNull(cell(e, "祝"));
        assertEquals(70 * 8, ribbonWidth(e));

        templates = templates(e);
        tab(templates, R.id.rb_sangli);
        // Applying this couplet preset lays the two ribbons side by side. The width doubles to 2 ×
        // 70 × 8 = 1120, with upper-line cells left of 560 and lower-line cells from 560 on.
        assertEquals("上联：沉痛悼念某某某大人 千古\n下联：&&某某某&携全家&敬挽", rowText(templates, 8));
        row(templates, 8).performClick();
        assertEquals(2 * 70 * 8, ribbonWidth(e));
        assertTrue(place(cell(e, "悼")).leftMargin < 70 * 8);
        assertTrue(place(cell(e, "携")).leftMargin >= 70 * 8);
    }

    @Test
    public void printedRibbonIsInTheHistoryAndApplies() {
        ActivityController<Activity> editor = editor();
        typeRibbon(editor, "一路走好", null);
        // Printing on the connected printer writes the history row; printedJob waits until the
        // whole job has gone out.
        click(openPrinterConnected(editor.get()), R.id.start);
        printedJob();
        // Different text is typed afterwards, so applying the history row is seen to bring the
        // printed text back.
        typeRibbon(editor, "千古", null);

        Activity templates = templates(editor.get());
        tab(templates, R.id.rb_hos);
        assertEquals("一路走好", rowText(templates, 0));
        row(templates, 0).performClick();
        assertNotNull(cell(editor.get(), "路"));
        assertNull(cell(editor.get(), "千"));
    }

    /** A saved layout and a print of it, as the editor and the print screen store them. */
    private static void keep(String text) throws Exception {
        ConfigData saved = new ConfigData();
        ConfigHosData printed = new ConfigHosData();
        saved.setMainText(text);
        printed.setMainText(text);
        // Every row gets the same paper and text settings, so only the text tells rows apart.
        saved.setPagerWith(70);
        printed.setPagerWith(70);
        saved.setPagerHeight(1000);
        printed.setPagerHeight(1000);
        saved.setTextH(65);
        printed.setTextH(65);
        DBHelper.getHelper().getConfigDao().create(saved);
        DBHelper.getHelper().getConfigHosDao().create(printed);
    }

    private static void delete(Activity templates, int position) {
        row(templates, position).findViewById(R.id.delete).performClick();
        idle(100);
        // Each delete must report success before the next one runs.
        assertEquals(templates.getString(R.string.toast_delete_success), lastToast());
    }

    @Test
    public void twoRowsDeletedOneAfterTheOtherAreTheRowsChosen() throws Exception {
        for (String text : new String[]{"甲", "乙", "丙", "丁"}) keep(text);
        Activity e = editor().get();
        Activity templates = templates(e);
        tab(templates, R.id.rb_zidingyi);
        // Saved rows list in insertion order 甲 乙 丙 丁. Deleting position 1 removes 乙 and leaves 甲 丙
        // 丁, so the second delete at position 1 must remove 丙.
        delete(templates, 1);
        delete(templates, 1);
        List<String> saved = DBHelper.getHelper().getConfigDao().queryForAll().stream().map(ConfigData::getMainText).collect(Collectors.toList());
        assertEquals(Arrays.asList("甲", "丁"), saved);
        // The list on screen must match the table: 丁 has moved up to position 1, and applying it
        // shows its cell.
        assertEquals("丁", rowText(templates, 1));
        row(templates, 1).performClick();
        assertNotNull(cell(e, "丁"));

        templates = templates(e);
        tab(templates, R.id.rb_hos); // newest first
        // History lists newest first: 丁 丙 乙 甲. Deleting position 0 removes 丁, then position 1 of 丙
        // 乙 甲 removes 乙, leaving 甲 and 丙 in the table.
        delete(templates, 0);
        delete(templates, 1);
        List<String> printed = DBHelper.getHelper().getConfigHosDao().queryForAll().stream().map(ConfigHosData::getMainText).collect(Collectors.toList());
        assertEquals(Arrays.asList("甲", "丙"), printed);
    }

    @Test
    public void emptySavedTabSaysSoAndKeepsThePresets() {
        Activity templates = templates(editor().get());
        tab(templates, R.id.rb_zidingyi);
        // The empty saved tab shows the toast, yet the list still holds the presets.
        assertEquals("没有记录", lastToast());
        assertEquals("祝 某某某 开业大吉", rowText(templates, 0));
    }
}
