/*
 * Exercises the card designs list and editor end to end: creating a design, reopening and
 * re-saving it, opening one with a foreign layer, deleting one, previewing, and sending one to
 * print. Saved designs are checked through the row returned by row(name), whose fields 1 and 2 are
 * used as the image and JSON paths and fields 3 and 4 as the width and height, and through the
 * JSON file at that path. designWithLayers builds a three-layer design that several tests reuse,
 * and sizeAndColour fills in the card sheet. open clicks into the first row of the list, so those
 * tests rely on the design they just saved being at position 0.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvoza.btprinter.activity.CardPrint.CardPrintActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.database.CardTemplateDao;
import com.torvoza.btprinter.database.CardTemplateData;
import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.model.card.model.CardTextConfig;
import com.torvoza.btprinter.model.BitmapBinder;
import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.view.CardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

/** The designs list, a new design, reopening, deleting, preview, long side. */
public class CardDesignTest extends CardTest {

    @Test
    public void newDesignKeepsItsSizeColourAndBackground() throws Exception {
        Activity add = newDesign();
        // The picked #AARRGGBB colour is stored further down as "FF0000FF", the same channels
        // written with alpha last.
        Dialog sheet = sizeAndColour(editor(add), "#FFFF0000");
        clickIn(sheet, R.id.btn_add_bg);
        // A 300 x 200 px picture is used as the background, and its data ends up in the JSON's
        // "bg" field.
        pickPicture(add, 300, 200);
        clickIn(sheet, R.id.btn_save_bg);
        save(add, "会员卡");

        String[] row = row("会员卡");
        // The row keeps the width and height as whole millimetres, as strings.
        assertEquals("90", row[3]);
        assertEquals("60", row[4]);
        JsonObject json = json(row[2]);
        assertEquals(90, json.get("w").getAsInt());
        assertEquals("FF0000FF", json.get("c").getAsString());
        assertTrue(json.get("lock").getAsBoolean());
        assertTrue(json.get("bg").getAsString().length() > 100);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the saved image's size and decodes no pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(row[1], o);
        // The saved image is 90 mm at 8 px a mm, which is 720 px wide.
        assertEquals(720, o.outWidth);

        RecyclerView list = backToList();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("会员卡", text(first.itemView, R.id.title));
        assertEquals("90mm x 60mm", text(first.itemView, R.id.size));
        ImageView thumb = first.itemView.findViewById(R.id.thumb);
        // The thumbnail is filled in asynchronously, so the test polls for it instead of checking
        // it once.
        waitUntil(() -> thumb.getDrawable() != null);
    }

    @Test
    public void tooLongASizeKeepsTheCardSize() {
        CardView card = editor(newDesign());
        tap(card);
        // An 11-digit number does not fit in an int, and it is ignored rather than failing the
        // sheet.
        type(dialog(), R.id.edt_card_width, "99999999999");
        type(dialog(), R.id.edt_card_height, "99999999999");
        // 260 x 180 mm is a new design's size, the same size that appears as 2080 x 1440 px in the
        // preview test.
        assertEquals("260,180", card.getConfig().w + "," + card.getConfig().h);
    }

    @Test
    public void emptyNameKeepsTheSaveDialogOpen() {
        Activity add = newDesign();
        editor(add);
        click(add, R.id.right);
        ((EditText) dialog().findViewById(R.id.edittext)).setText("");
        dialog().findViewById(R.id.dialog_confirm_sure).performClick();
        // Lets the toast and the dialog state settle before they are read.
        idle(100);
        assertEquals("请输入模板名称", lastToast());
        assertTrue(dialog().isShowing());
        assertFalse(add.isFinishing());
    }

    @Test
    public void reopenedDesignHasEveryLayerBackAndSavesInPlace() throws Exception {
        String[] saved = designWithLayers("工牌");
        JsonArray layers = json(saved[2]).getAsJsonArray("elementModels");

        open(backToList(), R.id.menu_edt);
        Activity again = followStarted();
        CardView card = editor(again);
        // The three layers from designWithLayers come back in their saved order, each matching its
        // JSON entry.
        assertEquals(3, card.getAllElementConfigs().size());
        for (int i = 0; i < 3; i++) {
            CardElementConfig c = layer(card, i).getConfig();
            JsonObject j = layers.get(i).getAsJsonObject();
            assertEquals(j.get("type").getAsInt(), c.type);
            assertEquals(j.get("x").getAsInt() + "," + j.get("y").getAsInt() + "," + j.get("w").getAsInt() + "," + j.get("h").getAsInt(),
                    c.x + "," + c.y + "," + c.w + "," + c.h);
            // A layer's view is sized at 8 px per mm of its configured width.
            assertEquals(c.w * 8, layer(card, i).getWidth());
            assertFalse(layer(card, i).isSelected());
        }
        assertEquals("FFFF00FF", card.getConfig().c);
        // the picture keeps its 2:1 shape in its 2:1 layer
        assertEquals(layer(card, 2).getWidth(), find(layer(card, 2), ImageView.class).getWidth());

        save(again, "工牌2");
        String[] resaved = row("工牌2");
        // Saving under a new name rewrites the same row: field 0 stays the same, the old JSON file
        // is deleted and the new one is written at another path.
        assertEquals(saved[0], resaved[0]);
        assertFalse(new File(saved[2]).exists());
        assertEquals(3, json(resaved[2]).getAsJsonArray("elementModels").size());
    }

