/*
 * Text element config with font name, size, spacing, alignment, orientation, colour and sample
 * text. It maps its alignment and orientation codes to labels and to Android View alignment
 * constants, and it estimates how many characters fit in the box. content and printExample are
 * transient, so they are never saved to or loaded from JSON.
 */
package com.torvoza.btprinter.model.card.model;

import android.view.View;

public class CardTextConfig extends CardElementConfig
{
    public String tf = "";//字体的唯一名称，如果是tf是''空字符串，则使用默认字体
    public int ts = 20;//单个文字的大小
    public int ws = 0;//文字之间的间隔
    public int ls = 0;//行间距的大小
    public int ta = 0; //0左对齐，1居中对齐，2右对齐
    public int to = 0; //字体的方向，0代表水平，1代表垂直
    public String tc = "000000FF";//文字颜色

    public String example = "青禾数码打印专业解决方案";
    public transient String content = "";
    public transient boolean printExample = true;//卡片打印的时候，该字段可用来排除（示例、空行姐的）字体元素item

    public int maxText = 0;//正常打印文字时候，这里应该清零

    public CardTextConfig()
    {
        this.type = Constants.CARD_TYPE_TEXT;
        this.title = "文本图层";
    }

    /**
     * Any orientation value other than the two known ones yields the "unknown" label.
     */
    public String toName() {
        switch (to) {
            case Constants.TEXT_ORIENTATION_HORIZONTAL:
                return "水平";
            case Constants.TEXT_ORIENTATION_VERTICAL:
                return "垂直";
        }
        return "未知";
    }

    public String taName() {
        switch (ta) {
            case Constants.TEXT_ALIGNMENT_LEFT:
                return "左对齐";
            case Constants.TEXT_ALIGNMENT_CENTER:
                return "居中";
            case Constants.TEXT_ALIGNMENT_RIGHT:
                return "右对齐";
            default:
        }
        return "未知";
    }

    /**
     * Unknown alignment codes fall back to start alignment, the same as left.
     */
    public int textAlignment() {
        switch (ta) {
            case Constants.TEXT_ALIGNMENT_LEFT:
                return View.TEXT_ALIGNMENT_TEXT_START;
            case Constants.TEXT_ALIGNMENT_CENTER:
                return View.TEXT_ALIGNMENT_CENTER;
            case Constants.TEXT_ALIGNMENT_RIGHT:
                return View.TEXT_ALIGNMENT_TEXT_END;
            default:
                return View.TEXT_ALIGNMENT_TEXT_START;
        }
    }

    /**
     * Characters per row times rows, with spacing in tenths added to the text size. The divisor is
     * clamped to at least 0.1 so that zero or negative sizes cannot divide by zero. With the
     * defaults w=255, h=25, ts=20 and ws=ls=0, this gives 255/20=12.75 and 25/20=1.25, so the
     * product 15.94 floors to 15.
     */
    public int calculateMaxText()
    {
        float row = w / (ws / 10.0f + ts > 0.1f ? (ws / 10.0f + ts) : 0.1f);
        float line = h / (ls / 10.0f + ts > 0.1f ? (ls / 10.0f + ts) : 0.1f);
        return (int) Math.floor(row * line);
    }
}
