package com.alvevo.lib.util;

import android.app.Activity;
import android.content.Intent;

import com.alvevo.lib.R;

/**
 * Starts screens with a slide animation and plays the matching exit animation after finish().
 * Right-to-left pairs with left-to-right, down-to-up with up-to-down.
 */
public class NavigationUtil {

    /**
     * Starts the screen, which enters from the right.
     */
    public static void transitionRightToLeft(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right_lib, R.anim.slide_out_left_lib);
    }

    /**
     * Starts the screen for a result on the activity, which enters from the right.
     */
    public static void transitionRightToLeft(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_right_lib, R.anim.slide_out_left_lib);
    }

    /**
     * Called after finish(): the closing screen leaves to the right.
     */
    public static void transitionLeftToRight(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left_lib, R.anim.slide_out_right_lib);
    }

    /**
     * Starts the screen, which enters from the bottom.
     */
    public static void transitionDownToUp(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom_lib, R.anim.stay_lib);
    }

    /**
     * Starts the screen for a result, which enters from the bottom.
     */
    public static void transitionDownToUp(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom_lib, R.anim.stay_lib);
    }

    /**
     * Called after finish(): the closing screen leaves to the bottom.
     */
    public static void transitionUpToDown(Activity activity) {
        activity.overridePendingTransition(R.anim.stay_lib, R.anim.slide_out_bottom_lib);
    }
}
