/*
 * Edits the position, size, layer, rotation, title, background color and aspect lock of an image
 * element on a card. Each edit is written straight into the shared CardImageConfig and handed to
 * the CardDialogListener, so the receiver sees every change as it happens. setConfig must run
 * before refreshView, which copies the config into the fields and records the width/height ratio
 * used while the lock is on. Typed text is parsed into the config only while its own field has
 * focus, so refreshView and the +/- buttons can rewrite fields without feeding the text back.
 * Typed width and height and their buttons all go through updateWidth/updateHeight, which keep the
 * locked ratio.
 */
package com.torvoza.btprinter.model.card.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.card.listener.CardDialogListener;
import com.torvoza.btprinter.model.card.model.CardImageConfig;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.card.utils.ColorUtil;
import com.torvoza.btprinter.model.card.view.CardParamsDialog;
import com.torvoza.btprinter.view.SwitchButton;
import com.github.gzuliyujiang.colorpicker.ColorPicker;

public class CardImageDialog extends CardParamsDialog {

    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;

    @BindView(R.id.edt_card_left)
    EditText leftEt;

    @BindView(R.id.edt_card_top)
    EditText topEt;

    @BindView(R.id.edt_card_width)
    EditText widthEt;

    @BindView(R.id.edt_card_height)
    EditText heightEt;

    @BindView(R.id.btn_card_bgc)
    TextView bgTv;

    @BindView(R.id.edt_card_layer)
    EditText zEt;

    @BindView(R.id.btn_card_ratio)
    SwitchButton switchBtn;

    @BindView(R.id.edt_card_rotate)
    EditText rEt;

    @BindView(R.id.edt_card_title)
    EditText titleEt;
    /**
     * Edited in place: every handler mutates this object and passes the same instance to the
     * listener, so there is no separate apply step. Within this class, only setConfig assigns it.
     */
    CardImageConfig config;

    /**
     * Created on the first color click and reused after that; its pick callback is set again on
     * each open.
     */
    private ColorPicker picker;

    /**
     * Width divided by height as of the last refreshView. It stays at 1.0 if the config had a
     * non-positive size then, and locked edits would then make width and height equal. Only
     * refreshView updates it, so edits made while unlocked don't change the ratio that a later
     * lock uses until refreshView runs again.
     */
    private float originalAspectRatio = 1.0f;

    public void setConfig(CardImageConfig config) {
        this.config = config;
    }

    /**
     * switchBtn is read right after the parent constructor, so the views must already be bound by
     * then. The toggle writes config.lock, so setConfig has to have run before the user can flip
     * it.
     */
    public CardImageDialog(Activity activity, View anchorView, CardDialogListener listener) {
        super(activity, anchorView, listener);
        switchBtn.setOnCheckedChangeListener((button, isChecked) -> {
            config.lock = isChecked;
        });
    }

    /**
     * These setText calls fire the text watchers. The handlers parse only a focused field, so
     * unfocused fields don't re-parse into config, but the left, top and layer handlers still
     * notify the listener for each write.
     */
    @Override
    public void refreshView() {
        titleEt.setText(config.title);
        leftEt.setText("" + config.x);
        topEt.setText("" + config.y);
        widthEt.setText("" + config.w);
        heightEt.setText("" + config.h);
        rEt.setText("" + normalizeRotation(config.r));
        rEt.setText("" + config.r);
        bgTv.setText(config.c);
        zEt.setText("" + config.position);
        switchBtn.setChecked(config.lock);
        // 记录原始尺寸比例
        if (config.w > 0 && config.h > 0) {
            // Example: w=300 and h=150 give a ratio of 2.0.
            originalAspectRatio = (float) config.w / config.h;
        }
    }

