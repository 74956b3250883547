package com.alvevo.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about how this app was installed.
 */
public class ProductUtil {

    private final Context mContext;

    public ProductUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @return true when the app came with the device image (a system app, updated or not)
     */
    public boolean hasProductPreInstalled() {
        int flags = mContext.getApplicationInfo().flags;
        return (flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }
}
