/*
 * Handles clicks for the three settings buttons. onClick compares the clicked view by reference
 * against the activity's injected fields. On a match it plays the menu sound and opens the
 * notification, account or location screen. The activity is fetched on every click: if it is null
 * the click is ignored, and a view matching none of the fields does nothing.
 */
package com.alvevo.malumalu.app.activities.subsettings;

import android.view.View;

import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.account.AccountActivity;
import com.alvevo.malumalu.app.activities.location.LocationActivity;
import com.alvevo.malumalu.app.activities.notification.NotificationActivity;
import com.alvevo.malumalu.app.base.BaseActivityController;

public class SubSettingsController extends BaseActivityController<SubSettingsActivity> implements View.OnClickListener{

    public SubSettingsController(SubSettingsActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {

        final SubSettingsActivity activity = getActivity();

        if (activity != null) {
            if (v == activity.mSettingButtonNotification) {
                SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
                NotificationActivity.startActivity(activity);
            } else if (v == activity.mSettingButtonAccount) {
                SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
                AccountActivity.startActivity(activity);
            } else if (v == activity.mSettingButtonOption) {
                SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
                LocationActivity.startActivity(activity);
            }
        }
    }
}
