/*
 * Obtains a GCM registration token once and keeps it in PrefLogin. init reads the stored token and
 * starts a background registration only when none is stored and Play Services is available. The
 * result reaches storeRegistrationId on the main thread, stored together with the current
 * versionCode. The Play Services check either shows a recovery dialog or closes the Activity, so
 * callers pass an Activity as context and receive the dialog's outcome under requestCode.
 */
package com.alvevo.malumalu.app.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmController {

    private Context context;
    private GoogleCloudMessaging mCloudMessaging;
    public static final int REQUEST_CODE_UPLOAD = 0;

    private PrefLogin mPrefLogin;
    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Holds the last token returned by register; it starts as "" and is not reset between
     * attempts.
     */
    private String registrationID = "";

    public GcmController(Context context) {
        this.context = context;
        mPrefLogin = PrefLogin.get();
    }

    public void init(int requestCode) {
        String regId = getRegistrationId();
        // Any stored value, even an empty string, skips registration; because && short-circuits,
        // the Play Services check runs only when nothing is stored.
        if (regId == null && checkGooglePlayService(requestCode)) {
            registerInBackground();
        }
    }

    /**
     * Returns true only on ConnectionResult.SUCCESS. A recoverable error shows the Play Services
     * dialog, and any other error finishes the Activity and shows a toast; both branches cast
     * context to Activity.
     */
    public boolean checkGooglePlayService(int requestCode) {

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context,
                        requestCode);
                // The dialog cannot be dismissed with back. Its outcome comes back to the Activity
                // under requestCode.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                ((Activity) context).finish();
                Toast.makeText(context, R.string.lt_playservices_alert_notsupported, Toast.LENGTH_LONG)
                        .show();
                Util.log(context.getString(R.string.lt_gcmcontroller_google_cloud_messaging_info_unsupported_device));
            }
            return false;
        }
        return true;
    }

    public int getAppVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Util.log(context.getString(R.string.lt_gcmcontroller_google_cloud_messaging_info_couldnt_get_package_name) + e.getMessage());
        }
        // Falls back to 0 when the package lookup fails, so 0 is what storeRegistrationId then
        // saves as the version.
        return 0;
    }

    public String getRegistrationId() {
        String registrationId = mPrefLogin.getGcmToken();
        if (registrationId == null) {
            return null;
        }
        return registrationId;
    }

    protected void registerInBackground() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    if (mCloudMessaging == null) {
                        mCloudMessaging = GoogleCloudMessaging.getInstance(context);
                    }
                    // On IOException registrationID keeps its earlier value, "" on a first
                    // attempt, and that value is returned.
                    registrationID = mCloudMessaging.register(SENDER_ID);

                } catch (IOException e) {
                    Util.log(e.getMessage());
                }
                return registrationID;
            }

            @Override
            protected void onPostExecute(String gcm) {
                // An empty result, as after a failed first attempt, is not stored.
                if (!gcm.isEmpty() && gcm != null) {
                    Util.log("GCM RESPONSES ::" + gcm);
                    storeRegistrationId(gcm);
                }
            }
        }.execute();
    }

    public void storeRegistrationId(String regId) {
        // The token is saved together with the versionCode it was obtained under.
        int appVersion = getAppVersion();
        mPrefLogin.setAppVersion(appVersion);
        mPrefLogin.setGcmToken(regId);
    }

}
