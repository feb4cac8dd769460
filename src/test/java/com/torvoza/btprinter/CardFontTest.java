/*
 * Covers choosing a font for a card text layer, downloading a cloud font, and adding a font file
 * that another app opens with this one. fontList builds the shared starting point: a new design
 * with one text layer whose sheet has opened the font list. It keeps the design activity, card and
 * sheet in fields so a test can check that a chosen font reached both the sheet's button and the
 * drawn layer. Fonts are checked through FontManager's map and through the t_font table, which
 * fontRow reads with plain SQL.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvoza.btprinter.database.DBHelper;
import com.torvoza.btprinter.model.FontManager;
import com.torvoza.btprinter.view.CardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Choosing a font for a text layer, cloud fonts, and font files shared by other apps. */
public class CardFontTest extends CardTest {

    /**
     * Set by fontList and valid only after it has run within the same test.
     */
    private Activity add;
    private CardView card;
    private Dialog textSheet;

    /** A new design with a text layer whose sheet's font button has opened the font list. */
    private Activity fontList() {
        click(openCardHome(), R.id.btn_add);
        add = followStarted();
        card = editor(add);
        click(add, R.id.btn_add_text);
        tap(layer(card, 0));
        textSheet = dialog();
        clickIn(textSheet, R.id.btn_card_front);
        Activity fonts = followStarted();
        // Lets the font list's adapter fill before its rows are read.
        idle(100);
        return fonts;
    }

    @Test
    public void chosenFontDrawsTheTextLayerAndIsSaved() throws Exception {
        Activity fonts = fontList();
        RecyclerView list = fonts.findViewById(R.id.recyclerView);
        // Row 1 is expected to be 楷体 in the list as offered.
        TextView kaiti = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("楷体", kaiti.getText().toString());
        kaiti.performClick();
        idle(100);
        // Choosing a font finishes the list screen and returns to the design.
        assertTrue(fonts.isFinishing());
        assertEquals("楷体", ((TextView) textSheet.findViewById(R.id.btn_card_front)).getText().toString());
        assertEquals(FontManager.getInstance().getFont("楷体").getTypeface(),
                find(layer(card, 0), TextView.class).getTypeface());
        save(add, "楷体卡");
        // The text layer saves its font by name under "tf".
        assertEquals("楷体", json(row("楷体卡")[2]).getAsJsonArray("elementModels").get(0).getAsJsonObject().get("tf").getAsString());
    }

    @Test
    public void cloudFontIsDownloadedAndOffered() throws Exception {
        Activity fonts = fontList();
        int offered = ((RecyclerView) fonts.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        click(fonts, R.id.right);
        Activity cloud = followStarted();
        RecyclerView list = cloud.findViewById(R.id.recyclerView);
        // Waits for both items to exist and for both views to be laid out, since row 1's status
        // view is read right after.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        TextView status = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status);
        assertEquals("下载", status.getText().toString());
        // the font's file cannot be written while a folder holds its name: the failure is shown
        File file = new File(cloud.getFilesDir(), "Font/DejaVuSans-Bold.ttf");
        assertTrue(file.mkdirs());
        status.performClick();
        waitUntil(() -> dialog() instanceof SweetAlertDialog && "字体下载失败".equals(((SweetAlertDialog) dialog()).getTitleText()));
        assertFalse(cloud.isFinishing());
        // Removing the folder lets the second attempt write the file.
        file.delete();
        status.performClick();
        waitUntil(cloud::isFinishing);
        assertEquals("字体下载成功", lastToast());

        // The downloaded file must match the host's DejaVu Sans Bold file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf")), Files.readAllBytes(file.toPath()));
        // The font is registered under its family name, "DejaVu Sans Bold", not under its file
        // name.
        assertNotNull(FontManager.getInstance().getFontMap().get("DejaVu Sans Bold"));
        // The t_font row shows up later than the map entry, so it is polled.
        waitUntil(() -> fontRow("DejaVu Sans Bold") != null);
        assertEquals(file.getPath(), fontRow("DejaVu Sans Bold"));
        // The font list still open behind the cloud screen now offers exactly one more font.
        assertEquals(offered + 1, ((RecyclerView) fonts.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void sharedFontFileIsAddedUnderItsNameOnce() throws Exception {
        File ttf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.ttf");
        // REPLACE_EXISTING lets the copy overwrite a file left by an earlier run.
        Files.copy(Paths.get("src/main/res/font/lk.ttf"), ttf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        signIn("13800000000", "123456");
        Activity fonts = share(Uri.fromFile(ttf));
        Dialog name = dialog();
        ((EditText) name.findViewById(R.id.edittext)).setText("隶书");
        name.findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("字体添加成功", lastToast());
        // A user-named font is stored with "-custom" added to its name.
        assertNotNull(FontManager.getInstance().getFontMap().get("隶书-custom"));
        // The clock is moved on 2.1 s, after which the screen has finished.
        idle(2100);
        assertTrue(fonts.isFinishing());

        share(Uri.fromFile(ttf));
        ((EditText) dialog().findViewById(R.id.edittext)).setText("隶书");
        dialog().findViewById(R.id.dialog_confirm_sure).performClick();
        // Giving the same name a second time is refused, so a shared font is added only once.
        assertEquals("当前字体名称已存在", lastToast());
    }

    @Test
    public void fontFileThatCannotBeReadIsRefused() {
        signIn("13800000000", "123456");
        // The file is never created, so the shared font cannot be read.
        share(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.ttf")));
        assertEquals("字体无法识别", ((cn.pedant.SweetAlert.SweetAlertDialog) dialog()).getTitleText());
    }

    /** Another app opens a font file with this app, as the manifest offers. */
    private static Activity share(Uri uri) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "font/ttf");
        // resolveActivity finds the activity that the manifest registers for viewing font/ttf. If
        // nothing matches, "to" is null and the next line throws.
        ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // Setting the class makes the intent explicit, so start() launches exactly that activity.
        view.setClassName(to.activityInfo.packageName, to.activityInfo.name);
        Activity a = start(view);
        idle(100);
        return a;
    }

    private static String fontRow(String name) {
        // try-with-resources closes the cursor; the path of the first matching row is returned, or
        // null when there is none.
        try (Cursor c = DBHelper.getHelper().getReadableDatabase().rawQuery("select path from t_font where name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
