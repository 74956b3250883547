package com.alvevo.lib.util;

import android.content.Context;

/**
 * Unit conversions.
 */
public class SizeUtil {

    /**
     * @return dp converted to pixels at the screen density
     */
    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
