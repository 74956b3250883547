package com.alvevo.malumalu.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Util {

    private static final String TAG = "LegaTalk";

    /**
     * The analytics property of pre-installed builds.
     */
    public static final String TRACKER_ID_PRE_INSTALLED = "UA-LEGATALK-2";

    /**
     * The app's folder, relative to the external storage directory.
     */
    public static String folderPath = "/LegaTalk/";

    public static boolean createDirIfNotExists() {
        File dir = new File(Environment.getExternalStorageDirectory(), folderPath);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Logs in debuggable builds only; null is logged as "null".
     */
    public static void log(String message) {
        if (LegaTalkApplication.isDebuggable()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static Tracker buildTracker(Context context) {
        return ((LegaTalkApplication) context.getApplicationContext()).getTracker();
    }

    public static Tracker buildTrackerPreInstalled(Context context) {
        return GoogleAnalytics.getInstance(context).newTracker(TRACKER_ID_PRE_INSTALLED);
    }

    /**
     * Sends one event; nothing when the tracker is null.
     */
    public static void setGoogleAnalitycs(Tracker tracker, String category, String action, String label) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        }
    }

    /**
     * Sends one screen view under the given name; nothing when the tracker is null.
     */
    public static void setScreenNameTracker(Tracker tracker, String screenName) {
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static DisplayMetrics getScreenDimention(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Plays a raw sound once.
     */
    public static void runSound(Context context, int rawResId) {
        SoundUtil.playSoundEffect(context, rawResId);
    }

    public static boolean isConnectingToInternet(Context context) {
        return NetworkUtil.isConnected(context);
    }

    /**
     * Writes the default values of the settings on the first run; later runs keep the user's.
     */
    public static void setdefaultvalue(Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.pref_general, false);
    }

    /**
     * The calling code and the region of the SIM (else the network, else the locale), such as
     * "52,MX".
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = tm != null ? tm.getSimCountryIso() : null;
        if ((region == null || region.isEmpty()) && tm != null) {
            region = tm.getNetworkCountryIso();
        }
        if (region == null || region.isEmpty()) {
            region = Locale.getDefault().getCountry();
        }
        region = region.toUpperCase(Locale.US);
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(region) + "," + region;
    }

    /**
     * Reads stored hashtags, "[a, b]" or a single "a", into a list that may be changed; null or
     * empty gives an empty list.
     */
    public static ArrayList<String> convertStringToArrayList(String hashtags) {
        ArrayList<String> list = new ArrayList<>();
        if (hashtags == null) {
            return list;
        }
        String value = hashtags.trim();
        if (value.startsWith("[") && value.endsWith("]")) {
            value = value.substring(1, value.length() - 1);
            for (String tag : Arrays.asList(value.split(","))) {
                if (!tag.trim().isEmpty()) {
                    list.add(tag.trim());
                }
            }
        } else if (!value.isEmpty()) {
            list.add(value);
        }
        return list;
    }

    /**
     * The address of a Flickr photo from its farm, server, id and secret.
     */
    public static String getUrlPhotoFlickr(String farm, String server, String id, String secret) {
        return System.getProperty("legatalk.server", "https://farm" + farm + ".staticflickr.com") + "/" + server + "/" + id + "_" + secret + ".jpg";
    }
}
