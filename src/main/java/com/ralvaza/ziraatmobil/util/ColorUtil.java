package com.ralvaza.ziraatmobil.util;

/**
 * Colours as "#RRGGBB" strings for Color.parseColor.
 */
public class ColorUtil {

    public static String READ_FOR_HEADER = "#D71920";
    public static String WHITE_FULL = "#FFFFFF";
    public static String GRAY_FOR_LINES = "#B3B3B3";
}
