/*
 * Shows the settings screen: it inflates the layout, fills the injected headers, toggles, distance
 * label and seek bar from stored preferences, and routes guideline and logout taps to the
 * SettingController. onCreate must call setContentView, then ButterKnife.inject, then bind,
 * because bind reads the injected fields. Click handlers are attached in onResume and dropped on
 * pause. Leaving through the up arrow or finish plays a left-to-right transition.
 */
package com.alvevo.malumalu.app.activities.settings;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.alvevo.malumalu.app.views.SettingHeaderViewGroup;
import com.alvevo.malumalu.app.views.SettingToggleViewGroup;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

public class SettingActivity extends BaseSwipeBackActionBarActivity<SettingController> {

    /**
     * These four toggle rows cover the push notification options, and bind sets each one's label
     * and starting state from PrefSettings.
     */
    @InjectView(R.id.friend_registred)
    SettingToggleViewGroup mFriendRegistred;
    @InjectView(R.id.friend_published)
    SettingToggleViewGroup mFriendPublished;
    @InjectView(R.id.near_published)
    SettingToggleViewGroup mNearPublished;
    @InjectView(R.id.your_subscription)
    SettingToggleViewGroup mYourSubscription;

    // Headers
    @InjectView(R.id.setting_header_general)
    SettingHeaderViewGroup mSettingHeaderGeneral;
    @InjectView(R.id.setting_header_notification)
    SettingHeaderViewGroup mSettingHeaderNotification;
    @InjectView(R.id.setting_header_location)
    SettingHeaderViewGroup mSettingHeaderLocation;
    @InjectView(R.id.setting_header_account)
    SettingHeaderViewGroup mSettingHeaderAccount;

    /**
     * Location toggle, started from isLocationSetup.
     */
    @InjectView(R.id.enable_location)
    SettingToggleViewGroup mEnableLocation;

    /**
     * This label shows the stored distance in km, and the seek bar below it shows the progress the
     * controller derives from that distance.
     */
    @InjectView(R.id.tv_distance_value)
    CHHTextView mTvDistanceValue;

    @InjectView(R.id.sb_distance)
    SeekBar mSbDistance;

    /**
     * Analytics tracker, built once in onCreate.
     */
    protected Tracker tracker;

    public boolean isConnected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        ButterKnife.inject(this);

        initActionBar();
        tracker = Util.buildTracker(this);

        bind();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each subscription takes only the first click and then completes. It is bound to the
        // PAUSE event, so an unused one is dropped on pause, and onResume builds it again, which
        // allows one handled tap per resumed period.
        RxView.clicks(findViewById(R.id.fl_guide_lines))
                .first()
                .compose(this.<Object>bindUntilEvent(ActivityEvent.PAUSE))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> getController().onClickGuideLines());

        RxView.clicks(findViewById(R.id.fl_logout))
                .first()
                .compose(this.<Object>bindUntilEvent(ActivityEvent.PAUSE))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> getController().onClickLogout());
    }

    private void initActionBar() {
        ActionBar mActionBar = getSupportActionBar();

        // getSupportActionBar returns null when the theme has no action bar, and in that case all
        // of this styling is skipped.
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_action_bar));
            mActionBar.setTitle(UiUtil.generateActionbarTitle(this, this.getResources().getString(R.string.lt_setting_actionbar_title_activity_settings)));

            // A zero elevation removes the bar's shadow, and this call is made only on Lollipop or
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.setElevation(0);
            }
        }
    }

    private void bind() {
        mSettingHeaderAccount.bind(this.getResources().getString(R.string.lt_setting_textview_setting_account));
        mSettingHeaderGeneral.bind(this.getResources().getString(R.string.lt_setting_textview_setting_general));
        mSettingHeaderNotification.bind(this.getResources().getString(R.string.lt_setting_textview_setting_push_notification));
        mSettingHeaderLocation.bind(this.getResources().getString(R.string.lt_setting_textview_setting_location));

        final SettingController controller = getController();

        // The stored distance drives both widgets: for a stored value of 10, the label reads "10
        // Km" and the seek bar takes whatever position controller.getProgress(10) returns.
        int distance = PrefSettings.getInstance(this).getDistance();
        int progress = controller.getProgress(distance);
        Util.log("distance : " + distance);
        Util.log("progress : " + progress);

        mTvDistanceValue.setText(distance + " Km");
        mSbDistance.setProgress(progress);

        // Each toggle is read from PrefSettings only here, during onCreate, so changes made
        // elsewhere while the screen is open stay hidden until the activity is recreated.
        mFriendRegistred.bind(getString(R.string.lt_notification_textview_settingpushfriendregistred), PrefSettings.getInstance(this).isPushFriendRegistration());
        mFriendPublished.bind(getString(R.string.lt_notification_textview_settingpushfriendpublished), PrefSettings.getInstance(this).isPushFriendPublised());
        mNearPublished.bind(getString(R.string.lt_notification_textview_settingpushnearpublished), PrefSettings.getInstance(this).isPushNear());
        mYourSubscription.bind(getString(R.string.lt_notification_textview_settingpushyoursubscripsion), PrefSettings.getInstance(this).isPushSubscribe());
        mEnableLocation.bind(getString(R.string.lt_location_toggle_settingenablelocation), PrefSettings.getInstance(this).isLocationSetup());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in initActionBar arrives as android.R.id.home and closes the
            // screen. Returning true marks the item as handled, and other items go to the
            // superclass.
            case android.R.id.home:
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        // The transition runs after super.finish, so every path that finishes this activity,
        // including the up arrow, plays the left-to-right animation.
        super.finish();
        NavigationUtil.transitionLeftToRight(this);
    }
}
