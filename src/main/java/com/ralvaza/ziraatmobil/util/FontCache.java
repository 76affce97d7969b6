package com.ralvaza.ziraatmobil.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from the assets once and hands out the same Typeface for the same path
 * afterwards.
 */
public class FontCache {

    private static final HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface get(String path, Context context) {
        synchronized (fontCache) {
            Typeface typeface = fontCache.get(path);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                fontCache.put(path, typeface);
            }
            return typeface;
        }
    }
}
