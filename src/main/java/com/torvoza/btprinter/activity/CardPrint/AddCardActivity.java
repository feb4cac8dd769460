/*
 * Edits a card template. onViewReady loads a stored CardConfig by the id in the extras, or starts
 * a blank one, and after a delay builds a CardView on it inside the container. The bottom buttons
 * add text or image elements, open the layer list and fit the card to the width. Taps on the card
 * open background or element dialogs, whose changes come back through dialogListener and re-render
 * the card. Pinches scale the card, and picked images arrive in onActivityResult as Base64 written
 * into the config or the selected image element. Saving renders a bitmap, writes snapshot and JSON
 * files on a worker thread, and adds or updates the database record.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.database.CardTemplateDao;
import com.torvoza.btprinter.database.CardTemplateData;
import com.torvoza.btprinter.model.BitmapBinder;
import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.model.card.dialog.CardBgDialog;
import com.torvoza.btprinter.model.card.dialog.CardImageDialog;
import com.torvoza.btprinter.model.card.dialog.CardLayerDialog;
import com.torvoza.btprinter.model.card.dialog.CardTextDialog;
import com.torvoza.btprinter.model.card.listener.CardDialogListener;
import com.torvoza.btprinter.model.card.listener.CardViewTouchListener;
import com.torvoza.btprinter.model.card.model.CardConfig;
import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.card.view.CardElementView;
import com.torvoza.btprinter.model.card.view.CardImageView;
import com.torvoza.btprinter.model.card.view.CardTextView;
import com.torvoza.btprinter.utils.CardFileUtils;
import com.torvoza.btprinter.utils.PicFromPrintUtils;
import com.torvoza.btprinter.utils.ToastUtils;
import com.torvoza.btprinter.view.CardView;
import com.torvoza.btprinter.view.CustomEditTextDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddCardActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView rightTitle;
    @BindView(R.id.btn_scale)
    TextView scaleTv;
    @BindView(R.id.layout_container)
    ViewGroup cardContainer;

    /**
     * Null until the delayed block in onViewReady runs, yet every button handler and dialog
     * callback dereferences it.
     */
    CardView cardView;


    /**
     * The template being edited, shared by the card view, the dialogs, the image results and
     * saveData. Its title is replaced by the name entered on save.
     */
    CardConfig config;
    CardBgDialog cardBgDialog;
    CardTextDialog textDialog;
    CardImageDialog imageDialog;
    CardLayerDialog layerDialog;
    /**
     * Record loaded at start, or null for a new card. saveData uses its id to choose update over
     * insert, and its file paths to delete the old files.
     */
    CardTemplateData cardTemplateData;
    CustomEditTextDialog editTextDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_add;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.add_list);
        setRightText(R.string.save_edit);
        Bundle bundle = getExtras();
        // A missing key yields 0, and whatever the lookup then returns decides between a stored
        // template and a blank one.
        long cardConfigId = bundle.getLong(Constants.CARD_CONFIG_ID);
        cardTemplateData = new CardTemplateDao().queryById(cardConfigId);
        if (cardTemplateData != null) {
            // The stored content is a path to a JSON file, the same value saveData writes through
            // CardFileUtils.saveJson.
            config = CardConfig.fromJsonPath(cardTemplateData.getContent());
        } else {
            config = new CardConfig();
        }

        // cardView and mScaleGestureDetector stay null until this runs, 500 ms after the view is
        // ready. A screen already closed by then builds no card.
        new Handler().postDelayed(() -> {
            if (isDestroyed()) return;
            cardView = new CardView(AddCardActivity.this, config);
            cardView.requestFocus();
            cardView.setListener(cardViewTouchListener);
            cardView.registEventBus();
            cardContainer.addView(cardView);
            // Posted so the stored scale is applied after the view has been attached. The label it
            // sets replaces the raw text written at the end of this block.
            cardView.post(() -> {
                setCardViewScale(config.scale);
                cardView.scaleEnd();
            });

            mScaleGestureDetector = new ScaleGestureDetector(AddCardActivity.this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Scale compounds from the current value and is then clamped to 0.1–5.0. For
                    // example, 4.0 with a factor of 1.5 gives 6.0, which is cut to 5.0.
                    float scale = cardView.getScale() * detector.getScaleFactor();
                    scale = Math.max(0.1f, Math.min(scale, 5.0f));
                    setCardViewScale(scale);
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    super.onScaleEnd(detector);
                    cardView.scaleEnd();
                }
            });

            // Shows the view's unformatted scaleX, e.g. "1.0x", until the posted call above sets
            // the two-decimal label.
            scaleTv.setText(cardView.getScaleX() + "x");
        }, 500);
    }

    @Override
    protected void onDestroy() {
        if (cardView != null) {
            cardView.removeEventBus();
        }
        super.onDestroy();
    }

    ScaleGestureDetector mScaleGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // Only exactly two pointers reach the scale detector, once the card is built. Any other
        // count, or a pinch before then, falls to default handling.
        if (pointerCount == 2 && mScaleGestureDetector != null) {
            return mScaleGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Opens the settings dialog for whatever was tapped on the card. Each dialog is inflated once,
     * kept in its field and reused. Every show first reloads the dialog with the current config,
     * so edits go straight into the live config objects.
     */
    CardViewTouchListener cardViewTouchListener = new CardViewTouchListener() {

        @Override
        public void showCardBgParamsDialog(CardView cardv) {
            if (cardBgDialog == null) {
                View view = LayoutInflater.from(AddCardActivity.this).inflate(R.layout.dialog_card_setting, null, false);
                cardBgDialog = new CardBgDialog(AddCardActivity.this, view, dialogListener);
            }
            cardBgDialog.setConfig(cardView.getConfig());
            cardBgDialog.show();
        }

        @Override
        public void showElementViewParamsDialog(CardElementView cardElementView) {
            // Only text and image elements have dialogs; any other element type opens nothing.
            if (cardElementView instanceof CardTextView) {
                if (textDialog == null) {
                    View view = LayoutInflater.from(AddCardActivity.this).inflate(R.layout.dialog_card_text_setting, null, false);
                    textDialog = new CardTextDialog(AddCardActivity.this, view, dialogListener);
                }
                textDialog.setConfig(((CardTextView) cardElementView).getConfig());
                textDialog.show();
            } else if (cardElementView instanceof CardImageView) {
                if (imageDialog == null) {
                    View view = LayoutInflater.from(AddCardActivity.this).inflate(R.layout.dialog_card_image_setting, null, false);
                    imageDialog = new CardImageDialog(AddCardActivity.this, view, dialogListener);
                }
                imageDialog.setConfig(((CardImageView) cardElementView).getConfig());
                imageDialog.show();
            }
        }
    };

    /**
     * Callbacks from all four dialogs. The dialogs edit configs in place, so most callbacks only
     * re-render. The config parameters shadow the activity's field.
     */
    CardDialogListener dialogListener = new CardDialogListener() {
        @Override
        public void changeBgConfigByDialog(CardConfig config) {
            cardView.render();
        }

        @Override
        public void changeElementConfigByDialog(CardElementConfig config) {
            // The config reaches its view through a weak reference; when the view is gone, the
            // change is dropped without rendering.
            CardElementView cardElementView = config.viewWeakReference.get();
            if (cardElementView != null) {
                cardElementView.render();
            }
        }

        @Override
        public void chooseFont(CardElementConfig config) {
            // Started as a plain activity, not for a result, so no font comes back through
            // onActivityResult.
            Intent intent = new Intent(AddCardActivity.this, FontListActivity.class);
            startActivity(intent);
        }

        @Override
        public void chooseImage(int chooseType) {
            // The request code chosen by the dialog comes back to onActivityResult, which routes
            // the picked image by it.
            AddCardActivity.this.chooseImage(chooseType);
        }

        @Override
        public void delete(CardElementConfig config) {
            CardElementView cardElementView = config.viewWeakReference.get();
            if (cardElementView != null) {
                cardView.removeView(cardElementView);
            }
            // The layer dialog, filled from the element configs when it opened, is closed whether
            // or not a view was removed.
            if (layerDialog != null) {
                layerDialog.dismiss();
            }
        }

        @Override
        public void preview(CardConfig config) {
            // The card's current bitmap is handed to the preview screen wrapped in a BitmapBinder
            // under CARD_PREVIEW.
            Bitmap bitmap = cardView.getBitmap();

            Intent intent = new Intent(AddCardActivity.this, CardPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBinder(CardPreviewActivity.CARD_PREVIEW, new BitmapBinder(bitmap));
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void chooseElementView(CardElementView view) {
            // Picking a layer in the list selects that element on the card and closes the list.
            cardView.clickElementView(view);
            layerDialog.dismiss();
        }
    };

    @OnClick(R.id.btn_layer)
    public void layerClick() {
        if (layerDialog == null) {
            View view = LayoutInflater.from(AddCardActivity.this).inflate(R.layout.dialog_card_layer_setting, null, false);
            layerDialog = new CardLayerDialog(AddCardActivity.this, view, dialogListener);
        }
        // Reloaded from the card on every open, so added or deleted elements show up.
        layerDialog.setConfigs(cardView.getAllElementConfigs());
        layerDialog.show();
    }

    @OnClick(R.id.btn_add_text)
    public void addTextCard() {
        cardView.addBlankElement(CardTextView.class);
    }

    @OnClick(R.id.btn_add_img)
    public void addImgCard() {
        // The blank image element is added before the picker opens. The chosen picture later goes
        // to the selected element if that is an image view.
        cardView.addBlankElement(CardImageView.class);
        chooseImage(Constants.CHOOSE_IMAGE_FOR_CARD_IMAGE);
    }

    @OnClick(R.id.btn_scale)
    public void fitX() {
        // fitWidth returns the scale that fits the card to the width. It is applied together with
        // the label update, and the card is then centred.
        float scale = cardView.fitWidth();
        setCardViewScale(scale);
        cardView.toCenter();
    }

    @Override
    protected void rightBtnClick() {
        // The name dialog is built once, prefilled with the title at that moment; later opens show
        // whatever text it last held.
        if (editTextDialog == null) {
            editTextDialog = new CustomEditTextDialog(this).setTile("保存模板").setContent(config.title);
            editTextDialog.setOnSureListener(v -> {
                String s = editTextDialog.getContent();
                // An empty name shows an error toast and leaves the dialog open.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showFailedToast("请输入模板名称");
                } else {
                    config.title = s;
                    editTextDialog.dismiss();
                    saveData();
                }
            });
        }
        editTextDialog.show();
    }

    /**
     * Saves the template in the background. The bitmap is taken on the UI thread before the worker
     * starts. On the worker, element configs are copied into the config, and snapshot and JSON are
     * written under one random UUID name. The record is updated when the editor was opened on a
     * stored template with a positive id, otherwise inserted. Success closes the progress dialog
     * and leaves the screen.
     */
    public void saveData() {
        Bitmap bitmap = cardView.getBitmap();
        dialog.show();

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            try {
                cardView.addElementConfigToCardConfig();

                CardTemplateDao cardTemplateDao = new CardTemplateDao();
                // This local record shadows the field; this.cardTemplateData below is the template
                // loaded at start.
                CardTemplateData cardTemplateData = new CardTemplateData();
                cardTemplateData.setUserId(UserHandle.getInstance().userInfo.userId);

                cardTemplateData.setTitle(config.title);
                cardTemplateData.setCreateTime(new Date());
                cardTemplateData.setWidth(config.w);
                cardTemplateData.setHeight(config.h);

                String tempName = UUID.randomUUID().toString();

                String coverPath;

                // The old files are deleted before the new ones are written, and the new record
                // keeps the old id and upload flag. A new template starts with an upload flag of
                // 0.
                if (this.cardTemplateData != null && this.cardTemplateData.getId() > 0) {
                    // 更新 先删除原本的snapshot和json
                    CardFileUtils.deleteSnapshotAndJson(this.cardTemplateData.getSnapshot(), this.cardTemplateData.getContent());

                    // 更新
                    cardTemplateData.setId(this.cardTemplateData.getId());

                    coverPath = CardFileUtils.saveBitmap(tempName, bitmap);
                    cardTemplateData.setSnapshot(coverPath);
                    cardTemplateData.setContent(CardFileUtils.saveJson(tempName, config));
                    cardTemplateData.setIsUpload(this.cardTemplateData.getIsUpload());

                    cardTemplateDao.update(cardTemplateData);
                } else {
                    coverPath = CardFileUtils.saveBitmap(tempName, bitmap);
                    cardTemplateData.setSnapshot(coverPath);
                    cardTemplateData.setContent(CardFileUtils.saveJson(tempName, config));

                    cardTemplateData.setIsUpload(0);

                    cardTemplateDao.add(cardTemplateData);
                }

                runOnUiThread(() -> {
                    dialog.dismiss();
                    back();
                });
            } catch (Exception e) {
                // A failed write closes the progress dialog and keeps the editor open.
                e.printStackTrace();
                runOnUiThread(() -> {
                    dialog.dismiss();
                    ToastUtils.showFailedToast("模板保存失败");
                });
            } finally {
                // The executor exists for this one task, so it is shut down after the task
                // finishes, whether it succeeded or failed.
                executorService.shutdown();
            }
        });
    }

    /**
     * Keeps the card scale and the button label in step, e.g. 1.5 shows as "1.50x".
     */
    private void setCardViewScale(float scale) {
        cardView.setScale(scale);
        scaleTv.setText(String.format("%.2fx", scale));
    }

    private void chooseImage(int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Android 13 and up ask for READ_MEDIA_IMAGES, older versions for WRITE_EXTERNAL_STORAGE.
        // A refusal shows a toast and opens no picker, and errors in the request are only printed.
        String permi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        rxPermissions
                .request(permi)
                .subscribe(granted -> {
                    if (granted) {
                        showImageActivity(requestCode);
                    } else {
                        Toast.makeText(AddCardActivity.this, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                    }
                }, Throwable::printStackTrace);
    }

    private void showImageActivity(int requestCode) {
        // Opens the picker for a single image with no camera capture and no preview. The result
        // comes back to onActivityResult with the same request code.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true).maxSelectable(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showPreview(false)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.torvoza.btprinter.fileProvider"))
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and any other request code, leave the card unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 背景图片
                case Constants.CHOOSE_IMAGE_FOR_CARD_BG:
                    // Only the first picked image is used. It is stored as Base64 in the config's
                    // background, and the whole card re-renders.
                    Uri bgUri = Matisse.obtainResult(data).get(0);
                    String bgBase64 = PicFromPrintUtils.convertImageToBase64(this, bgUri);
                    config.bg = bgBase64;
                    cardView.render();
                    break;
                // 图片元素
                case Constants.CHOOSE_IMAGE_FOR_CARD_IMAGE:
                    Uri imageUri = Matisse.obtainResult(data).get(0);
                    String imageBase64 = PicFromPrintUtils.convertImageToBase64(this, imageUri);
                    // The image goes to the currently selected element, and only when that is an
                    // image view; otherwise it is dropped.
                    CardElementView view = cardView.getSelectedCardElementView();
                    if (view != null && view instanceof CardImageView) {
                        ((CardImageView) view).setBase64(imageBase64);
                        view.render();
                    }
                    break;
            }
        }
    }
}
