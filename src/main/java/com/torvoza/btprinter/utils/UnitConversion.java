/*
 * Example: 10 mm gives 10 * 160 / 25.4, about 63 dip.
 */
package com.torvoza.btprinter.utils;

public class UnitConversion {

    /**
     * Millimetres to dip: one inch is 25.4 mm and 160 dip.
     */
    public static float mm2dip(float mm) {
        return mm * 160f / 25.4f;
    }
}
