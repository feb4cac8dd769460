/*
 * Shows one card text element: a TextView child fills the element and is styled from a
 * CardTextConfig, with millimetre sizes converted to pixels through BaseConfig.mm2pxUnit. render
 * applies the style, then calculateMaxText, after layout, estimates how many characters fit and
 * writes that count to the config's maxText.
 */
package com.torvoza.btprinter.model.card.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.FontManager;
import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.model.card.model.CardTextConfig;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.card.utils.ColorUtil;

public class CardTextView extends CardElementView {

    TextView tv;

    public CardTextView(Context context) {
        super(context);
    }

    public CardTextView(Context context, CardElementConfig config) {
        super(context, config);
    }

    @Override
    public void init(CardElementConfig config) {
        // A null config becomes a default CardTextConfig and any other type is rejected, so init
        // only ever passes a CardTextConfig to super.init, which keeps the cast in getConfig
        // valid.
        if (config == null) {
            config = new CardTextConfig();
        }
        if (!(config instanceof CardTextConfig)) {
            throw new UnsupportedOperationException("config need CardTextConfig type");
        }
        // The child is created and added before super.init, so tv is already set for anything that
        // call triggers.
        tv = new TextView(getContext());
        addView(tv);
        super.init(config);
    }

    @Override
    public CardTextConfig getConfig() {
        return (CardTextConfig) super.getConfig();
    }

    @Override
    public void render() {
        super.render();
        CardTextConfig config = getConfig();
        // INVISIBLE, unlike GONE, keeps the view's size, so calculateMaxText still reads a real
        // width and height when to is not 0.
        tv.setVisibility(config.to == Constants.TEXT_ORIENTATION_HORIZONTAL ? VISIBLE : INVISIBLE);
        // Text size is stored in millimetres: with ts 3 and an mm2pxUnit of 8 this is 24 px,
        // applied as raw pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.ts * BaseConfig.mm2pxUnit);
        tv.setLineSpacing(config.ls * BaseConfig.mm2pxUnit, 1);
        // Letter spacing takes ems, so the millimetre spacing is divided by text size: ws 0.5 and
        // ts 2 give 0.25; a ts of 0 yields Infinity or NaN.
        tv.setLetterSpacing(config.ws / (float) config.ts);

        tv.setTextColor(ColorUtil.stringToColor(config.tc));
        tv.setText(config.printExample ? config.example : config.content);
        tv.setTextAlignment(config.textAlignment());
        FontManager.Font f = FontManager.getInstance().getFont(config.tf);
        // The stored font name is replaced with the returned font's name, so the config matches
        // the typeface actually applied.
        config.tf = f.getName();
        tv.setTypeface(f.getTypeface());
        calculateMaxText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        tv.layout(0, 0, right - left, bottom - top);
    }

    // 计算最大可容纳字数
    public void calculateMaxText() {
        // Posting defers the work until the pending layout has run, so real sizes are read;
        // maxText stays stale until the runnable runs.
        tv.post(() -> {
            int w = tv.getWidth();
            int h = tv.getHeight();
            float tsPx = tv.getPaint().measureText("花");
            float wsPx = tv.getLetterSpacing() * tsPx;
            int lhPx = tv.getLineHeight();
            float lsPx = tv.getLineSpacingExtra();
            int count1, count2;
            if (getConfig().to == Constants.TEXT_ORIENTATION_HORIZONTAL) {
                // n characters need n·ts + (n−1)·ws ≤ w, so w 100, ts 20 and ws 5 give 105 / 25 =
                // 4.
                count1 = (int) ((w + wsPx) / (tsPx + wsPx));
                // The line height already holds the spacing, so n lines need n*lh - ls.
                count2 = (int) ((h + lsPx) / lhPx);
            } else {
                // Vertical text swaps roles: columns across the width use glyph width plus line
                // spacing, and characters down the height use line height plus letter spacing.
                count2 = (int) ((w + lsPx) / (tsPx + lsPx));
                count1 = (int) ((h + wsPx) / (lhPx + wsPx));
            }
            getConfig().maxText = count1 * count2;
        });
    }
}
