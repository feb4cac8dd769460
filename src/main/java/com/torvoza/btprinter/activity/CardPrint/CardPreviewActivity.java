/*
 * Shows a card bitmap, received as a BitmapBinder in the intent extras, in a zoomable PhotoView.
 * The right title button saves it. On Android 10 and later it writes a JPEG through MediaStore.
 * Earlier versions need WRITE_EXTERNAL_STORAGE. If that permission is missing it is requested, and
 * the save finishes in onRequestPermissionsResult.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.BitmapBinder;
import com.torvoza.btprinter.model.card.utils.ColorUtil;
import com.torvoza.btprinter.utils.PicFromPrintUtils;
import com.torvoza.btprinter.utils.ToastUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.IOException;
import java.io.OutputStream;

public class CardPreviewActivity extends BaseActivity {
    /**
     * Stays null when there are no extras or no binder under the key. Then nothing is displayed
     * and saving does nothing.
     */
    private BitmapBinder preview;

    /**
     * The extras key under which callers put the BitmapBinder.
     */
    public final static String CARD_PREVIEW = "card_preview";
    @BindView(R.id.card_preview)
    PhotoView cardPreview;
    /**
     * Ties the permission request to its result in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 20001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_preview;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle("预览");
        setRightText("保存");
        Bundle  bundle = getIntent().getExtras();
        if (bundle != null){
            // A binder of any other class under this key throws ClassCastException.
            preview = (BitmapBinder) bundle.getBinder(CARD_PREVIEW);
        }
        if (preview != null){
            cardPreview.setImageBitmap(preview.getBitmap());
        }
        cardPreview.setBackgroundColor(ColorUtil.stringToColor("F0F0F0FF"));
    }

    @Override
    protected void rightBtnClick() {
        if (preview != null){
            // Check if Android version is 29 or above (Android 10)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveBitmapToGallery(preview.getBitmap());
            } else {
                // For older versions, check storage permissions
                if (ContextCompat.checkSelfPermission(CardPreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CardPreviewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                } else {
                    PicFromPrintUtils.saveBitmap(CardPreviewActivity.this, preview.getBitmap());
                }
            }
        }

    }
    // Save bitmap to gallery using MediaStore API (Android 10 and above)
    private void saveBitmapToGallery(Bitmap bitmap) {
        ContentResolver resolver = getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp makes each save's name distinct, in the form IMG_<millis>.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from API 29, which is why this method runs only on Q and
        // later.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/YourAppName");

        // insert returns null when the media provider cannot create the entry, and that case is
        // handled below.
        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (imageUri != null) {
            // try-with-resources closes the stream whether compress succeeds or throws. JPEG
            // quality 100 is the highest setting.
            try (OutputStream outputStream = resolver.openOutputStream(imageUri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                ToastUtils.showToast("图片已保存到图库");
            } catch (IOException e) {
                ToastUtils.showToast("图片保存失败：" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast("无法访问媒体存储");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, and nothing is done then.
        if (grantResults.length > 0) {
            if (requestCode == REQUEST_STORAGE_PERMISSION) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PicFromPrintUtils.saveBitmap(CardPreviewActivity.this, preview.getBitmap());
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(CardPreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast("存储权限已被拒绝" + ",可在应用权限设置界面中开启。");
                } else {
                    ToastUtils.showToast("存储权限已被拒绝" + ",无法选择图片。");
                }
            }
        }
    }
}
