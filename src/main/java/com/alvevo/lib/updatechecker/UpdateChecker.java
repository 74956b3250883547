package com.alvevo.lib.updatechecker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alvevo.lib.R;
import com.alvevo.lib.controller.RateController;

import java.io.IOException;

/**
 * Asks the store, off the main thread, whether a newer version of this app is published, and if
 * so offers to open its store page. A failed check is dropped silently.
 */
public class UpdateChecker {

    private final Activity mActivity;

    public UpdateChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts the check and returns at once.
     */
    public void check() {
        final Context context = mActivity.getApplicationContext();
        final String packageName = mActivity.getPackageName();
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                int installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                if (StoreAnswer.publishedVersionCode(context, packageName) > installed) {
                    mainThread.post(this::offerUpdate);
                }
            } catch (IOException | PackageManager.NameNotFoundException e) {
                // No answer means no offer.
            }
        }).start();
    }

    private void offerUpdate() {
        if (mActivity.isFinishing()) return;
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.update_title_lib)
                .setMessage(R.string.update_message_lib)
                .setPositiveButton(R.string.update_now_lib, (dialog, which) ->
                        RateController.openStorePage(mActivity, mActivity.getPackageName()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
