/*
 * Tests card layers in the design editor: the text and image property sheets, how typed numbers
 * are accepted, touch gestures on a layer and its handles, and the layer list sheet. Most tests
 * add a layer, change it through its sheet or by dragging, and then assert both the live view,
 * sized in px at 8 per mm, and the CardElementConfig that the view holds. They then check the JSON
 * written on save, read back through savedLayers. Drag distances are multiples of 8 px so every
 * move lands on whole millimetres, for example 80 px becomes 10 mm.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.model.card.model.CardTextConfig;
import com.torvoza.btprinter.model.card.view.CardElementView;
import com.torvoza.btprinter.utils.PicFromPrintUtils;
import com.torvoza.btprinter.view.CardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;

/** Text and image layers, their gestures, and the layer list. */
public class CardLayerTest extends CardTest {

    @Test
    public void textLayerTakesItsTextSizeColourAndSpacing() throws Exception {
        Activity add = newDesign();
        CardView card = editor(add);
        click(add, R.id.btn_add_text);
        tap(layer(card, 0));
        Dialog sheet = dialog();
        ((EditText) sheet.findViewById(R.id.edt_card_content)).setText("张三 经理");
        // Two text-size increments end at 22; one increment each for word and line spacing ends at
        // 1.
        clickIn(sheet, R.id.btn_add_ts);
        clickIn(sheet, R.id.btn_add_ts);
        clickIn(sheet, R.id.btn_add_ws);
        clickIn(sheet, R.id.btn_add_ls);
        clickIn(sheet, R.id.btn_card_ta);
        clickIn(sheet, R.id.btn_card_tc);
        pickColour("#FF0000FF");
        // The picked #AARRGGBB blue is shown on the button as RGBA, 0000FFFF.
        assertEquals("0000FFFF", text(sheet.getWindow().getDecorView(), R.id.btn_card_tc));

        TextView drawn = find(layer(card, 0), TextView.class);
        assertEquals("张三 经理", drawn.getText().toString());
        // The view's text size is the layer's size of 22 times 8 px.
        assertEquals(22 * 8, drawn.getTextSize(), 0.01);
        // letterSpacing is in ems, so a word spacing of 1 over a text size of 22 becomes 1/22.
        assertEquals(1 / 22f, drawn.getLetterSpacing(), 0.001);
        assertEquals(0xFF0000FF, drawn.getCurrentTextColor());
        // 居中 is drawn centred, not only saved: the alignment the view resolves and draws with
        assertEquals(View.TEXT_ALIGNMENT_CENTER, drawn.getTextAlignment());

        JsonObject t = savedLayers(add, "文字卡").get(0).getAsJsonObject();
        assertEquals(1, t.get("type").getAsInt());
        assertEquals("张三 经理", t.get("example").getAsString());
        assertEquals(22, t.get("ts").getAsInt());
        assertEquals(1, t.get("ws").getAsInt());
        assertEquals(1, t.get("ls").getAsInt());
        // "ta" 1 is the centred alignment that is checked on the view above.
        assertEquals(1, t.get("ta").getAsInt());
        assertEquals("0000FFFF", t.get("tc").getAsString());
    }

    @Test
    public void lineSpacingCountsOnceInTheTextALayerHolds() {
        Activity add = newDesign();
        CardView card = editor(add);
        click(add, R.id.btn_add_text);
        CardTextConfig c = (CardTextConfig) layer(card, 0).getConfig();
        int lineHeight = find(layer(card, 0), TextView.class).getLineHeight();
        // The number of lines that fit, h mm x 8 px / lineHeight, divides maxText to give
        // characters per line. For example, maxText 40 over 2 lines gives 20.
        int perLine = c.maxText / (c.h * 8 / lineHeight);
        assertTrue(perLine > 0);
        // two lines and one 1 mm (8 px) spacing between them, in whole mm
        int twoLines = (2 * lineHeight + 8 + 7) / 8;
        tap(layer(card, 0));
        Dialog sheet = dialog();
        type(sheet, R.id.edt_card_height, String.valueOf(twoLines));
        clickIn(sheet, R.id.btn_add_ls);
        // Two lines fit with the single spacing between them, so maxText becomes twice the
        // per-line count.
        assertEquals(2 * perLine, c.maxText);
    }

