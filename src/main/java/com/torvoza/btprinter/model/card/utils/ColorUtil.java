/*
 * Converts between stored RRGGBBAA strings and Android ARGB ints by moving the alpha byte.
 */
package com.torvoza.btprinter.model.card.utils;

import android.graphics.Color;

/**
 * Card colours are stored as "RRGGBBAA": eight hex digits with alpha last, so "000000FF" is
 * opaque black and "FFFFFF00" transparent white.
 */
public class ColorUtil {

    /**
     * "RRGGBBAA" (a leading '#' allowed) to an Android ARGB int. Null, "" or a value that does not
     * parse gives transparent.
     */
    public static int stringToColor(String s) {
        if (s == null) return Color.TRANSPARENT;
        if (s.startsWith("#")) s = s.substring(1);
        try {
            long rgba = Long.parseLong(s, 16);
            // For "000000FF", >>>8 gives 0 and <<24 gives 0xFF000000 after the int cast, which is
            // opaque black.
            return (int) ((rgba >>> 8) | (rgba << 24));
        } catch (NumberFormatException e) {
            return Color.TRANSPARENT;
        }
    }

    /** An Android ARGB int to "RRGGBBAA". */
    public static String colorToString(int color) {
        // For 0xFF000000, <<8 gives 0 and >>>24 gives 0xFF, printed as "000000FF".
        return String.format("%08X", (color << 8) | (color >>> 24));
    }
}
