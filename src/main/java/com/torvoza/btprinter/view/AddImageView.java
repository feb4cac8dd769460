/*
 * An ImageView holding an alias string, a picture loaded from a file and scaled to a height, and a
 * background colour read from hex.
 */
package com.torvoza.btprinter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Picture element that ScaleViewLayout adds to its canvas, named by an alias such as "image-1".
 */
public class AddImageView extends ImageView {

    private String alias;

    public AddImageView(Context context) {
        super(context);
    }

    /**
     * Shows the picture file scaled to the given height, keeping its proportions. A height of 0
     * (the canvas before its first layout) shows the picture at its own size.
     */
    public void setFilePath(String path, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (height > 0) {
            // The width keeps the ratio using integer division: a 400x200 picture at height 100
            // becomes 200x100.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * height / bitmap.getHeight(), height, true);
        }
        setImageBitmap(bitmap);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** Background colour as hex digits without '#', ARGB like Color.parseColor: "FFFFFF00". */
    public void setPicBackground(String colorHex) {
        // parseColor reads eight digits as AARRGGBB, not as ColorUtil's RRGGBBAA, so "FFFFFF00" is
        // opaque yellow here; lengths other than 6 or 8 throw.
        setBackgroundColor(Color.parseColor("#" + colorHex));
    }
}
