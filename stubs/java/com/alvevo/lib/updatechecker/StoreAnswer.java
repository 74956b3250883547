/*
 * STAND-IN, not the real thing: the app store's answer to "which version of this package is
 * published?". The store is not reachable here, so this plain stand-in answers with the version
 * that is installed, i.e. that there is no newer version. UpdateChecker's check is otherwise
 * whole.
 */
package com.alvevo.lib.updatechecker;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

/**
 * Stand-in of the store's version answer.
 */
final class StoreAnswer {

    private StoreAnswer() {
    }

    /**
     * @return the version code the store publishes for the package: here always the installed one
     * @throws IOException when the store can't be asked (the stand-in never fails)
     */
    static int publishedVersionCode(Context context, String packageName) throws IOException {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
    }
}
