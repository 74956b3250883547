/*
 * Abstract base for the app's activities, built on the library's NewBaseActivity with a controller
 * type T. Each time an activity starts, it fetches the application's analytics tracker, reports
 * the start to Google Analytics, and registers a NetworkChangeReceiver for broadcasts with the
 * action "connection". onStop reports the stop and unregisters that receiver. Subclasses also get
 * sendScreenTracker to name the screen, and a back sound.
 */
package com.alvevo.malumalu.app.base;

import android.content.IntentFilter;

import com.alvevo.lib.base.NewBaseActivity;
import com.alvevo.lib.base.NewBaseActivityController;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.util.NetworkChangeReceiver;
import com.alvevo.malumalu.app.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;

public abstract class BaseActivity<T extends NewBaseActivityController> extends NewBaseActivity<T>
{

    private static final String FILTER_NETWORK_CHANGE = "connection";
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();


	/**
	 * @return the legaTalkApplication
	 */
	protected LegaTalkApplication getLegaTalkApplication()
	{
		// This cast holds only when the manifest declares LegaTalkApplication as the application
		// class; otherwise it throws ClassCastException.
		return (LegaTalkApplication) getApplication();
	}

    @Override
    protected void onResume() {
        super.onResume();

    }

	/**
	 * Put inside here every code to enable ga.
	 */
    @Override
    protected void onStart() {
        super.onStart();

		// This get the Tracker.
        getLegaTalkApplication().getTracker();

		// Reports the activity start to Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        // Registered in onStart so that each onStop has a matching registration to undo. The same
        // receiver instance is reused across start/stop cycles.
        registerReceiver(networkChangeReceiver, new IntentFilter(FILTER_NETWORK_CHANGE));

    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onStop()
    {
        super.onStop();

        // Reports the activity stop to Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so the catch keeps onStop from crashing in that case.
        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException x)
        {}
    }
	/**
	 * Send the name of the screen in this activity
	 */
	public void sendScreenTracker(String title)
	{
		Util.setScreenNameTracker(getLegaTalkApplication().getTracker(), title);
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The sound plays after the default back handling, even when that handling finishes the
        // activity.
        SoundUtil.playSoundEffect(this, R.raw.sound_back);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
