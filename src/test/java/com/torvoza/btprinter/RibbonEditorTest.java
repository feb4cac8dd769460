/*
 * Works the ribbon editor after sign-in: editing text on the separate text screen, how the preview
 * places each character, the layout and inscription drawers, and picking a logo picture. Text
 * edits reach the editor when its controller is paused and resumed, and that is when the preview
 * is rebuilt from the new text. Positions are read from each cell's margins, and sizes are
 * compared against millimetres times 8. One test builds TextModel directly under both
 * calculateType modes, without any activity.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.torvoza.btprinter.model.Global;
import com.torvoza.btprinter.model.SingleTextModel;
import com.torvoza.btprinter.model.TextModel;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.view.ribbon.RibbonMainBackground;
import com.torvoza.btprinter.view.ribbon.RibbonView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The ribbon editor: text and markers, layout and preview, the two drawers, the logo. */
public class RibbonEditorTest extends RibbonTest {

    private static ActivityController<Activity> editor() {
        signIn("13800000000", "123456");
        return openEditor(R.id.menu_1);
    }

    @Test
    public void coupletWithMarkersIsLaidOutOnThePreview() {
        ActivityController<Activity> editor = editor();
        // btn_test opens the text screen for the upper line.
        click(editor.get(), R.id.btn_test);
        Activity text = followStarted();
        EditText up = text.findViewById(R.id.edit_text);
        up.setText("福");
        up.setSelection(1);
        click(text, R.id.btn_kongge);
        click(text, R.id.btn_shuanglian);
        assertEquals("福&/*/", up.getText().toString());
        // In this text, the group between the slashes splits at * into two columns, 寿 and 康, and &
        // stands for the blank cell.
        up.setText("福&/寿*康/宁");
        // rb_shuang adds a second line, which is typed into edit_text_2.
        click(text, R.id.rb_shuang);
        ((EditText) text.findViewById(R.id.edit_text_2)).setText("如意吉祥");
        click(text, R.id.right);
        assertTrue(text.isFinishing());
        // Pausing and resuming brings the editor back from the text screen, and the preview is
        // rebuilt with the new text.
        editor.pause().resume();

        Activity e = editor.get();
        // Two ribbons of 70 mm each, at 8 units per mm, give a width of 1120.
        assertEquals(2 * 70 * 8, ((RibbonMainBackground) e.findViewById(R.id.rl_main)).getRibbonView().getLayoutParams().width);
        // the two columns of the group side by side, the blank a cell of its own
        assertEquals(place(cell(e, "寿")).topMargin, place(cell(e, "康")).topMargin);
        assertTrue(place(cell(e, "寿")).leftMargin < place(cell(e, "康")).leftMargin);
        // The characters before and after the group sit above and below it.
        assertTrue(place(cell(e, "福")).topMargin < place(cell(e, "寿")).topMargin);
        assertTrue(place(cell(e, "寿")).topMargin < place(cell(e, "宁")).topMargin);
        assertNotNull(cell(e, " "));
        // the lower line on the second ribbon
        assertTrue(place(cell(e, "如")).leftMargin >= 70 * 8);
        assertTrue(place(cell(e, "宁")).leftMargin < 70 * 8);
    }

    @Test
    public void secondRibbonCentresItsTextLikeTheFirst() {
        bindPicturePrinter();
        // Runs the same check on the menu_1 editor and on the menu_4 editor with a picture printer
        // bound, each with two lines of text.
        for (int tile : new int[]{R.id.menu_1, R.id.menu_4}) {
            ActivityController<Activity> editor = openEditor(tile);
            typeRibbon(editor, "福如东海", "寿比南山");
            assertEquals(cell(editor.get(), "福").getGravity(), cell(editor.get(), "寿").getGravity());
        }
    }

    @Test
    public void groupWithoutAStarIsLaidOutAsItsFirstColumn() {
        for (int mode = 1; mode <= 2; mode++) {
            // calculateType is a static field, so it is set before each model is built.
            Global.calculateType = mode;
            ViewConfig vc = new ViewConfig();
            // With no * in the group, 寿 and 康 stay in one column: they share an x and are stacked
            // in order between 福 and 宁.
            vc.mainText = "福/寿康/宁";
            TextModel m = new TextModel(vc);
            // singleRowList holds the plain characters by row, and doubleRowRowList holds the
            // group characters by group, then column, then character.
            SingleTextModel fu = m.singleRowList.get(0).get(0), ning = m.singleRowList.get(1).get(0);
            SingleTextModel shou = m.doubleRowRowList.get(0).get(0).get(0), kang = m.doubleRowRowList.get(0).get(0).get(1);
            assertEquals(shou.x, kang.x);
            assertTrue(fu.y < shou.y && shou.y < kang.y && kang.y < ning.y);
        }
    }

