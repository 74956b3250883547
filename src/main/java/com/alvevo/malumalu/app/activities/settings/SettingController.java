/*
 * Handles the taps of the settings screen: it maps a stored distance to a seek bar position, opens
 * the guidelines page, and runs logout. Logout keeps a fixed order. First a confirmation dialog,
 * then the server request built from the stored token, then, on a reply with an empty error, the
 * login preferences are cleared and the intro screen replaces the whole task. The click handlers
 * and the response handler read the activity through getActivity() and do nothing when it is null.
 * The request is bound until the activity's DESTROY event.
 */
package com.alvevo.malumalu.app.activities.settings;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.introapp.IntroActivity;
import com.alvevo.malumalu.app.activities.webview.WebViewActivity;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.entities.Logout;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.util.StringUtil;
import com.alvevo.malumalu.app.util.UiUtil;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This controller handles user interaction in settings.
 * @see SettingActivity
 */
public class SettingController extends BaseActivityController<SettingActivity> {

    /**
     * The distances, in km, that the seek bar steps through.
     */
    private static final int[] DISTANCE_STEPS = {5, 10, 50, 100, 500, 1000};

    public SettingController(SettingActivity activity) {
        super(activity);
    }

    /**
     * The seek bar position of the step nearest to the distance; a tie goes to the lower step.
     */
    public int getProgress(int distance) {
        // Starts at step 0 and moves only on a strictly smaller gap, so a tie keeps the lower
        // step. For 30, the gap to 10 is 20 and the gap to 50 is also 20, so the result stays at
        // index 1. For 80, the gap to 100 is 20, smaller than 30 to 50, so the result is 3. Any
        // distance above 1000 gives 5, and any below 5 gives 0.
        int progress = 0;
        for (int i = 1; i < DISTANCE_STEPS.length; i++) {
            if (Math.abs(DISTANCE_STEPS[i] - distance) < Math.abs(DISTANCE_STEPS[progress] - distance)) {
                progress = i;
            }
        }
        return progress;
    }

    public void onClickGuideLines() {
        SettingActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // The page type travels under a literal key, so the receiving activity has to look it
            // up under the same string.
            intent.putExtra("extra-url-type", WebViewActivity.GUIDELINE);
            NavigationUtil.transitionRightToLeft(activity, intent);
        }
    }

    /**
     * Asks for confirmation, then logs out on the server and returns to the intro screen.
     */
    public void onClickLogout() {
        SettingActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            new MaterialDialog.Builder(activity)
                    .title(R.string.lt_account_textview_sub_setting_logout)
                    .content(R.string.lt_dialog_are_sure_title)
                    .positiveText(R.string.lt_setting_textview_logout)
                    .negativeText(R.string.lt_dialog_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Only the positive button leads to logout; cancelling leaves the
                            // login state untouched.
                            super.onPositive(dialog);
                            logout();
                        }
                    })
                    .show();
        }
    }

    private void logout() {
        Logout req = new Logout();
        // The token is read when the request is built; handleResponseLogout clears it only after a
        // successful reply.
        req.setToken(PrefLogin.get().getTokenId());
        // Runs the call on a new thread and delivers the reply on the main thread, where
        // handleResponseLogout works with the activity. Errors go to AppRestErrorHandler together
        // with whatever getActivity() returns at that moment.
        AppRestController.getInstance().getAppRestService().logout(req)
                .compose(this.<Response>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponseLogout,
                        error -> AppRestErrorHandler.showErrorMessage(error, getActivity()));
    }

    private void handleResponseLogout(Response response) {
        SettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An empty error field counts as success. The login flag is cleared and the token is set
        // to an empty string before the intro screen starts.
        if (StringUtil.isEmpty(response.getError())) {
            PrefLogin.get().setIsLogin(false);
            PrefLogin.get().setTokenId("");
            Intent intent = new Intent(activity, IntroActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
            // return to the logged-in screens; finish() also ends this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // A non-empty error keeps the user logged in and shows the server's message as it
            // came.
            UiUtil.alert(activity, response.getError());
        }
    }
}