    @Test
    public void imageLayerTakesThePictureAndATypedSize() throws Exception {
        Activity add = newDesign();
        CardView card = editor(add);
        click(add, R.id.btn_add_img);
        pickPicture(add, 160, 80);
        CardElementConfig c = layer(card, 0).getConfig();
        // The 160 x 80 px picture becomes a 20 x 10 mm layer.
        assertEquals(20, c.w);
        assertEquals(10, c.h);

        tap(layer(card, 0));
        Dialog sheet = dialog();
        type(sheet, R.id.edt_card_width, "40");
        assertEquals("40", text(sheet.getWindow().getDecorView(), R.id.edt_card_width));
        // The ratio starts locked, so typing width 40 moves the height to 20 and keeps the 2:1
        // shape.
        assertEquals("20", text(sheet.getWindow().getDecorView(), R.id.edt_card_height));
        // This click unlocks the ratio, so the typed height of 30 no longer changes the width.
        clickIn(sheet, R.id.btn_card_ratio);
        type(sheet, R.id.edt_card_height, "30");
        assertEquals(40, c.w);
        assertEquals(30 * 8, layer(card, 0).getHeight());

        JsonObject i = savedLayers(add, "图片卡").get(0).getAsJsonObject();
        assertEquals(2, i.get("type").getAsInt());
        assertEquals("40,30", i.get("w").getAsInt() + "," + i.get("h").getAsInt());
        // The image's lock is saved as false after the toggle.
        assertFalse(i.get("lock").getAsBoolean());
        assertTrue(i.get("image").getAsString().length() > 100);
    }

    @Test
    public void fileThatIsNoPictureIsNotCompressed() throws Exception {
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(note.toPath(), "no picture".getBytes("UTF-8"));
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no picture decodes to null
        // compressedImage returns null when the file does not decode as a picture.
        assertNull(PicFromPrintUtils.compressedImage(RuntimeEnvironment.getApplication(), Uri.fromFile(note), 80));
    }

    @Test
    public void aLoneMinusOrTooLongNumberKeepsTheLayersValues() throws Exception {
        Activity add = newDesign();
        CardView card = editor(add);
        // The fields each layer kind is fed: text adds width, height and text size, while the
        // image only gets its position and layer fields here.
        int[][] fields = {{R.id.edt_card_left, R.id.edt_card_top, R.id.edt_card_width, R.id.edt_card_height, R.id.edt_card_ts, R.id.edt_card_layer},
                {R.id.edt_card_left, R.id.edt_card_top, R.id.edt_card_layer}};
        for (int n = 0; n < 2; n++) {
            click(add, n == 0 ? R.id.btn_add_text : R.id.btn_add_img);
            if (n == 1) pickPicture(add, 160, 80);
            CardElementConfig c = layer(card, n).getConfig();
            // x is left out because it is the one value meant to change, at the end.
            String before = c.y + "," + c.w + "," + c.h + "," + c.position;
            tap(layer(card, n));
            Dialog sheet = dialog();
            for (int id : fields[n]) {
                type(sheet, id, "-");
                // Both a lone minus and an 11-digit number must be ignored by every field.
                type(sheet, id, "99999999999");
            }
            // A real negative number is still accepted.
            type(sheet, R.id.edt_card_left, "-5");
            assertEquals(-5, c.x);
            assertEquals(before, c.y + "," + c.w + "," + c.h + "," + c.position);
            clickIn(sheet, R.id.btn_confirm);
        }
    }

