/*
 * Common geometry and state of one card element: type tag, position, size, rotation angle, drag
 * colour, list order, title and lock. The text and image element configs extend it with their own
 * fields.
 */
package com.torvoza.btprinter.model.card.model;

import com.torvoza.btprinter.model.card.view.CardElementView;

import java.lang.ref.WeakReference;

public class CardElementConfig {

    public int type = 0;//0基础图层1字符图层2图片图层
    public int x = 133;
    public int y = 19;
    public int w = 255;
    public int h = 25;
    public int r = 0;//旋转的角度
    public String c = "FFFFFF00";//被拖动时显示的颜色

    public int position = 0;//在整个卡片config的element集合中的顺序
    public String title = "基础图层";
    public boolean lock = false;

    public transient WeakReference<CardElementView> viewWeakReference;

    /**
     * Centres the element just past the card midpoint, 10 narrower than the card. For example, a
     * 260×180 card gives x=135, y=95, w=250, h=25.
     */
    public void initDefaultValues(CardConfig cardConfig) {
        this.x = cardConfig.w / 2 + 5;
        this.y = cardConfig.h / 2 + 5;
        this.w = cardConfig.w - 10;
        this.h = 25;
    }
}
