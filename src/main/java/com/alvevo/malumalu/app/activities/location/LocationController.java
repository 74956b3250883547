/*
 * Reacts to the location screen's toggle and seek bar: each change is first written to
 * PrefSettings and then the whole settings set is pushed to the server through AppRestService.
 * When no connection is available nothing is saved or sent and an alert is shown instead.
 * doUpdateSetting reads the four push flags and the distance from preferences, so the request
 * mirrors the stored values rather than only the widget that changed. Responses come back on the
 * main thread and are ignored when getActivity returns null.
 */
package com.alvevo.malumalu.app.activities.location;

import android.widget.SeekBar;

import com.alvevo.lib.util.InternetConnectionUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.util.StringUtil;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.alvevo.malumalu.app.views.SettingToggleViewGroup;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationController extends BaseActivityController<LocationActivity> implements SeekBar.OnSeekBarChangeListener,
        SettingToggleViewGroup.OnSettingToggleChangeListener {

    public LocationController(LocationActivity activity) {
        super(activity);
    }

    @Override
    public void onCheckedChanged(SettingToggleViewGroup mSettingToggleViewGroup) {
        final LocationActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_switch);
            // The switch sound plays before the connectivity check, so it is heard even when the
            // change is rejected.
            if (InternetConnectionUtil.isConnectionAvailable(activity)) {

                // Only the location toggle updates the preference, but the request below is sent
                // for any toggle passed in.
                if (mSettingToggleViewGroup == activity.mSettingsToggleEnableLocation) {
                    PrefSettings.getInstance(activity).setLocation(mSettingToggleViewGroup.getSettingToggleButton().isChecked());

                    // The bar's enabled state follows the value just saved.
                    if (PrefSettings.getInstance(activity).isLocationSetup()) {
                        activity.mSeekBar.setEnabled(true);
                    } else {
                        activity.mSeekBar.setEnabled(false);
                    }
                }

                doUpdateSetting();
            } else
                UiUtil.alert(activity, activity.getString(R.string.lt_dialog_no_internet_feeds));
        }
    }

    public void doUpdateSetting() {
        final LocationActivity activity = getActivity();
        if (activity != null) {
            Boolean registration = PrefSettings.getInstance(activity).isPushFriendRegistration();
            Boolean published = PrefSettings.getInstance(activity).isPushFriendPublised();
            Boolean near = PrefSettings.getInstance(activity).isPushNear();
            Boolean subscribe = PrefSettings.getInstance(activity).isPushSubscribe();
            int distance = PrefSettings.getInstance(activity).getDistance();

            Util.log("pushReg : " + registration);
            Util.log("pushPub : " + published);
            Util.log("pushNear : " + near);
            Util.log("pushSub : " + subscribe);
            Util.log("distanceValue : " + distance);

            AppRestService mRestService = AppRestController.getInstance().getAppRestService();
            // The flags go out as "1" or "0" strings via changeValue; bindUntilEvent drops the
            // subscription once the activity is destroyed, the call runs on a new thread, and both
            // handlers run on the main thread where alerts can be shown.
            mRestService.setting(distance, changeValue(registration), changeValue(published), changeValue(near), changeValue(subscribe))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleResponse, this::handleErrorResponse);
        }
    }

    final void handleResponse(Response response) {
        final LocationActivity activity = getActivity();
        if (activity != null) {
            // An empty error field means the server accepted the settings; only a non-empty one is
            // shown to the user.
            if (StringUtil.isEmpty(response.getError())) {
                Util.log("Setting updated");
            } else
                UiUtil.alert(activity, response.getError());
        }
    }

    final void handleErrorResponse(Throwable error) {
        final LocationActivity activity = getActivity();
        if (activity != null) {
            // Failures of the call itself, as opposed to an error field in a response, are turned
            // into a message here.
            AppRestErrorHandler.showErrorMessage(error, activity);
        }
    }

    private String changeValue(boolean value) {
        if (value)
            return "1";
        else
            return "0";
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        final LocationActivity activity = getActivity();
        if (activity != null) {
            activity.mSeekBar.setEnabled(true);
            if (InternetConnectionUtil.isConnectionAvailable(activity)) {

                int distance;
                // progress picks the distance step directly; for example, progress 3 gives 100 and
                // the label reads "100 Km".
                if (progress >= 1) {
                    distance = activity.ARRAY_DISTANCE[progress];
                } else {
                    distance = activity.ARRAY_DISTANCE[progress];
                }

                PrefSettings.getInstance(activity).setDistance(distance);
                activity.mSettingsInfoDistanceValue.setText(distance + " Km");

                // Every progress change, including each step during a drag, saves the distance and
                // sends a separate request.
                doUpdateSetting();
            } else
                UiUtil.alert(activity, activity.getString(R.string.lt_dialog_no_internet_feeds));
        }
    }

    /**
     * Required by the listener interface; all work happens per progress change instead.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
