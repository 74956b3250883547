/*
 * Reacts to changes on the four notification toggles. Each change plays a switch sound. With a
 * network connection, it stores the toggled value in the matching PrefSettings entry, then sends
 * all four stored values and the stored distance to the REST setting endpoint. Without a
 * connection it stores nothing and shows an alert. Results arrive on the main thread: a non-empty
 * error string in the response is shown as an alert, and thrown errors go to AppRestErrorHandler.
 * Every entry point first checks that getActivity() still returns an activity and does nothing
 * otherwise.
 */
package com.alvevo.malumalu.app.activities.notification;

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

public class NotificationController extends BaseActivityController<NotificationActivity> implements SettingToggleViewGroup
        .OnSettingToggleChangeListener {

    public NotificationController(NotificationActivity notificationActivity) {
        super(notificationActivity);
    }

    @Override
    public void onCheckedChanged(SettingToggleViewGroup mSettingToggleViewGroup) {
        NotificationActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity,R.raw.sound_switch);

            if (InternetConnectionUtil.isConnectionAvailable(activity)) {
                if (mSettingToggleViewGroup == activity.mFriendRegistred) {
                    PrefSettings.getInstance(activity).setPushFriendRegistration(
                            mSettingToggleViewGroup.getSettingToggleButton().isChecked());
                }
                else if (mSettingToggleViewGroup == activity.mFriendPublished) {
                    PrefSettings.getInstance(activity).setPushFriendPublised(
                            mSettingToggleViewGroup.getSettingToggleButton().isChecked());
                }
                else if (mSettingToggleViewGroup == activity.mNearPublished) {
                    PrefSettings.getInstance(activity).setPushNear(
                            mSettingToggleViewGroup.getSettingToggleButton().isChecked());
                }
                else if (mSettingToggleViewGroup == activity.mYourSubscription) {
                    PrefSettings.getInstance(activity).setPushSubscribe(
                            mSettingToggleViewGroup.getSettingToggleButton().isChecked());
                }
                // Sent after any of the four matches, so the server always receives the full set
                // of four flags, not just the one that changed.
                doUpdateSetting();
            }
            else {
                UiUtil.alert(activity, activity.getString(R.string.lt_dialog_no_internet_feeds));
            }
        }
    }

    public void doUpdateSetting() {
        NotificationActivity activity = getActivity();

        if (activity != null) {
            boolean pushFriendRegistration = PrefSettings.getInstance(activity).isPushFriendRegistration();
            boolean pushFriendPublished = PrefSettings.getInstance(activity).isPushFriendPublised();
            boolean pushNear = PrefSettings.getInstance(activity).isPushNear();
            boolean pushSubscribe = PrefSettings.getInstance(activity).isPushSubscribe();

            AppRestService mRestService = AppRestController.getInstance().getAppRestService();
            // The request carries the stored distance followed by the four flags as "1" or "0"
            // strings. For example, only pushNear on gives "0", "0", "1", "0".
            mRestService.setting(PrefSettings.getInstance(activity).getDistance(), changeValue(pushFriendRegistration), changeValue(pushFriendPublished),
                    changeValue(pushNear), changeValue(pushSubscribe))
                    .compose(this.<Response>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (response) -> {
                                handleResponse(response);
                            }, (error) -> {
                                handleErrorResponse(error);
                            });
        }
    }


    /**
     * A response whose getError is empty by StringUtil.isEmpty counts as success and is only
     * logged. Any other error text is shown to the user.
     */
    final void handleResponse(Response pResponse) {
        NotificationActivity activity = getActivity();
        if (activity != null) {
            if (StringUtil.isEmpty(pResponse.getError())) {
                Util.log("Setting updated");
            }
            else {
                UiUtil.alert(activity, pResponse.getError());
            }
        }
    }

    final void handleErrorResponse(Throwable pError) {
        NotificationActivity activity = getActivity();
        if (activity != null) {
            AppRestErrorHandler.showErrorMessage(pError, activity);
        }
    }

    /**
     * Maps true to "1" and false to "0", the form the setting request sends.
     */
    private String changeValue(boolean pValue) {
        String value = "0";
        if (pValue) {
            value = "1";
        }
        return value;
    }
}
