/*
 * Edits a card's background settings (width, height, colour, background image and lock flag)
 * inside one CardConfig that setConfig hands in and every handler changes in place. Each change is
 * pushed at once to the CardDialogListener through changeBgConfigByDialog, while choosing an image
 * and previewing are handed to the listener. setConfig must be called before refreshView or any
 * handler runs, because they all dereference cardConfig. Views and handler methods are wired by
 * the ButterKnife annotations.
 */
package com.torvoza.btprinter.model.card.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.card.listener.CardDialogListener;
import com.torvoza.btprinter.model.card.model.CardConfig;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.card.utils.ColorUtil;
import com.torvoza.btprinter.model.card.view.CardParamsDialog;
import com.torvoza.btprinter.view.SwitchButton;
import com.github.gzuliyujiang.colorpicker.ColorPicker;

public class CardBgDialog extends CardParamsDialog {

    @BindView(R.id.dialog)
    View layoutRoot;
    @BindView(R.id.edt_card_width)
    EditText widthEt;
    @BindView(R.id.edt_card_height)
    EditText heightEt;
    @BindView(R.id.edt_card_bgc)
    TextView bgTv;
    @BindView(R.id.btn_save_bg)
    SwitchButton switchBtn;

    /**
     * Created on the first colour click and reused on later ones.
     */
    ColorPicker picker;
    CardConfig cardConfig;

    public void setConfig(CardConfig config) {
        this.cardConfig = config;
    }

    /**
     * switchBtn is used right after the superclass constructor returns, so it must already be
     * bound by then; toggling it stores the flag in lock and notifies the listener.
     */
    public CardBgDialog(Activity context, View view, CardDialogListener listener) {
        super(context, view, listener);
        switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cardConfig.lock = isChecked;
            if (listener != null)
                listener.changeBgConfigByDialog(cardConfig);
        });

    }

    @Override
    public void refreshView() {
        // The setText calls fire the text watchers, which skip parsing unless the field has focus,
        // so only the listener notification runs from them.
        widthEt.setText("" + cardConfig.w);
        heightEt.setText("" + cardConfig.h);
        bgTv.setText(cardConfig.c);
        switchBtn.setChecked(cardConfig.lock);
    }


    @OnClick(R.id.btn_confirm)
    public void confirm() {
        // Only closes the dialog; every edit was already pushed to the listener when it was made.
        dialog.dismiss();
    }

    @OnTextChanged(R.id.edt_card_width)
    public void widthTextChange(CharSequence s, int start, int before, int count) {
        // Parses only while the field has focus, so text set by code never rewrites w; non-numeric
        // or out-of-int-range text such as "99999999999" throws and w keeps its last value. Typed
        // values are stored as typed, without the floor of 1 used by reduceW.
        if (!TextUtils.isEmpty(s) && widthEt.hasFocus()) {
            try {
                cardConfig.w = Integer.valueOf(s.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        // Runs even when nothing was parsed, for example after the field is emptied.
        if (listener != null)
            listener.changeBgConfigByDialog(cardConfig);
    }

    @OnClick(R.id.btn_add_width)
    public void addW() {
        // No upper bound; the setText below also fires widthTextChange, which notifies the
        // listener a second time.
        cardConfig.w++;
        widthEt.setText("" + cardConfig.w);
        if (listener != null)
            listener.changeBgConfigByDialog(cardConfig);
    }

    @OnClick(R.id.btn_reduce_width)
    public void reduceW() {
        // Floors the width at 1: w=5 becomes 4, w=1 stays 1.
        cardConfig.w = Math.max(1, cardConfig.w - 1);
        widthEt.setText("" + cardConfig.w);
        if (listener != null)
            listener.changeBgConfigByDialog(cardConfig);
    }


    @OnTextChanged(R.id.edt_card_height)
    public void heightTextChange(CharSequence s, int start, int before, int count) {
        // Same focus and parse rules as the width field.
        if (!TextUtils.isEmpty(s) && heightEt.hasFocus()) {
            try {
                cardConfig.h = Integer.valueOf(s.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        if (listener != null)
            listener.changeBgConfigByDialog(cardConfig);
    }

    @OnClick(R.id.btn_add_height)
    public void addH() {
        cardConfig.h++;
        heightEt.setText("" + cardConfig.h);
        if (listener != null)
            listener.changeBgConfigByDialog(cardConfig);
    }

    @OnClick(R.id.btn_reduce_height)
    public void reduceH() {
        // Same floor of 1 as reduceW: h=2 becomes 1, h=1 stays 1.
        cardConfig.h = Math.max(1, cardConfig.h - 1);
        heightEt.setText("" + cardConfig.h);
        if (listener != null)
            listener.changeBgConfigByDialog(cardConfig);
    }

    @OnClick(R.id.btn_a4)
    public void setA4() {
        cardConfig.w = Constants.A4Width;
        cardConfig.h = Constants.A4Height;
        widthEt.setText("" + cardConfig.w);
        heightEt.setText("" + cardConfig.h);
        if (listener != null)
            listener.changeBgConfigByDialog(cardConfig);
    }

    @OnClick(R.id.btn_a5)
    public void setA5() {
        cardConfig.w = Constants.A5Width;
        cardConfig.h = Constants.A5Height;
        widthEt.setText("" + cardConfig.w);
        heightEt.setText("" + cardConfig.h);
        if (listener != null)
            listener.changeBgConfigByDialog(cardConfig);
    }

    /**
     * Only asks the listener to pick an image, tagged with CHOOSE_IMAGE_FOR_CARD_BG; this class
     * stores no image here.
     */
    @OnClick(R.id.btn_add_bg)
    public void insertBg() {
        if (listener != null)
            listener.chooseImage(Constants.CHOOSE_IMAGE_FOR_CARD_BG);
    }

    @OnClick(R.id.edt_card_bgc)
    public void changeColor() {
        if (picker == null)
            picker = new ColorPicker(activity);
        // Re-seeded on every open so the picker starts at the current colour, and the pick
        // callback is replaced each time.
        picker.setInitColor(ColorUtil.stringToColor(cardConfig.c));
        picker.setOnColorPickListener((color) -> {
            cardConfig.c = ColorUtil.colorToString(color);
            bgTv.setText(cardConfig.c);
            if (listener != null)
                listener.changeBgConfigByDialog(cardConfig);
        });
        picker.show();
    }

    @OnClick(R.id.btn_remove_bg)
    public void removeBg() {
        // Clears only the background image; size, colour and lock stay as they are.
        cardConfig.bg = "";
        if (listener != null)
            listener.changeBgConfigByDialog(cardConfig);
    }


    @OnClick(R.id.btn_preview)
    public void preview() {
        if (listener != null)
            listener.preview(cardConfig);
    }


}
