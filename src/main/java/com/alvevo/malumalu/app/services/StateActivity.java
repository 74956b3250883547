/*
 * Persists the last activity name and an is-activity flag in the private shared-preferences file
 * "Data", through a singleton that init must create before get returns it. Setters commit
 * synchronously; getLastActivity returns null and getIsActivity returns false until a value has
 * been written.
 */
package com.alvevo.malumalu.app.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the activity state in shared preferences
 */
public class StateActivity {

    private static final String LAST_ACTIVITY = "lastActivity";
    private static final String IS_ACTIVITY = "is_activity";

    private static Context context;
    private static StateActivity instance = null;
    private SharedPreferences mPrefs;

    public static StateActivity get() {
        if (instance == null) {
            throw new RuntimeException("This singleton must be initialised before anything else");
        }
        return instance;
    }

    /**
     * Calling init again replaces both the instance and the stored context, so references obtained
     * earlier from get keep pointing at the old object and its preferences.
     */
    public static StateActivity init(Context c) {
        context = c;
        instance = new StateActivity();
        return instance;
    }

    private StateActivity() {
        // This relies on init() assigning the static context first.
        mPrefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
    }

    public String getLastActivity() {
        return mPrefs.getString(LAST_ACTIVITY, null);
    }

    public void setLastActivity(String last_activity) {
        SharedPreferences.Editor dataEditor = mPrefs.edit();
        dataEditor.putString(LAST_ACTIVITY, last_activity);
        dataEditor.commit();
    }

    public boolean getIsActivity() {
        return mPrefs.getBoolean(IS_ACTIVITY, false);
    }

    public void setIsActivity(boolean isActivity) {
        SharedPreferences.Editor dataEditor = mPrefs.edit();
        dataEditor.putBoolean(IS_ACTIVITY, isActivity);
        dataEditor.commit();
    }


}
