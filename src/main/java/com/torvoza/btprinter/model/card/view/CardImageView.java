/*
 * Shows a bitmap decoded from the base64 string in a CardImageConfig through an ImageView child.
 * The ImageView is built in init, which the base constructor calls, before the base init adds the
 * controls, so the image draws beneath them. setBase64 swaps the picture and then sizes and places
 * the element from the bitmap's pixel dimensions. When the config's lock is set, onLayout fits the
 * image inside the element at the bitmap's aspect ratio; otherwise the image fills the element.
 */
package com.torvoza.btprinter.model.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.model.card.model.CardImageConfig;
import com.torvoza.btprinter.utils.PicFromPrintUtils;
import com.torvoza.btprinter.utils.StringUtils;

public class CardImageView extends CardElementView {

    ImageView imageView;
    /**
     * 原始图片的宽高比. No initializer: init, run from the super constructor, sets it first.
     */
    private float originalAspectRatio;

    public CardImageView(Context context) {
        super(context);
    }

    public CardImageView(Context context, CardElementConfig config) {
        super(context, config);
    }

    /**
     * The cast holds because init rejects any config that is not a CardImageConfig.
     */
    @Override
    public CardImageConfig getConfig() {
        return ((CardImageConfig) super.getConfig());
    }

    @Override
    public void init(CardElementConfig config) {
        // A null config is replaced by a fresh CardImageConfig, which lets the one-argument
        // constructor work.
        if (config == null) {
            config = new CardImageConfig();
        }
        if (!(config instanceof CardImageConfig)) {
            throw new UnsupportedOperationException("config need CardImageConfig type");
        }

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView);

        Bitmap bitmap = PicFromPrintUtils.base64ToBitmap(((CardImageConfig) config).image);
        if (bitmap != null) {
            // If decoding fails the ratio stays 0, and onLayout then makes the image fill the
            // element.
            imageView.setImageBitmap(bitmap);
            // 计算并设置原始宽高比例
            originalAspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        }
        super.init(config);

    }

    /**
     * An empty string leaves config and view unchanged; a string that fails to decode still
     * replaces config.image but leaves the picture and size alone.
     */
    public void setBase64(String base64) {
        if (StringUtils.isEmpty(base64)) {
            return;
        }
        getConfig().image = base64;

        // 在这里加载并设置图像
        Bitmap bitmap = PicFromPrintUtils.base64ToBitmap(base64);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // 计算并设置原始宽高比例
            originalAspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();

            if (getConfig().lock && originalAspectRatio > 0) {
                int originalWidth = bitmap.getWidth();
                int originalHeight = bitmap.getHeight();

                // Size comes from the bitmap's pixels by integer division with mm2pxUnit, e.g.
                // 400x300 px at 8 px per mm gives 50x37 mm.
                getConfig().w = originalWidth / BaseConfig.mm2pxUnit;
                getConfig().h = originalHeight / BaseConfig.mm2pxUnit;
            } else {
                getConfig().w = bitmap.getWidth() / BaseConfig.mm2pxUnit;
                getConfig().h = bitmap.getHeight() / BaseConfig.mm2pxUnit;
            }
            // The centre at half size plus 5 puts the top-left corner 5 mm from the card origin: w
            // = 50 gives x = 30 and a left edge at 5.
            getConfig().x = (getConfig().w / 2) + 5;
            getConfig().y = (getConfig().h / 2) + 5;

            render();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The base layout places the controls first; the image is then laid out over the full
        // bounds or over a centred part of them.
        super.onLayout(changed, left, top, right, bottom);

        int width = right - left;
        int height = bottom - top;

        if (getConfig().lock) {
            // 根据原始宽高比例进行适应性布局
            if (originalAspectRatio > 0) {
                // An element wider than the image fills the height and centres horizontally, e.g.
                // 200x100 px with a ratio of 1 gives a 100 px wide image starting at 50.
                if (width / (float) height > originalAspectRatio) {
                    // 高度占满，按比例计算宽度并水平居中
                    int adjustedWidth = (int) (height * originalAspectRatio);
                    int adjustedLeft = (width - adjustedWidth) / 2;
                    imageView.layout(adjustedLeft, 0, adjustedLeft + adjustedWidth, height);
                } else {
                    // 宽度占满，按比例计算高度并垂直居中
                    int adjustedHeight = (int) (width / originalAspectRatio);
                    int adjustedTop = (height - adjustedHeight) / 2;
                    imageView.layout(0, adjustedTop, width, adjustedTop + adjustedHeight);
                }
            } else {
                // 如果没有设置原始宽高比例，保持原样
                imageView.layout(0, 0, width, height);
            }
        } else {
            // 未锁定宽高比例时铺满
            imageView.layout(0, 0, width, height);
        }
    }


    /**
     * Replacing the ratio requests a layout so onLayout refits the image.
     */
    public void setOriginalAspectRatio(float originalAspectRatio) {
        this.originalAspectRatio = originalAspectRatio;
        // 触发重新布局
        requestLayout();
    }
}
