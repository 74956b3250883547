package com.alvevo.lib.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.alvevo.lib.R;

/**
 * Asks the user to rate the app once it has been opened often enough, and opens store pages.
 */
public class RateController {

    /** Opens counted before the first ask, and again after "Later". */
    static final int OPENS_UNTIL_ASK = 10;

    private static final String PREFERENCES = "rate_controller_lib";
    private static final String KEY_OPENS = "opens";
    private static final String KEY_DONE = "done";

    /**
     * Counts one app open. After enough opens it asks for a rating: "Rate now" opens the store
     * page, "Later" counts again from zero, "No, thanks" never asks again.
     */
    public static void rate(Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_DONE, false)) return;

        int opens = preferences.getInt(KEY_OPENS, 0) + 1;
        preferences.edit().putInt(KEY_OPENS, opens).apply();
        if (opens < OPENS_UNTIL_ASK || activity.isFinishing()) return;

        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title_lib)
                .setMessage(R.string.rate_message_lib)
                .setPositiveButton(R.string.rate_now_lib, (dialog, which) -> {
                    preferences.edit().putBoolean(KEY_DONE, true).apply();
                    openStorePage(activity, activity.getPackageName());
                })
                .setNeutralButton(R.string.rate_later_lib, (dialog, which) ->
                        preferences.edit().putInt(KEY_OPENS, 0).apply())
                .setNegativeButton(R.string.rate_never_lib, (dialog, which) ->
                        preferences.edit().putBoolean(KEY_DONE, true).apply())
                .show();
    }

    /**
     * Opens the store page of a package in the store app, or in the browser when no store app is
     * installed.
     */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
