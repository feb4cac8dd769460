/*
 * Edits one CardTextConfig in a dialog. Each field has a text watcher, and numeric fields also
 * have plus and minus buttons. Every change is written directly into the shared config and then
 * passed to listener.changeElementConfigByDialog. setConfig must run before refreshView or any
 * handler, because all of them dereference config. Colors come from one reused ColorPicker, font
 * names arrive as ChangeFontEvent on the default EventBus while the dialog is shown, and the
 * max-characters label is redrawn after a short delay.
 */
package com.torvoza.btprinter.model.card.dialog;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.card.event.ChangeFontEvent;
import com.torvoza.btprinter.model.card.listener.CardDialogListener;
import com.torvoza.btprinter.model.card.model.CardTextConfig;
import com.torvoza.btprinter.model.card.utils.ColorUtil;
import com.torvoza.btprinter.model.card.view.CardParamsDialog;
import com.github.gzuliyujiang.colorpicker.ColorPicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardTextDialog extends CardParamsDialog {


    /**
     * Handlers change this object in place and pass the same reference to the listener on each
     * change.
     */
    CardTextConfig config;

    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;

    @BindView(R.id.edt_card_title)
    EditText titleEt;

    @BindView(R.id.edt_card_width)
    EditText widthEt;
    @BindView(R.id.edt_card_height)
    EditText heightEt;
    @BindView(R.id.edt_card_left)
    EditText leftEt;
    @BindView(R.id.edt_card_top)
    EditText topEt;
    @BindView(R.id.edt_card_rotate)
    EditText rEt;

    @BindView(R.id.btn_card_bgc)
    TextView bgTv;

    @BindView(R.id.edt_card_ts)
    EditText tsEt;
    @BindView(R.id.edt_card_ws)
    EditText wsEt;
    @BindView(R.id.edt_card_ls)
    EditText lsEt;

    @BindView(R.id.btn_card_ta)
    TextView taTv;

    @BindView(R.id.btn_card_tc)
    TextView tcTv;

    @BindView(R.id.edt_card_layer)
    EditText zEt;
    @BindView(R.id.edt_card_content)
    TextInputEditText exampleEt;

    @BindView(R.id.tv_max)
    TextView maxTv;

    @BindView(R.id.btn_card_front)
    TextView tfTv;

    @BindView(R.id.layout_input)
    TextInputLayout inputLayout;

    /**
     * Created on the first color button press and reused for both background and text color.
     */
    ColorPicker picker;

    /**
     * Keeps the given object itself, so later edits here change the caller's config.
     */
    public void setConfig(CardTextConfig config) {
        this.config = config;
    }

    public CardTextDialog(Activity activity, View targetView, CardDialogListener listener) {
        super(activity, targetView, listener);
    }

    @Override
    public void show() {
        super.show();
        // Registration happens after showing and is undone in dialogDismissHandle, so changeFont
        // only receives events while the dialog is open. EventBus throws if the same object is
        // registered twice, so show must not be called again before a dismiss.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dialogDismissHandle() {
        super.dialogDismissHandle();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void refreshView() {
        // Each setText here fires the matching @OnTextChanged handler. The numeric handlers skip
        // parsing because their field has no focus, but they still notify the listener.
        titleEt.setText(config.title);
        leftEt.setText(config.x + "");
        topEt.setText(config.y + "");
        widthEt.setText(config.w + "");
        heightEt.setText(config.h + "");
        rEt.setText(config.r + "");
        bgTv.setText(config.c);
        tsEt.setText(config.ts + "");
        wsEt.setText(config.ws + "");
        lsEt.setText(config.ls + "");
        taTv.setText(config.taName());
        tcTv.setText(config.tc);
        zEt.setText(config.position + "");
        exampleEt.setText(config.example);
        tfTv.setText(config.tf);
        // Shows config.maxText as it is stored; no method in this class computes it.
        maxTv.setText(String.format("可显示约%d个字", config.maxText));
        // Replaces the raw rotation set above with its normalized value, so r = 370 is shown as
        // 10.
        rEt.setText(normalizeRotation(config.r) + "");
    }

    @Subscribe
    public void changeFont(ChangeFontEvent event) {
        // Shows the name of the font carried by the event on the font button; this method itself
        // leaves config unchanged.
        tfTv.setText(event.font.getName());
    }


    @OnTextChanged(R.id.edt_card_content)
    public void onTextChangedText(CharSequence text, int start, int before, int count) {
        // There is no focus check, so this also runs when refreshView fills the field, copying
        // config.example onto itself before notifying the listener.
        config.example = text.toString();
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }


    @OnTextChanged(R.id.edt_card_title)
    public void onChangedTitle(CharSequence text, int start, int before, int count) {
        // Only config changes here; a title edit does not call the listener.
        config.title = text.toString();

    }


    @OnClick(R.id.btn_confirm)
    public void confirm() {
        dialog.dismiss();
    }


    @OnClick(R.id.btn_del)
    public void delete() {
        // The dialog closes first, and then the listener receives the config to delete.
        dialog.dismiss();
        if (listener != null) {
            listener.delete(config);
        }
    }

    @OnClick(R.id.btn_card_front)
    public void chooseFont() {
        if (listener != null) {
            // Passes the config to the listener and changes nothing locally.
            listener.chooseFont(config);
        }
    }


    @OnTextChanged(R.id.edt_card_left)
    public void onTextChangedLeft(CharSequence text, int start, int before, int count) {
        // The focus check means only the user's typing updates x; setText from refreshView or the
        // buttons leaves it alone. Empty or unparsable text such as "-" keeps the previous x, but
        // the listener is still notified below.
        if (!TextUtils.isEmpty(text) && leftEt.hasFocus()) {
            try {
                config.x = Integer.valueOf(text.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_add_left)
    public void addLeft() {
        config.x += 1;
        // This setText also fires onTextChangedLeft, which notifies the listener as well; the same
        // applies to the other plus and minus buttons.
        leftEt.setText(config.x + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_reduce_left)
    public void reduceLeft() {
        config.x -= 1;
        leftEt.setText(config.x + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }


    @OnTextChanged(R.id.edt_card_top)
    public void onTextChangedTop(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text) && topEt.hasFocus()) {
            try {
                config.y = Integer.valueOf(text.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_add_top)
    public void addTop() {
        config.y += 1;
        topEt.setText(config.y + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_reduce_top)
    public void reduceTop() {
        config.y -= 1;
        topEt.setText(config.y + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }


    @OnTextChanged(R.id.edt_card_width)
    public void onTextChangedWidth(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text) && widthEt.hasFocus()) {
            try {
                config.w = Integer.valueOf(text.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        // Most handlers for w, h, ts, ws and ls end with refreshMaxText, while those for x, y,
        // layer, rotation and alignment do not.
        refreshMaxText();
    }

    @OnClick(R.id.btn_add_width)
    public void addWidth() {
        config.w += 1;
        widthEt.setText(config.w + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnClick(R.id.btn_reduce_width)
    public void reduceWidth() {
        // Clamped at 1, so a width of 1 stays 1. Typed input has no such clamp, and "0" typed into
        // the field is stored as is.
        config.w = Math.max(1, config.w - 1);
        widthEt.setText(config.w + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }


    @OnTextChanged(R.id.edt_card_height)
    public void onTextChangedHeight(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text) && heightEt.hasFocus()) {
            try {
                config.h = Integer.valueOf(text.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnClick(R.id.btn_add_height)
    public void addHeight() {
        config.h += 1;
        heightEt.setText(config.h + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_reduce_height)
    public void reduceHeight() {
        config.h = Math.max(1, config.h - 1);
        heightEt.setText(config.h + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnTextChanged(R.id.edt_card_ts)
    public void onTextChangedTextSize(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text) && tsEt.hasFocus()) {
            try {
                config.ts = Integer.valueOf(text.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();

    }

    @OnClick(R.id.btn_add_ts)
    public void addTextSize() {
        config.ts += 1;
        tsEt.setText(config.ts + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnClick(R.id.btn_reduce_ts)
    public void reduceTextSize() {
        config.ts = Math.max(1, config.ts - 1);
        tsEt.setText(config.ts + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnTextChanged(R.id.edt_card_ws)
    public void onTextChangeLetterSpace(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text) && wsEt.hasFocus()) {
            try {
                config.ws = Integer.parseInt(text.toString());
            } catch (NumberFormatException e) {
                // Unlike x, y, w, h and ts, text that fails to parse, such as a lone "-", resets
                // ws to 0 instead of keeping the previous value.
                config.ws = 0;
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnClick(R.id.btn_add_ws)
    public void addLetterSpace() {
        config.ws = config.ws + 1;
        wsEt.setText(config.ws + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnClick(R.id.btn_reduce_ws)
    public void reduceLetterSpace() {
        // There is no lower bound here, so ws can go below zero: 0 becomes -1.
        config.ws = config.ws - 1;
        wsEt.setText(config.ws + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnTextChanged(R.id.edt_card_ls)
    public void onTextChangeLineSpace(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text) && lsEt.hasFocus()) {
            try {
                config.ls = Integer.parseInt(text.toString());
            } catch (NumberFormatException e) {
                // As with ws, unparsable text sets ls to 0.
                config.ls = 0;
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnClick(R.id.btn_add_ls)
    public void addLineSpace() {
        config.ls = config.ls + 1;
        lsEt.setText(config.ls + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }

    @OnClick(R.id.btn_reduce_ls)
    public void reduceLineSpace() {
        config.ls = config.ls - 1;
        lsEt.setText(config.ls + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
        refreshMaxText();
    }


    @OnTextChanged(R.id.edt_card_layer)
    public void onTextChangeLayer(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text) && zEt.hasFocus()) {
            try {
                config.position = Integer.valueOf(text.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_add_layer)
    public void addLayer() {
        config.position = config.position + 1;
        zEt.setText(config.position + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_reduce_layer)
    public void reduceLayer() {
        // This button never takes the layer below 1: 1 stays 1, and 3 becomes 2.
        config.position = Math.max(1, config.position - 1);
        zEt.setText(config.position + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnTextChanged(R.id.edt_card_rotate)
    public void onTextChangeRotate(CharSequence text, int start, int before, int count) {
        // Here the listener is called only when the text parses, so clearing the field or typing
        // "-" sends no update. Typing 725 stores 5.
        if (!TextUtils.isEmpty(text) && rEt.hasFocus()) {
            try {
                int parsed = Integer.parseInt(text.toString());
                config.r = normalizeRotation(parsed);
                if (listener != null) {
                    listener.changeElementConfigByDialog(config);
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @OnClick(R.id.btn_add_rotate)
    public void addRotate() {
        // At 359 this gives 360, which normalizeRotation turns into 0.
        config.r = config.r + 1;
        config.r = normalizeRotation(config.r);
        rEt.setText(config.r + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_reduce_rotate)
    public void reduceRotate() {
        // From -359 this gives -360, which normalizes to 0.
        config.r = config.r - 1;
        config.r = normalizeRotation(config.r);
        rEt.setText(config.r + "");
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so the result lies in -359..359. For example, 370
     * gives 10, -370 gives -10, and both 360 and -720 give 0.
     */
    private int normalizeRotation(int rotation) {
        int r = rotation % 360;
        if (r < -360) r = r % 360;
        return r;
    }

    @OnClick(R.id.btn_card_ta)
    public void changeGravity() {
        // Cycles ta through 0, 1, 2 and back to 0, so 2 becomes 0. config.taName() supplies the
        // label for the new value.
        config.ta = (config.ta + 1) % 3;
        taTv.setText(config.taName());
        if (listener != null) {
            listener.changeElementConfigByDialog(config);
        }
    }

    @OnClick(R.id.btn_card_bgc)
    public void changeBackGroundColor() {
        if (null == picker) {
            picker = new ColorPicker(activity);
        }

        // Because the picker is shared, the start color and callback are reset on every press. The
        // button pressed last decides whether the background or the text color receives the pick.
        picker.setInitColor(ColorUtil.stringToColor(config.c));

        picker.setOnColorPickListener(color -> {
            // ColorUtil converts the picker's int color into the string form kept in config and
            // shown on the button.
            config.c = ColorUtil.colorToString(color);
            bgTv.setText(config.c);

            if (listener != null) {
                listener.changeElementConfigByDialog(config);
            }

        });

        picker.show();
    }

    @OnClick(R.id.btn_card_tc)
    public void changeTextColor() {
        if (null == picker) {
            picker = new ColorPicker(activity);
        }

        // Starts the picker from the current text color, not from the background color used by the
        // other button.
        picker.setInitColor(ColorUtil.stringToColor(config.tc));

        picker.setOnColorPickListener(color -> {
            config.tc = ColorUtil.colorToString(color);
            tcTv.setText(config.tc);
            if (listener != null) {
                listener.changeElementConfigByDialog(config);
            }

        });

        picker.show();
    }

    private void refreshMaxText() {
        // Each call posts its own update on the calling thread's looper. The label shows
        // config.maxText as it stands 200 ms later, not its current value, so quick edits queue
        // several redraws.
        new Handler().postDelayed(() -> maxTv.setText(String.format("可显示约%d个字", config.maxText)), 200);
    }

}
