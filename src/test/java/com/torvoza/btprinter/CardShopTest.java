/*
 * Checks the template shop round trip. One account saves and uploads a design; another signs in,
 * finds it by search and downloads it into its own design list, and the downloaded content file
 * must match the uploaded bytes exactly. A second test checks that an account not on the shop's
 * uploader list sees the upload icon hidden. Both build their design through the CardTest helpers
 * and come back to the list.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.database.CardTemplateDao;
import com.torvoza.btprinter.database.CardTemplateData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** A design uploaded to the template shop, browsed, searched and downloaded by another account. */
public class CardShopTest extends CardTest {

    @Test
    public void uploadedDesignIsFoundAndDownloadedByAnotherAccount() throws Exception {
        Activity add = newDesign();
        editor(add);
        click(add, R.id.btn_add_text);
        save(add, "春节贺卡");
        View upload = backToList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upload);
        // The upload icon becomes visible asynchronously, so the test waits for it before tapping.
        waitUntil(() -> upload.getVisibility() == View.VISIBLE);
        upload.performClick();
        // Success is a SweetAlertDialog with the success title; the cast happens only after the
        // instanceof check.
        waitUntil(() -> dialog() instanceof SweetAlertDialog && "模板上传成功".equals(((SweetAlertDialog) dialog()).getTitleText()));
        // Column 2 of the row is the content file path, and its bytes are kept to compare with the
        // downloaded copy.
        byte[] design = Files.readAllBytes(new File(row("春节贺卡")[2]).toPath());

        // A second account signs in, and the designs it sees afterwards are its own.
        signIn("tester@example.com", "test1234");
        MenuActivity menu = start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        click(menu, R.id.template_shop);
        Activity shop = followStarted();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        // the seed's two templates and the upload
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        ((EditText) shop.findViewById(R.id.search_content)).setText("春节");
        click(shop, R.id.search_btn);
        // The search narrows the list to the one upload.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        idle(100);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("春节贺卡", text(item, R.id.title));
        // The size label shows the design's 260 x 180 mm.
        assertEquals("260mm x 180mm", text(item, R.id.size));
        assertEquals("免费", text(item, R.id.score));
        item.performClick();
        waitUntil(() -> "已下载".equals(lastToast()));

        // tester's designs list
        List<CardTemplateData> mine = new CardTemplateDao().queryAll();
        // The downloaded design is the only one this account has. It keeps its title, its content
        // file has the same bytes, and its snapshot image is not empty.
        assertEquals(1, mine.size());
        assertEquals("春节贺卡", mine.get(0).getTitle());
        assertArrayEquals(design, Files.readAllBytes(new File(mine.get(0).getContent()).toPath()));
        assertTrue(new File(mine.get(0).getSnapshot()).length() > 0);
    }

    @Test
    public void accountNotNamedByTheShopGetsNoUploadIcon() {
        // the sub-account prints cards with its main account's box but is not on the uploaders' list
        click(openCardHome("shop01", "123456"), R.id.btn_add);
        Activity add = followStarted();
        editor(add);
        save(add, "店内卡");
        View upload = backToList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upload);
        // INVISIBLE, not GONE, so the icon still takes its space in the row.
        assertEquals(View.INVISIBLE, upload.getVisibility());
    }
}
