package com.alvevo.malumalu.app.core.util;

import android.content.Context;

import com.alvevo.malumalu.app.util.NetworkUtil;

public class GeneralUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }
}