    @Test
    public void emptyOrBrokenTextIsRefused() {
        click(editor().get(), R.id.btn_test);
        Activity text = followStarted();
        EditText up = text.findViewById(R.id.edit_text);
        // Text made only of spaces counts as empty.
        up.setText("  ");
        click(text, R.id.right);
        assertEquals("文本不能为空", lastToast());
        // One slash leaves a group unclosed, so the text is refused and the text screen stays
        // open.
        up.setText("福/寿*康");
        click(text, R.id.right);
        assertEquals("符号 / 或 * 多或少了，请检查", lastToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void layoutFollowsAutoHorizontalAndZoom() {
        // The stored zidongpaiban flag turns automatic spacing on before the editor opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("zidongpaiban", true).commit();
        Activity e = editor().get();
        // automatic spacing from the first preview on: the text starts at the top blank (80 mm)
        assertEquals(80 * 8, place(cell(e, "示")).topMargin);
        // Tapping btn_zidong turns automatic spacing off: the text moves and false is stored.
        click(e, R.id.btn_zidong);
        assertNotEquals(80 * 8, place(cell(e, "示")).topMargin);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(e).getBoolean("zidongpaiban", true));

        click(e, R.id.btn_hengban);
        // The horizontal layout turns each cell by 90 degrees and blocks editing, so the text
        // button starts no screen.
        assertEquals(90f, cell(e, "示").getRotation(), 0f);
        click(e, R.id.btn_test);
        assertEquals(e.getString(R.string.toast_hengban_edit_no_allow), lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        RibbonView ribbon = ((RibbonMainBackground) e.findViewById(R.id.rl_main)).getRibbonView();
        float scale = ribbon.getScale();
        click(e, R.id.btn_fangda);
        // Each zoom-in adds 0.2 to the scale and each zoom-out removes 0.2, so one in and two out
        // end 0.2 below where the scale started.
        assertEquals(scale + 0.2f, ribbon.getScale(), 1e-4);
        click(e, R.id.btn_suoxiao);
        click(e, R.id.btn_suoxiao);
        assertEquals(scale - 0.2f, ribbon.getScale(), 1e-4);
    }

    /** The colour of the border pattern picture on the preview, 0 without one. */
    private static int borderColour(Activity e) {
        // Takes the pixel at 0,0 of the first image cell that holds a bitmap.
        for (View v : cells(e)) {
            if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getPixel(0, 0);
            }
        }
        return 0;
    }

    @Test
    public void layoutDrawerChangesThePreview() {
        Activity e = editor().get();
        click(e, R.id.btn_banmian);
        // One tap on the width increase makes the ribbon 75 mm wide, which is 600 units.
        e.findViewById(R.id.amount_zhikuan).findViewById(R.id.increase_btn).performClick();
        // idle(0) runs the pending main-thread work so that the preview catches up.
        idle(0);
        assertEquals(75 * 8, ((RibbonMainBackground) e.findViewById(R.id.rl_main)).getRibbonView().getLayoutParams().width);
        // a lone "." left after deleting digits is no number: the field falls back to its minimum
        EditText scale = e.findViewById(R.id.amount_sanpan).findViewById(R.id.amount_et);
        scale.setText(".");
        assertEquals("0.1", scale.getText().toString());

        // The default pattern already draws a picture. Choosing item 3 changes both the name and
        // the colour, and item 0 removes the picture, so the helper returns 0.
        assertEquals(0xFFC62828, borderColour(e));
        click(e, R.id.amount_huabianyangshi);
        AlertDialog patterns = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(patterns).clickOnItem(3);
        idle(0);
        assertEquals("花边三", text(e, R.id.amount_huabianyangshi));
        assertEquals(0xFF1565C0, borderColour(e));
        click(e, R.id.amount_huabianyangshi);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(0);
        assertEquals(0, borderColour(e));
    }

    @Test
    public void inscriptionDrawerChangesThePreview() {
        Activity e = editor().get();
        click(e, R.id.btn_luokuan);
        // The inscription is absent until its switch is on and a name has been typed.
        assertNull(cell(e, "张"));
        click(e, R.id.switch_fenggexian);
        ((EditText) e.findViewById(R.id.edit_name)).setText("张三敬挽");
        idle(0);
        TextView name = cell(e, "张");
        assertNotNull(name);
        // The name is placed below the main text.
        assertTrue(place(name).topMargin > place(cell(e, "示")).topMargin);
        click(e, R.id.switch_logo);
        // The logo switch adds a plain ImageView that is 40 mm wide.
        assertTrue(cells(e).stream().anyMatch(v -> v.getClass() == ImageView.class && v.getLayoutParams().width == 40 * 8));
    }

    @Test
    public void pickedLogoShowsOnThePreview() throws Exception {
        bindPicturePrinter();
        ActivityController<Activity> editor = openEditor(R.id.menu_4);
        Activity e = editor.get();
        click(e, R.id.btn_luokuan);
        click(e, R.id.switch_logo);
        // The logo is the first AppCompatImageView; tapping it asks for an image through a
        // get-content picker.
        View logo = cells(e).stream().filter(v -> v instanceof AppCompatImageView).findFirst().get();
        logo.performClick();
        idle(0);

        ShadowActivity.IntentForResult picker = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // A 40 by 40 PNG is written to the cache and returned as the picked file.
        File picture = new File(e.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor is paused and stopped while the picker covers it, and it gets the result
        // before it restarts.
        editor.pause().stop();
        shadowOf(e).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        editor.restart().start().resume();

        ImageView shown = (ImageView) cells(e).stream().filter(v -> v instanceof AppCompatImageView).findFirst().get();
        // The picked logo clears the cell's background, and its drawable arrives later, so the
        // test waits for it.
        assertNull(shown.getBackground());
        waitUntil(() -> shown.getDrawable() != null);
    }
}
