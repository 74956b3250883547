/*
 * Keeps user settings in the private "setting_preferences" file behind a lazily created shared
 * instance: a search distance, four push notification flags, a location-setup flag, a notification
 * string and a notification count string. Each value has a typed getter and setter pair over one
 * public key, and setters commit through apply. Unset values read as 0, false, null or "0"
 * depending on the getter, and clearData brings every key back to those defaults.
 */
package com.alvevo.malumalu.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSettings {

    /**
     * The keys are public, so other code can read or watch the same entries directly; changing a
     * value here makes previously stored data unreadable through the getters.
     */
    public static final String SETTING_DISTANCE = "distance";
    public static final String SETTING_PUSH_FRIEND_REG = "push_friend_reg";
    public static final String SETTING_PUSH_FRIEND_PUB = "push_friend_pub";
    public static final String SETTING_PUSH_NEAR = "push_near";
    public static final String SETTING_PUSH_SUBSCRIBE = "push_subscriptions";
    public static final String SETTING_LOCATION = "location";
    public static final String SETTING_NOTIFICATION = "notification";
    public static final String SETTING_COUNT_NOTIFICATION = "count_notification";

    private SharedPreferences settingPreferences;

    public static PrefSettings instance;

    private PrefSettings(Context context) {
        settingPreferences = context.getSharedPreferences("setting_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's Context is used; later contexts are ignored once instance exists.
     */
    public static PrefSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PrefSettings(context);
        }
        return instance;
    }

    public int getDistance() {
        // Returns 0 when no distance was saved, so callers cannot tell an unset distance from an
        // explicit 0.
        return settingPreferences.getInt(SETTING_DISTANCE, 0);
    }

    public void setDistance(int distance) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putInt(SETTING_DISTANCE, distance);
        editor.apply();
    }

    public boolean isPushFriendRegistration() {
        // All four push flags default to false until a setter stores a value.
        return settingPreferences.getBoolean(SETTING_PUSH_FRIEND_REG, false);
    }

    public void setPushFriendRegistration(boolean pushFriendRegistration) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(SETTING_PUSH_FRIEND_REG, pushFriendRegistration);
        editor.apply();
    }

    public boolean isPushFriendPublised() {
        return settingPreferences.getBoolean(SETTING_PUSH_FRIEND_PUB, false);
    }

    public void setPushFriendPublised(boolean pushFriendPublised) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(SETTING_PUSH_FRIEND_PUB, pushFriendPublised);
        editor.apply();
    }

    public boolean isPushNear() {
        return settingPreferences.getBoolean(SETTING_PUSH_NEAR, false);
    }

    public void setPushNear(boolean pushNear) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(SETTING_PUSH_NEAR, pushNear);
        editor.apply();
    }

    public boolean isPushSubscribe() {
        return settingPreferences.getBoolean(SETTING_PUSH_SUBSCRIBE, false);
    }

    public void setPushSubscribe(boolean pushSubscribe) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(SETTING_PUSH_SUBSCRIBE, pushSubscribe);
        editor.apply();
    }

    /**
     * Reads the key that setLocation writes, so the getter and setter names differ for one value.
     */
    public boolean isLocationSetup() {
        return settingPreferences.getBoolean(SETTING_LOCATION, false);
    }

    public void setLocation(boolean location) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(SETTING_LOCATION, location);
        editor.apply();
    }

    public void clearData() {
        // clear empties the whole settings file, not just the keys named above.
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * The string is stored as given; getNotificationObject returns null if none was ever saved.
     */
    public void setNotificationObject(String notificationObject) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putString(SETTING_NOTIFICATION, notificationObject);
        editor.apply();
    }

    public String getNotificationObject() {
        return settingPreferences.getString(SETTING_NOTIFICATION, null);
    }

    /**
     * Stores the notification count as a string.
     * getCountNotification returns "0" when it is unset.
     */
    public void setCountNotification(String countNotification) {
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putString(SETTING_COUNT_NOTIFICATION, countNotification);
        editor.apply();
    }

    public String getCountNotification() {
        // Stored as text, so a caller needing a number must parse it; for example "3" parses to 3,
        // and the default "0" to 0.
        return settingPreferences.getString(SETTING_COUNT_NOTIFICATION, "0");
    }
}
