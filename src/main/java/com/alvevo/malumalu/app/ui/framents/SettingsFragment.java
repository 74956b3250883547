/*
 * Builds the settings screen from the general preference XML and sets its push, location and
 * distance controls from the default shared preferences. It also handles the logout entry. Logging
 * out sends an analytics event through the application's Tracker, clears the login and
 * activity-state flags, closes the current activity and opens the intro screen.
 * setPreferencesStoredData runs in onCreate after the XML is added, since the preferences it looks
 * up must already exist.
 */
package com.alvevo.malumalu.app.ui.framents;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.introapp.IntroActivity;
import com.alvevo.malumalu.app.core.util.CHHLog;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.services.StateActivity;
import com.alvevo.malumalu.app.views.SeekBarPreference;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Obtained from the application in onCreate; setEventTraker relies on it being set there.
     */
    private Tracker tracker;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_general);
        LegaTalkApplication application = (LegaTalkApplication) getActivity().getApplication();
        tracker = application.getTracker();
        setPreferencesStoredData();
    }

    /**
     * Set specific preferences data.
     */
    private void setPreferencesStoredData() {
        // Each key must exist in the XML with the type it is cast to, or the lookup or cast fails.
        // Switches default to on and the distance bar to 0 when the key has never been stored.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        SwitchPreference pushFriendRegistredSwitch = (SwitchPreference) findPreference("push_friend_reg");
        pushFriendRegistredSwitch.setChecked(sp.getBoolean("push_friend_reg", true));

        SwitchPreference pushFriendPubSwitch = (SwitchPreference) findPreference("push_friend_pub");
        pushFriendPubSwitch.setChecked(sp.getBoolean("push_friend_pub", true));

        SwitchPreference pushNearSwitch = (SwitchPreference) findPreference("push_near");
        pushNearSwitch.setChecked(sp.getBoolean("push_near", true));

        SwitchPreference pushSubscriptionsSwitch = (SwitchPreference) findPreference("push_subscriptions");
        pushSubscriptionsSwitch.setChecked(sp.getBoolean("push_subscriptions", true));

        SwitchPreference enableLocationSwitch = (SwitchPreference) findPreference("enable_location");
        enableLocationSwitch.setChecked(sp.getBoolean("enable_location", true));

        SeekBarPreference distanceBar = (SeekBarPreference) findPreference("distance_bar");
        distanceBar.setProgressValue(sp.getInt("distance_bar", 0));

    }

    /**
     * Specific behavior attached to click to preferences.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Matching uses contains, so any key that includes logout_send triggers logout; clicked
        // preferences are expected to have a key, since contains is called on it.
        String key = preference.getKey();
        CHHLog.e(key);
        if(key.contains("logout_send")){
            setEventTraker("settings", "logout", "");
            PrefLogin prefLogin = PrefLogin.get();
            prefLogin.setIsLogin(false);
            StateActivity stateActivity = StateActivity.get();
            stateActivity.setIsActivity(false);
            getActivity().finish();
            Intent i = new Intent(getActivity(), IntroActivity.class);
            startActivity(i);
        }
        // The super call still runs after logout, so default click handling also happens for this
        // entry.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
       // Only logs the changed key; no setting is acted on here.
       CHHLog.e(key);
    }

    /**
     * Send events to google analytics.
     */
    private void setEventTraker(String category,String action,String label){
        // Each call sends one event hit with the given category, action and label; logout passes
        // an empty label.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

}
