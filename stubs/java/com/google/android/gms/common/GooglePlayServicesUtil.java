/*
 * A plain stand-in for Google Play services' GooglePlayServicesUtil (stubs/, see README): the
 * stand-in services are always there, so the check says available.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * No error of the stand-in can be fixed by the user.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /**
     * A dialog naming the error; its outcome is not reported to the activity.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
