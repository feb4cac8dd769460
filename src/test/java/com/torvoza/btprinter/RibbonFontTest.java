/*
 * Checks which fonts the ribbon's text screen offers and what the preview and the print data end
 * up using. fonts opens the font list and reads its names, choose taps one entry, and pick answers
 * the file picker opened by the add entry, pausing the text screen around the result. After the
 * text screen's confirm, pausing and resuming the editor rebuilds both the preview and
 * PrintModel.dataStr, and the font file names in dataStr are asserted. Added fonts are kept in the
 * t_font table, which fontRow reads, and FontManager's instance is cleared to show that they are
 * loaded again from that table.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.torvoza.btprinter.database.DBHelper;
import com.torvoza.btprinter.database.FontDao;
import com.torvoza.btprinter.database.FontData;
import com.torvoza.btprinter.model.FontManager;
import com.torvoza.btprinter.model.PrintModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

/** Fonts for the ribbon: a bundled one, one added from a file, the old and new font modes. */
public class RibbonFontTest extends RibbonTest {

    /** The font list the text screen's 字体 opened: its names, and a tap on the one at a position. */
    private static List<String> fonts(Activity text) {
        click(text, R.id.ziti);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String[] names = new String[list.getAdapter().getCount()];
        // Each adapter item's toString is taken as its shown name.
        for (int i = 0; i < names.length; i++) names[i] = list.getAdapter().getItem(i).toString();
        return Arrays.asList(names);
    }

    private static void choose(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A null view is passed, so the list's click handling gets only the position and id.
        list.performItemClick(null, position, position);
        idle(0);
    }

    private static Activity textScreen(ActivityController<Activity> editor) {
        click(editor.get(), R.id.btn_test);
        return followStarted();
    }

    @Test
    public void bundledFontIsWhatThePrinterIsToldToUse() {
        signIn("13800000000", "123456");
        ActivityController<Activity> editor = openEditor(R.id.menu_1);
        Activity text = textScreen(editor);
        // Four bundled fonts are offered, and position 2 is the third one.
        assertEquals(Arrays.asList("默认字体", "字体二", "字体三", "字体四"), fonts(text));
        choose(2);
        assertEquals("字体三", text(text, R.id.ziti));
        click(text, R.id.right);
        editor.pause().resume();
        // The chosen font's file name appears quoted in the print data, and the preview cell uses
        // the same typeface.
        assertTrue(PrintModel.dataStr.contains("\"HZ3.TTF\""));
        assertEquals(FontManager.getFont(R.font.hz3, true), cell(editor.get(), "示").getTypeface());
    }

    /** Picks this file in the system's file picker the text screen opened; the picker covers the screen meanwhile. */
    private static void pick(Activity text, File file) {
        ShadowActivity.IntentForResult picker = shadowOf(text).getNextStartedActivityForResult();
        // The add entry opens a chooser rather than a bare get-content intent.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(text);
        shadowOf(text).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(text);
        idle(0);
    }

    private static String fontRow(String name) {
        // Returns the stored path for a font name, or null when there is no row;
        // try-with-resources closes the cursor.
        try (Cursor c = DBHelper.getHelper().getReadableDatabase().rawQuery("select path from t_font where name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void fontFromAFileIsAddedAndOfferedAfterARestart() throws Exception {
        bindPicturePrinter();
        ActivityController<Activity> editor = openEditor(R.id.menu_4);
        Activity text = textScreen(editor);
        click(text, R.id.ziti);
        assertEquals(text.getString(R.string.toast_oldversion_font_tip), lastToast()); // old mode: printer fonts only
        // Leaving the old mode makes the list end with the add-from-file entry.
        click(text, R.id.switch_old);
        ((EditText) text.findViewById(R.id.edit_text)).setText("寿比南山");
        List<String> offered = fonts(text);
        assertEquals("从文件添加字体...", offered.get(offered.size() - 1));
        choose(offered.size() - 1);
        File ttf = new File(text.getCacheDir(), "行书体.ttf");
        // A bundled TTF is copied under a new file name, and that name without its extension
        // becomes the font's name.
        Files.copy(Paths.get("src/main/res/font/lk.ttf"), ttf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        pick(text, ttf);
        assertEquals("字体添加成功", lastToast());
        assertEquals("行书体", text(text, R.id.ziti));
        click(text, R.id.right);
        editor.pause().resume();
        // the text typed before the font was added is what the preview (and so the printed picture) shows
        assertEquals(FontManager.getInstance().getFont("行书体").getTypeface(), cell(editor.get(), "寿").getTypeface());
        // The table row is written later, so the test waits for it and then checks that the stored
        // path is a real file.
        waitUntil(() -> fontRow("行书体") != null);
        assertTrue(new File(fontRow("行书体")).isFile());

        clearStatic(FontManager.class, "instance"); // a new process reads t_font again
        text = textScreen(editor);
        // The new instance fills its map in the background, so the test waits for the added font
        // to appear there.
        waitUntil(() -> FontManager.getInstance().getFontMap().containsKey("行书体"));
        assertTrue(fonts(text).contains("行书体"));
    }

    @Test
    public void fontsStoredTogetherReportSuccess() {
        Object[] stored = new Object[1];
        // Two fonts stored in one call report true through the callback, and each row's path can
        // be read back by name.
        FontDao.addFonts(Arrays.asList(new FontData("隶书", "/fonts/ls.ttf", 0), new FontData("楷体", "/fonts/kt.ttf", 1)), ok -> stored[0] = ok);
        waitUntil(() -> stored[0] != null);
        assertEquals(true, stored[0]);
        assertEquals("/fonts/kt.ttf", fontRow("楷体"));
    }

    /** Robolectric's graphics take any file for a font, so the mistake tried is a file that cannot be read. */
    @Test
    public void fileThatCannotBeReadIsRefused() {
        bindPicturePrinter();
        Activity text = textScreen(openEditor(R.id.menu_4));
        click(text, R.id.switch_old);
        List<String> offered = fonts(text);
        choose(offered.size() - 1);
        // The picked file does not exist, so saving fails and no entry is added for it.
        pick(text, new File(text.getCacheDir(), "gone.ttf"));
        assertEquals("字体保存失败", lastToast());
        assertFalse(fonts(text).contains("gone"));
    }

    @Test
    public void oldOrNewFontModeDecidesTheInscriptionFont() {
        // luokuan set to true turns the inscription on, so whether its font file appears in the
        // print data depends only on the mode.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("luokuan", true).commit();
        signIn("13800000000", "123456");
        Activity text = textScreen(openEditor(R.id.menu_1));
        assertEquals(text.getString(R.string.oldversion_tip), text(text, R.id.tv_tips));
        // In old mode the inscription font file is missing from the print data. Switching to the
        // new mode stores ziti_old as false and adds the file, and switching back removes it
        // again.
        assertFalse(PrintModel.dataStr.contains("LK.TTF"));
        click(text, R.id.switch_old);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(text).getBoolean("ziti_old", true));
        assertEquals(text.getString(R.string.newversion_tip), text(text, R.id.tv_tips));
        assertTrue(PrintModel.dataStr.contains("\"LK.TTF\""));
        click(text, R.id.switch_old);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(text).getBoolean("ziti_old", false));
        assertFalse(PrintModel.dataStr.contains("LK.TTF"));
    }
}
