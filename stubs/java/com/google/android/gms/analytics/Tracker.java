/*
 * A plain stand-in for Google Play services' analytics Tracker (stubs/, see README): hits are
 * accepted and dropped; only the screen name is kept, as the screen-view calls set it.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private String mScreenName;

    Tracker() {
    }

    /**
     * The screen name goes with the hits sent after it.
     */
    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /**
     * Accepts a hit built by HitBuilders; nothing is sent.
     */
    public void send(Map<String, String> params) {
    }
}
