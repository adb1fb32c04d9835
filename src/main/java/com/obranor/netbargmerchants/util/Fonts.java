package com.obranor.netbargmerchants.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the app's font from the assets once and keeps it.
 */
public final class Fonts {

    private static Typeface typeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "DroidNaskh-Regular.ttf");
        }
        return typeface;
    }
}
