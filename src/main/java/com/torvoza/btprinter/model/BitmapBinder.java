/*
 * Holds one final Bitmap in a Binder, and getBitmap hands back that same reference.
 */
package com.torvoza.btprinter.model;

import android.graphics.Bitmap;
import android.os.Binder;

/**
 * Carries a Bitmap between screens of this process through Bundle.putBinder, with no size limit.
 */
public class BitmapBinder extends Binder {
    private final Bitmap bitmap;

    public BitmapBinder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
