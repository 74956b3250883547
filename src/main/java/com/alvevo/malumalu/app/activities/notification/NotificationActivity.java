/*
 * Settings screen with four push-notification toggles. onCreate binds each toggle to its label and
 * current stored preference value, then registers the screen's NotificationController as the
 * change listener on all four. The controller tells the toggles apart by comparing references
 * against these fields, which is why they are package-visible. The up button and finish close the
 * screen with a left-to-right transition.
 */
package com.alvevo.malumalu.app.activities.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.views.SettingToggleViewGroup;

public class NotificationActivity extends BaseSwipeBackActionBarActivity<NotificationController> {


    /**
     * These fields are read directly by NotificationController, which compares the toggle that
     * changed against each of them by identity.
     */
    @InjectView(R.id.friend_registred)
    SettingToggleViewGroup mFriendRegistred;
    @InjectView(R.id.friend_published)
    SettingToggleViewGroup mFriendPublished;
    @InjectView(R.id.near_published)
    SettingToggleViewGroup mNearPublished;
    @InjectView(R.id.your_subscription)
    SettingToggleViewGroup mYourSubscription;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        NavigationUtil.transitionRightToLeft(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.inject(this);
        initActionBar();

        NotificationController notificationController = getController();

        // Each toggle gets its label string and the value currently stored in PrefSettings.
        mFriendRegistred.bind(getString(R.string.lt_notification_textview_settingpushfriendregistred),
                PrefSettings.getInstance(this).isPushFriendRegistration());
        mFriendPublished.bind(getString(R.string.lt_notification_textview_settingpushfriendpublished),
                PrefSettings.getInstance(this).isPushFriendPublised());
        mNearPublished.bind(getString(R.string.lt_notification_textview_settingpushnearpublished),
                PrefSettings.getInstance(this).isPushNear());
        mYourSubscription.bind(getString(R.string.lt_notification_textview_settingpushyoursubscripsion),
                PrefSettings.getInstance(this).isPushSubscribe());

        // Listeners are attached only after every bind call, so the initial values are in place
        // before the controller starts listening.
        mFriendRegistred.setOnSettingToggleChangeListener(notificationController);
        mFriendPublished.setOnSettingToggleChangeListener(notificationController);
        mNearPublished.setOnSettingToggleChangeListener(notificationController);
        mYourSubscription.setOnSettingToggleChangeListener(notificationController);
    }

    private void initActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, so styling is
        // skipped in that case.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));
            mActionBar.setTitle(UiUtil.generateActionbarTitle(this,getResources().getString(R.string.lt_activities_actionbar_notification_activity)));
            // Elevation is zeroed only on Lollipop (API 21) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.setElevation(0);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean out = false;
        switch (item.getItemId()) {
            // The up arrow finishes the activity, which runs the overridden finish and its exit
            // transition.
            case android.R.id.home: {
                NotificationActivity.this.finish();
                out = true;
                break;
            }
            default: {
                out = super.onOptionsItemSelected(item);
                break;
            }
        }
        return out;
    }

    @Override
    public void finish() {
        super.finish();
        NavigationUtil.transitionLeftToRight(this);
    }
}
