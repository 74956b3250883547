/*
 * A plain stand-in for Facebook Account Kit's AccountKit (stubs/, see README): there is nothing to
 * set up, so initialisation is done at once.
 */
package com.facebook.accountkit;

import android.content.Context;

public class AccountKit {

    /**
     * Told when Account Kit is ready.
     */
    public interface InitializeCallback {
        void onInitialized();
    }

    public static void initialize(Context applicationContext, InitializeCallback callback) {
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
