package com.alvevo.malumalu.app.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the app version in shared preferences
 */
public class AppVersionDbService {

    private static final String APP_VERSION = "app_version";

    private static Context context;
    private static AppVersionDbService instance = null;
    private SharedPreferences mPrefs;

    /**
     * Throws until init() has run. Each init() call replaces the instance with a fresh one.
     */
    public static AppVersionDbService get() {
        if (instance == null) {
            throw new RuntimeException("This singleton must be initialised before anything else");
        }
        return instance;
    }

    public static AppVersionDbService init(Context c) {
        context = c;
        instance = new AppVersionDbService();
        return instance;
    }

    private AppVersionDbService() {
        // The context is set in init() just before this constructor runs,
        // so construction depends on that order.
        mPrefs = context.getSharedPreferences("AppVersion", Context.MODE_PRIVATE);
    }

    public String getAppVersion() {
        // Returns null until a version has been stored.
        return mPrefs.getString(APP_VERSION, null);
    }

    public void setAppVersion(String appVersion) {
        SharedPreferences.Editor dataEditor = mPrefs.edit();
        dataEditor.putString(APP_VERSION, appVersion);
        // commit() writes synchronously on the calling thread.
        dataEditor.commit();
    }
}
