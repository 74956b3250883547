/*
 * A plain stand-in for Google Play services' GoogleAnalytics (stubs/, see README): Play services is
 * not served here, so this hands out trackers and reports nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * One instance per process, as in Play services.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * Returns a new tracker for the given property id.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