    @Test
    public void layerIsMovedResizedRotatedCopiedAndDeleted() throws Exception {
        Activity add = newDesign();
        // a pinch begun before the card is built (500 ms after start) is left alone
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at2 = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The pointer index sits in the bits above ACTION_POINTER_INDEX_SHIFT, so this is the
        // second of two pointers going down at time 0.
        add.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at2, 0, 0, 1, 1, 0, 0, 0, 0));
        CardView card = editor(add);
        click(add, R.id.btn_add_text);
        CardElementView text = layer(card, 0);
        CardElementConfig c = text.getConfig();
        int x = c.x, y = c.y, w = c.w, h = c.h;
        // 80 px right and 40 px up move the layer by +10 and -5 mm.
        drag(text, 80, -40);
        assertEquals(x + 10, c.x);
        assertEquals(y - 5, c.y);
        // the handles: 0 copy, 1 delete, 2 corner, 3 rotate, 4..7 edges
        drag(text.getControlViews().get(2), 80, 40);
        // Dragging the corner by 80, 40 px grows the layer by 10 x 5 mm.
        assertEquals(w + 10, c.w);
        assertEquals(h + 5, c.h);
        // the rotate handle dragged from below the centre to its left turns the layer by 90°
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        // The layer's x and y in mm are taken as its centre and converted to screen px.
        float cx = at[0] + c.x * 8, cy = at[1] + c.y * 8;
        // In screen coordinates the touch goes from straight below the centre (90°) to straight
        // left of it (180°), which is a 90° turn.
        touch(text.getControlViews().get(3), cx, cy + 100, cx - 100, cy);
        assertEquals(90, c.r);

        text.getControlViews().get(0).performClick();
        idle(100);
        CardElementConfig copy = layer(card, 1).getConfig();
        // The copy is offset by 5 mm on both axes and keeps the width and rotation.
        assertEquals((c.x + 5) + "," + (c.y + 5) + "," + c.w + "," + c.r, copy.x + "," + copy.y + "," + copy.w + "," + copy.r);
        // After the copy, index 0 is still the original, and its delete handle removes it.
        layer(card, 0).getControlViews().get(1).performClick();
        idle(100);
        assertEquals(1, card.getAllElementConfigs().size());
        // Only the copy remains, as the same config object.
        assertEquals(copy, card.getAllElementConfigs().get(0));
    }

    @Test
    public void lockedImageKeepsItsRatioWhenResizedAndCopies() throws Exception {
        Activity add = newDesign();
        CardView card = editor(add);
        click(add, R.id.btn_add_img);
        pickPicture(add, 160, 80);
        CardElementView image = layer(card, 0);
        drag(image.getControlViews().get(5), 80, 0);
        // Dragging the edge handle (5) by 80 px adds 10 mm to the width, and while the ratio is
        // locked the height follows, from 10 to 15.
        assertEquals("30,15", image.getConfig().w + "," + image.getConfig().h);

        tap(image);
        clickIn(dialog(), R.id.btn_card_ratio);
        clickIn(dialog(), R.id.btn_confirm);
        drag(image.getControlViews().get(5), 80, 0);
        // With the ratio unlocked, the same drag widens the layer only.
        assertEquals("40,15", image.getConfig().w + "," + image.getConfig().h);

        image.getControlViews().get(0).performClick();
        idle(100);
        // The copy keeps the unlocked 40 x 15 size.
        assertEquals("40,15", layer(card, 1).getConfig().w + "," + layer(card, 1).getConfig().h);
    }

    @Test
    public void layerListRaisesSelectsAndDeletesLayers() throws Exception {
        Activity add = newDesign();
        CardView card = editor(add);
        click(add, R.id.btn_add_text);
        click(add, R.id.btn_add_img);
        click(add, R.id.btn_layer);
        Dialog sheet = dialog();
        RecyclerView rows = sheet.findViewById(R.id.recyclerView);
        idle(100);
        row(rows, 0).findViewById(R.id.positon).performClick();
        // Each click on the position field raises the layer by one, from 0 to 2, which becomes the
        // view's z.
        row(rows, 0).findViewById(R.id.positon).performClick();
        idle(100);
        assertEquals("2", ((TextView) row(rows, 0).findViewById(R.id.positon)).getText().toString());
        assertEquals(2f, layer(card, 0).getZ(), 0);

        // Tapping a name selects that layer and closes the sheet.
        row(rows, 0).findViewById(R.id.name).performClick();
        idle(100);
        assertTrue(layer(card, 0).isSelected());
        assertFalse(sheet.isShowing());

        click(add, R.id.btn_layer);
        // Deleting row 1 leaves only the raised layer, which is saved with position 2.
        row(rows, 1).findViewById(R.id.delete).performClick();
        idle(100);
        JsonArray saved = savedLayers(add, "图层卡");
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).getAsJsonObject().get("position").getAsInt());
    }

    /**
     * Saves under the given name and returns the layer array from the JSON file that was written.
     */
    private static JsonArray savedLayers(Activity add, String name) throws Exception {
        save(add, name);
        return json(row(name)[2]).getAsJsonArray("elementModels");
    }

    /**
     * Returns null for a row that is not laid out, so the caller throws rather than clicking a
     * missing view.
     */
    private static android.view.View row(RecyclerView rows, int i) {
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }
}