    /**
     * Shared path for typed width and the width buttons: stores the width and, with the lock on,
     * derives height = round(width / ratio), floored at 1. For example, ratio 2.0 and width 151
     * give round(75.5) = 76. The height field is rewritten here, and the height handler parses
     * that text only if heightEt has focus.
     */
    private void updateWidth(int width) {
        config.w = width;
        // The typed field already shows the value; setting it again would re-enter its watcher.
        if (!widthEt.getText().toString().equals("" + config.w)) {
            widthEt.setText("" + config.w);
        }
        // The ratio > 0 test guards the division; with ratio 1.0 the height simply copies the
        // width.
        if (config.lock && originalAspectRatio > 0) {
            int newHeight = Math.round(width / originalAspectRatio);
            config.h = Math.max(1, newHeight);
            heightEt.setText("" + config.h);
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    /**
     * Mirror of updateWidth: width = round(height * ratio), floored at 1. For example, ratio 2.0
     * and height 40 give width 80.
     */
    private void updateHeight(int height) {
        config.h = height;
        if (!heightEt.getText().toString().equals("" + config.h)) {
            heightEt.setText("" + config.h);
        }
        if (config.lock && originalAspectRatio > 0) {
            int newWidth = Math.round(height * originalAspectRatio);
            config.w = Math.max(1, newWidth);
            widthEt.setText("" + config.w);
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    // ========================= 点击监听 =========================

    @OnTextChanged(R.id.edt_card_title)
    public void onChangedTitle(CharSequence s, int start, int before, int count) {
        // Copied on every text change, focused or not, and never sent to the listener here. The
        // receiver sees the title through the shared config object on the next notify.
        config.title = s.toString();
    }

    @OnClick(R.id.btn_confirm)
    public void confirm() {
        // Nothing to save: each edit was already written into config and reported when it was
        // made.
        dialog.dismiss();
    }

    @OnClick(R.id.btn_del)
    public void delete() {
        // The dialog closes before the listener is asked to remove the element.
        dialog.dismiss();
        if (listener != null) {
            listener.delete(config);
        }
    }

    @OnClick(R.id.btn_change_img)
    public void changeImage() {
        if (listener != null) {
            // Only asks the listener to start choosing an image, tagged with this request code;
            // config is not touched here.
            listener.chooseImage(Constants.CHOOSE_IMAGE_FOR_CARD_IMAGE);
        }
    }

    @OnTextChanged(R.id.edt_card_left)
    public void onTextChangedLeft(CharSequence s, int start, int before, int count) {
        // Empty text leaves config.x unchanged. The focus check separates typing from setText by
        // refreshView or the buttons. A partial entry such as "-" fails to parse and is ignored,
        // so x keeps its last value until "-5" arrives. The listener is notified after every text
        // change, whether or not anything was parsed.
        if (!TextUtils.isEmpty(s)) {
            if (leftEt.hasFocus()) {
                try {
                    config.x = Integer.valueOf(s.toString());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_add_left)
    public void addLeft() {
        // There is no lower bound, so x can go negative, unlike width, height and layer.
        config.x++;
        leftEt.setText("" + config.x);
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_reduce_left)
    public void reduceLeft() {
        config.x--;
        leftEt.setText("" + config.x);
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnTextChanged(R.id.edt_card_top)
    public void onTextChangedTop(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            if (topEt.hasFocus()) {
                try {
                    config.y = Integer.valueOf(s.toString());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_add_top)
    public void addTop() {
        config.y++;
        topEt.setText("" + config.y);
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_reduce_top)
    public void reduceTop() {
        config.y--;
        topEt.setText("" + config.y);
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnTextChanged(R.id.edt_card_width)
    public void onTextChangedWidth(CharSequence s, int start, int before, int count) {
        // Typed values are not floored; only the reduce button and the derived side of a locked
        // pair are held at 1.
        if (!TextUtils.isEmpty(s) && widthEt.hasFocus()) {
            try {
                int newWidth = Integer.parseInt(s.toString());
                updateWidth(newWidth);
            } catch (NumberFormatException ignored) {

            }
        }
    }

    @OnClick(R.id.btn_add_width)
    public void addWidth() {
        updateWidth(config.w + 1);
    }

    @OnClick(R.id.btn_reduce_width)
    public void reduceWidth() {
        // Floored at 1, so repeated presses stop at width 1.
        updateWidth(Math.max(1, config.w - 1));
    }

    @OnTextChanged(R.id.edt_card_height)
    public void onTextChangedHeight(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s) && heightEt.hasFocus()) {
            try {
                int newHeight = Integer.parseInt(s.toString());
                updateHeight(newHeight);
            } catch (NumberFormatException ignored) {

            }
        }
    }

    @OnClick(R.id.btn_add_height)
    public void addHeight() {
        updateHeight(config.h + 1);
    }

    @OnClick(R.id.btn_reduce_height)
    public void reduceHeight() {
        updateHeight(Math.max(1, config.h - 1));
    }

    @OnTextChanged(R.id.edt_card_layer)
    public void onTextChangeLayer(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            if (zEt.hasFocus()) {
                try {
                    config.position = Integer.valueOf(s.toString());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_add_layer)
    public void addLayer() {
        config.position++;
        zEt.setText("" + config.position);
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_reduce_layer)
    public void reduceLayer() {
        // The layer never drops below 1 through this button, while addLayer and typed values have
        // no bound.
        config.position = Math.max(1, config.position - 1);
        zEt.setText("" + config.position);
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnTextChanged(R.id.edt_card_rotate)
    public void onTextChangeRotate(CharSequence s, int start, int before, int count) {
        // The typed angle is normalized into config, but the field keeps the typed text: 450 is
        // stored as 90 while "450" stays visible. Unlike left and top, the listener is notified
        // only after a successful parse.
        if (!TextUtils.isEmpty(s) && rEt.hasFocus()) {
            try {
                config.r = normalizeRotation(Integer.parseInt(s.toString()));
                if (listener != null) {
                    listener.changeElementConfigByDialog(config);
                }
            } catch (NumberFormatException ignored) {

            }
        }
    }

    @OnClick(R.id.btn_add_rotate)
    public void addRotate() {
        // Wraps through normalizeRotation, so 359 + 1 becomes 0.
        config.r++;
        config.r = normalizeRotation(config.r);
        rEt.setText("" + config.r);
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_reduce_rotate)
    public void reduceRotate() {
        config.r--;
        config.r = normalizeRotation(config.r);
        rEt.setText("" + config.r);
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so the result stays within -359..359: 370 becomes
     * 10, -370 becomes -10, and 720 becomes 0.
     */
    private int normalizeRotation(int rotation) {
        rotation = rotation % 360;
        if (rotation < -360) {
            rotation = rotation % 360;
        }
        return rotation;
    }

    @OnClick(R.id.btn_card_bgc)
    public void changeBackGroundColor() {
        if (picker == null) {
            picker = new ColorPicker(activity);
        }
        // The picker opens at the config's current color. The callback stores the picked color as
        // a string, shows it on the button and notifies the listener.
        picker.setInitColor(ColorUtil.stringToColor(config.c));
        picker.setOnColorPickListener((color) -> {
            config.c = ColorUtil.colorToString(color);
            bgTv.setText(config.c);
            if (listener != null) {
                listener.changeElementConfigByDialog(config);
            }
        });
        picker.show();
    }
}