    @Test
    public void designWithAnUntypedLayerOpens() throws Exception {
        openCardHome();
        // a design file as a template from elsewhere may carry it: a base layer with no type
        File json = new File(homeScreen.get().getFilesDir(), "CardJson/untyped.json");
        json.getParentFile().mkdirs();
        // The first layer has neither a type nor a size; the second is a type 1 text layer.
        Files.write(json.toPath(), ("{\"w\":90,\"h\":60,\"elementModels\":[{\"x\":10,\"y\":10},"
                + "{\"type\":1,\"example\":\"你好\",\"x\":40,\"y\":30,\"w\":50,\"h\":10}]}").getBytes("UTF-8"));
        CardTemplateData data = new CardTemplateData();
        // The row belongs to the signed-in user, so it appears in that user's list.
        data.setUserId(UserHandle.getInstance().userInfo.userId);
        data.setTitle("外来卡");
        data.setContent(json.getPath());
        data.setCreateTime(new Date());
        new CardTemplateDao().add(data);

        open(backToList(), R.id.menu_edt);
        CardView card = editor(followStarted());
        // The untyped layer is dropped while loading, and the text layer moves to index 0.
        assertEquals(1, card.getAllElementConfigs().size());
        assertEquals("你好", ((CardTextConfig) layer(card, 0).getConfig()).example);
    }

    @Test
    public void deletedDesignLeavesTheListWithItsFiles() throws Exception {
        String[] saved = designWithLayers("门票");
        RecyclerView list = backToList();
        // The count is taken before deleting, so the item count must drop by exactly one.
        int before = list.getAdapter().getItemCount();
        // In this list the row's menu_text button deletes the design.
        open(list, R.id.menu_text);
        idle(100);
        assertNull(row("门票"));
        assertEquals(before - 1, list.getAdapter().getItemCount());
        // Deleting removes both the image file and the JSON file, not only the row.
        assertFalse(new File(saved[1]).exists());
        assertFalse(new File(saved[2]).exists());
    }

    @Test
    public void previewShowsTheCardAndSavesIt() {
        Activity add = newDesign();
        tap(editor(add));
        clickIn(dialog(), R.id.btn_preview);
        Activity preview = followStarted();
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.card_preview)).getDrawable()).getBitmap();
        // A new design is 260 x 180 mm and is previewed at 8 px a mm.
        assertEquals(260 * 8, shown.getWidth());
        assertEquals(180 * 8, shown.getHeight());
        click(preview, R.id.right);
        assertEquals("图片已保存到图库", lastToast());
    }

    @Test
    public void printRaisesTheLongSideToItsMinimum() throws Exception {
        designWithLayers("小卡");
        open(backToList(), R.id.content_layout);
        Activity edit = followStarted();
        click(edit, R.id.btn_print_setting);
        Dialog d = dialog();
        d.findViewById(R.id.btn_edit).performClick();
        // card_mih_longsize reads 153 once the field opens, and typing 0 leaves it at 153.
        assertEquals(153, BaseConfig.getSpInt("card_mih_longsize"));
        type(d, R.id.edittext, "0");
        assertEquals(153, BaseConfig.getSpInt("card_mih_longsize"));
        type(d, R.id.edittext, "120");
        d.dismiss();

        click(edit, R.id.btn_print);
        idle(100);
        // The print screen is not run here; the intent that would start it is read from the shadow
        // application.
        Intent print = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CardPrintActivity.class.getName(), print.getComponent().getClassName());
        // The 90 x 60 mm design goes to print with its long side at the typed 120 and the short
        // side unchanged at 60.
        assertEquals(120, print.getIntExtra("print_card_width", 0));
        assertEquals(60, print.getIntExtra("print_card_height", 0));
        // The image passed through the BitmapBinder extra is drawn at the print width, 120 mm x 8
        // = 960 px.
        assertEquals(120 * 8, ((BitmapBinder) print.getExtras().getBinder("print_card_image")).getBitmap().getWidth());
    }

    /**
     * A 90 x 60 mm yellow design with two text layers (one moved) and an image layer, saved under
     * name; gives its CardTemple row.
     */
    private String[] designWithLayers(String name) throws Exception {
        Activity add = newDesign();
        CardView card = editor(add);
        // Confirming closes the card sheet before any layers are added.
        clickIn(sizeAndColour(card, "#FFFFFF00"), R.id.btn_confirm);
        click(add, R.id.btn_add_text);
        click(add, R.id.btn_add_text);
        // An 80, 40 px drag moves the second text layer by 10 x 5 mm, so the two text layers no
        // longer overlap exactly.
        drag(layer(card, 1), 80, 40);
        click(add, R.id.btn_add_img);
        // A 160 x 80 px picture gives a 2:1 image layer, 20 x 10 mm.
        pickPicture(add, 160, 80);
        save(add, name);
        return row(name);
    }

    /** Taps the empty card and sets 90 x 60 mm and a colour in the sheet it opens. */
    private static Dialog sizeAndColour(CardView card, String colour) {
        tap(card);
        Dialog sheet = dialog();
        type(sheet, R.id.edt_card_width, "90");
        type(sheet, R.id.edt_card_height, "60");
        clickIn(sheet, R.id.edt_card_bgc);
        pickColour(colour);
        return sheet;
    }

    /** Taps a view of the first row of the list (the swipe menu's buttons or the row itself). */
    private static void open(RecyclerView list, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and that
        // would throw here.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
        idle(100);
    }
}
