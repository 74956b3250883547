package com.alvevo.lib.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from assets, loaded once per path.
 */
public class TypefacePool {

    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    /**
     * @return the font at the asset path (e.g. "fonts/Roboto-Bold.ttf"), or Typeface.DEFAULT when
     * the asset is missing
     */
    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = sTypefaces.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            sTypefaces.put(assetPath, typeface);
        }
        return typeface;
    }
}
