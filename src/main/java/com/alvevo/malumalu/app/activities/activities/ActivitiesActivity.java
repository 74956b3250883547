/*
 * Shows the notification activity list and passes its scroll, pull-to-refresh and item clicks to
 * ActivitiesController, which decides what each one does. Opening the screen resets the stored
 * notification count to "0" and clears the application's came-from-notification flag. Item clicks
 * are bound on each resume and released on pause, so a single subscription is live while the
 * screen is in the foreground. Closing plays a back sound and an up-to-down transition.
 */
package com.alvevo.malumalu.app.activities.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.util.UiUtil;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

public class ActivitiesActivity extends BaseSwipeBackActionBarActivity<ActivitiesController> {

    @InjectView(R.id.lv_activities)
    ListView mLvActivities;
    @InjectView(R.id.swipe_activities)
    SwipeRefreshLayout swipeActivities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        ButterKnife.inject(this);

        initActionBar();

        ActivitiesController controller = getController();
        // attach listener
        mLvActivities.setOnScrollListener(controller);
        swipeActivities.setOnRefreshListener(controller);

        // The count is stored as a string, so the text "0" is written rather than a number.
        PrefSettings.getInstance(getApplicationContext()).setCountNotification("0");
        LegaTalkApplication.getAppInstance().setComingFromNotif(false);
    }

    /**
     * Initialize action bar, set its title and such
     */
    private void initActionBar() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The icon is hidden while up stays enabled, so only the back arrow and the title
            // show.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));
            actionBar.setTitle(UiUtil.generateActionbarTitle(this,
                    getResources().getString(R.string.lt_activities_actionbar_notification_activity)));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding here rather than in onCreate pairs with the PAUSE unbind in
        // bindListViewClickListener. Coming back from another screen subscribes again, and
        // subscriptions don't pile up. Each click sends its list position as an Integer to
        // onClickItemActivities.
        bindListViewClickListener();
    }

    /**
     * Bind ItemClick
     */
    private void bindListViewClickListener() {
        // list item click handler
        RxAdapterView.itemClicks(mLvActivities)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(getController()::onClickItemActivities);
    }

    /**
     * Handle when action bar is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes through finish, so the back sound and the transition play for it
            // as well.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The sound and the up-to-down transition follow super.finish, so they accompany every
        // close of this screen, whatever triggered it.
        SoundUtil.playSoundEffect(this, R.raw.sound_back);
        NavigationUtil.transitionUpToDown(this);
    }
}
