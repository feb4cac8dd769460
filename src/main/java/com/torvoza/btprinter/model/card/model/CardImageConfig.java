/*
 * Image element config that adds a scale and an image reference, and whose constructor sets the
 * image type tag, title, lock and a 20×20 size.
 */
package com.torvoza.btprinter.model.card.model;

public class CardImageConfig extends CardElementConfig
{
    public float scale = 1.0f;//图片的缩放倍数
    public String image = "";

    public CardImageConfig()
    {
        // The type tag is what CardConfig's deserializer switches on to rebuild this class from
        // JSON.
        this.type = Constants.CARD_TYPE_IMAGE;
        this.title = "图片图层";
        this.lock = true;
        this.w = 20;
        this.h = 20;
    }

    private boolean isLock() {
        return lock;
    }

    private void setLock(boolean lock) {
        this.lock = lock;
    }
}
