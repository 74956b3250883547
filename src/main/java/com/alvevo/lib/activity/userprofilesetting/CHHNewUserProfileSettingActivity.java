package com.alvevo.lib.activity.userprofilesetting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.alvevo.lib.R;
import com.alvevo.lib.base.NewBaseActivity;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.entity.UserProfileSettingWrapper;
import com.alvevo.lib.entity.UserProfileSetupWrapper;

import java.util.List;

/**
 * Profile-setting screen: a list of the rows that setUpItemViews gives, under pull-to-refresh.
 * The controller registers as the adapter's listener and gets the taps.
 */
public abstract class CHHNewUserProfileSettingActivity<T extends CHHNewUserProfileSettingActivityController> extends NewBaseActivity<T> {

    private final UserProfileSettingWrapper mUserProfileSettingWrapper = new UserProfileSettingWrapper();
    private UserProfileSettingAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_profile_setting_lib);

        mAdapter = new UserProfileSettingAdapter(setUpItemViews(), mUserProfileSettingWrapper);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_profile_setting_lib);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_profile_setting_lib);
        mSwipeRefreshLayout.setEnabled(canRefresh());
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            T controller = getController();
            if (canRefresh() && controller != null) controller.getProfileInfo();
            mSwipeRefreshLayout.setRefreshing(false);
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(generateActionBarTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * @return the screen's settings, e.g. its brand
     */
    public UserProfileSettingWrapper getUserProfileSettingWrapper() {
        return mUserProfileSettingWrapper;
    }

    /**
     * @return the adapter of the rows, made in onCreate
     */
    public UserProfileSettingAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Turns pull-to-refresh on or off.
     */
    public void enableSwipeRefresh(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * @return whether a pull asks the controller for the profile again
     */
    protected boolean canRefresh() {
        return true;
    }

    /**
     * @return the user whose profile is shown
     */
    protected abstract UserImpl getTarget();

    /**
     * @return the signed-in user
     */
    protected abstract UserImpl getOwner();

    /**
     * @return the rows of the list, in order
     */
    protected abstract List<UserProfileSetupWrapper> setUpItemViews();

    protected abstract String generateActionBarTitle();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
