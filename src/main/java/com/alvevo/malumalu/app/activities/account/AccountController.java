/*
 * Handles taps on the account screen and runs the logout flow. A logout tap is sent to analytics,
 * plays a sound and asks for confirmation in a dialog. Confirming sends the saved token to the
 * REST logout call on a new thread, and the result comes back on the main thread. A response with
 * an empty error clears the saved login state and restarts at the intro screen in a fresh task,
 * while a non-empty error or a thrown error is shown to the user. Each step re-reads the activity
 * and does nothing if it is gone.
 */
package com.alvevo.malumalu.app.activities.account;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.introapp.IntroActivity;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.entities.Logout;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.util.StringUtil;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This controller handles user interaction in account.
 * @see AccountActivity
 */
public class AccountController extends BaseActivityController<AccountActivity> implements View.OnClickListener {
    private static final String CONTENT_TYPE = "application/json";

    public AccountController(AccountActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        // getActivity can return null once the activity is gone, so clicks that arrive then are
        // dropped.
        AccountActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Views are matched by identity against the injected fields, so this relies on
        // AccountActivity having run its injection before registering the controller.
        if (v == activity.settingButtonDeleteAccount) {
            // deleting the account does nothing
        } else if (v == activity.settingButtonLogout) {
            Util.setGoogleAnalitycs(getLegatalkApplication().getTracker(), "user", "logout", "");
            doLogout();
        }
    }

    private void doLogout() {
        AccountActivity activity = getActivity();
        if (activity != null) {
            //Sound
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            new MaterialDialog.Builder(activity)
                    .title(R.string.lt_account_textview_sub_setting_logout)
                    .content(R.string.lt_dialog_are_sure_title)
                    .positiveText(R.string.lt_setting_textview_logout)
                    .negativeText(R.string.lt_dialog_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // The request is sent only from the positive button; cancelling or
                            // dismissing the dialog leaves the user logged in.
                            restLogout();
                        }
                    })
                    .show();
        }
    }

    private void restLogout() {
        AppRestService mAppRestService = AppRestController.getInstance().getAppRestService();

        Logout req = new Logout();
        // The token is read from the saved login preferences, and handleResponseLogout clears it
        // only after the server has answered.
        req.setToken(PrefLogin.get().getTokenId());
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed. The call runs on
        // a new thread, and both handlers run on the main thread, where they may touch the UI.
        mAppRestService.logout(req)
                .compose(this.<Response>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleResponseLogout(response),
                        error -> handleErrorResponse(error));
    }

    /**
     * Handle error event
     *
     * @param error Throwable
     */
    final void handleErrorResponse(Throwable error) {
        AccountActivity mActivity = getActivity();
        if (mActivity != null) {
            AppRestErrorHandler.showErrorMessage(error, mActivity);
        }
    }

    /**
     * Handle success event
     *
     * @param response Response
     */
    final void handleResponseLogout(Response response) {
        AccountActivity activity = getActivity();
        if (activity != null) {
            // An empty error field means success. For example, an error of "" logs out, while any
            // non-empty text is shown in an alert and the login state is kept.
            if (StringUtil.isEmpty(response.getError())) {
                PrefLogin.get().setIsLogin(false);
                PrefLogin.get().setTokenId("");

                //switch to intro page
                Intent intent = new Intent(activity, IntroActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every existing activity from the task,
                // so pressing back on the intro screen can't return to logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                UiUtil.alert(activity, response.getError());
            }
        }
    }
}
