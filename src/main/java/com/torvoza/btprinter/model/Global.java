/*
 * Plain static fields with no locking; they keep their values for the life of the process, and
 * only a new process resets them.
 */
package com.torvoza.btprinter.model;

/**
 * Process-wide print state shared by the editors, the printer screen and the print models.
 */
public class Global {
    /** 1 normal layout, 2 automatic layout. */
    public static int calculateType = 1;
    /** Horizontal (横版) layout. */
    public static boolean isHeng;
    /** Copies (份数). */
    public static int fenshu = 1;
    /**
     * TSPL SPEED and DENSITY as sent; parsed with Float.parseFloat / Integer.parseInt. The
     * defaults are the printer screen's stepper defaults (speed 1.5, density 5).
     */
    public static String speed = "1.5";
    /**
     * Parsed with Integer.parseInt, so a value such as "5.0" would throw NumberFormatException.
     */
    public static String density = "5";
    /** The stepper values of the last Start tap; null until then. */
    public static String speedPosition;
    public static String densityPosition;
}
