/*
 * Holds login-related values in the private "Data" preferences file: token, user, login flag, push
 * token, app version, invite flag, open counter and pre-install flag. Unlike the other preference
 * holders, it must be set up with init(Context) before get() is used, or get() throws
 * RuntimeException. Every setter commits through apply, and clearData wipes all keys so each
 * getter falls back to its default.
 */
package com.alvevo.malumalu.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefLogin {
    private SharedPreferences mPrefs;

    private static PrefLogin instance;
    /**
     * Kept static so the no-argument private constructor can reach it; init assigns it before
     * constructing.
     */
    private static Context context;

    private static final String TOKEN_ID = "token_id";
    private static final String ACCESS_USER = "access_user";
    private static final String IS_LOGIN = "is_login";
    private static final String GCM_TOKEN = "gcm_token";
    private static final String APP_VERSION = "app_version";
    private static final String INVITE = "invite";
    private static final String OPEN_COUNTER = "counter";
    private static final String PRE_INSTALLED_LOGIN = "pre_install_login";

    public static PrefLogin get() {
        if (instance == null) {
            throw new RuntimeException("This singleton must be initialised before anything else");
        }

        return instance;
    }

    /**
     * Each call builds a new instance and replaces the stored one; references already obtained
     * from get() still point at the earlier object.
     */
    public static PrefLogin init(Context c) {
        // Must come before the constructor call, because the constructor reads this field.
        context = c;
        instance = new PrefLogin();
        return instance;
    }

    private PrefLogin() {
        mPrefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
    }


    public String getTokenId() {
        // Null when never set or after clearData.
        return mPrefs.getString(TOKEN_ID, null);
    }

    public void setTokenId(String token_id) {

        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(TOKEN_ID, token_id);
        editor.apply();

    }

    public String getAccessUser() {
        return mPrefs.getString(ACCESS_USER, null);
    }

    public void setAccessUser(String user) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(ACCESS_USER, user);
        editor.apply();
    }

    public boolean getIsLogin() {
        return mPrefs.getBoolean(IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(IS_LOGIN, isLogin);
        editor.apply();
    }

    public void setGcmToken(String gcmToken) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(GCM_TOKEN, gcmToken);
        editor.apply();
    }

    public String getGcmToken() {
        return mPrefs.getString(GCM_TOKEN, null);
    }

    public void setAppVersion(int appVersion) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(APP_VERSION, appVersion);
        editor.apply();
    }

    public int getAppVersion() {
        // Defaults to 1 when no version was stored, so a stored value of 1 and an unset one read
        // the same.
        return mPrefs.getInt(APP_VERSION, 1);
    }

    public void setInvite(boolean isInvite) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(INVITE, isInvite);
        editor.apply();
    }

    public boolean getInvite() {
        return mPrefs.getBoolean(INVITE, false);
    }

    public void setCounter(int count) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(OPEN_COUNTER, count);
        editor.apply();
    }

    public int getCounter() {
        // Defaults to 0 when unset, so a caller incrementing it starts from 0.
        return mPrefs.getInt(OPEN_COUNTER, 0);
    }

    public void clearData() {
        SharedPreferences.Editor editor = mPrefs.edit();
        // clear runs before any puts in this editor, so every key is removed, the login and
        // pre-install flags included.
        editor.clear();
        editor.apply();
    }

    public boolean getPreInstalledLogin() {
        return mPrefs.getBoolean(PRE_INSTALLED_LOGIN, false);
    }

    public void setPreInstalledLogin(boolean isLogin) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(PRE_INSTALLED_LOGIN, isLogin);
        editor.apply();
    }
}
