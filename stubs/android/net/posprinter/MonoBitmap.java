package net.posprinter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Part of the vendor SDK stand-in: a bitmap scaled to a dot width (keeping its aspect) and
 * thresholded to one bit per dot, rows padded to whole bytes. A set bit is a black dot; a pixel is
 * black when its luminance, blended over white by its alpha, is below 128.
 */
class MonoBitmap {
    final int widthBytes;
    final int height;
    final byte[] data;

    MonoBitmap(Bitmap bmp, int widthDots) {
        height = Math.max(1, Math.round(bmp.getHeight() * (float) widthDots / bmp.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, widthDots, height, true);
        int[] pixels = new int[widthDots * height];
        scaled.getPixels(pixels, 0, widthDots, 0, 0, widthDots, height);
        if (scaled != bmp) {
            scaled.recycle();
        }
        widthBytes = (widthDots + 7) / 8;
        data = new byte[widthBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < widthDots; x++) {
                int c = pixels[y * widthDots + x];
                int a = Color.alpha(c);
                int lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                lum = (lum * a + 255 * (255 - a)) / 255;
                if (lum < 128) {
                    data[y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
    }
}
