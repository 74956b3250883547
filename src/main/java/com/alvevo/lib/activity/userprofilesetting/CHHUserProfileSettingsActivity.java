/*
 * Builds the whole profile-settings screen in onCreate from a fixed layout. It fills four
 * containers with SettingRows rows, and each row's click calls the controller method of the
 * matching name, looked up through getController() at tap time. The follow control is hidden on
 * the user's own profile. The two misc rows are kept in fields so showMiscLayout can toggle them.
 * Subclasses supply the target and owner users and both titles. getTarget and getOwner are already
 * called inside this onCreate, so they must answer by then.
 */
package com.alvevo.lib.activity.userprofilesetting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvevo.lib.R;
import com.alvevo.lib.base.NewBaseActivity;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.view.CHHTextView;

/**
 * Older profile-settings screen under pull-to-refresh: a follow control for another user's
 * profile, counters, an app-content section, settings rows and a misc section. Every row calls the
 * controller method of the same name.
 */
public abstract class CHHUserProfileSettingsActivity<T extends CHHUserProfileSettingsController> extends NewBaseActivity<T> {

    /**
     * Set in onCreate; enableSwipeRefresh uses it, so that call is only valid after onCreate.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The misc rows are built with newRow and added directly, unlike the other rows, so their
     * references stay here for showMiscLayout.
     */
    private View mMiscRow;
    private View mResetTutorialRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_settings_lib);

        // The follow control is for other users' profiles only.
        final RelativeLayout followLayout = (RelativeLayout) findViewById(R.id.rl_follow_lib);
        // followText and followIcon are final so the click lambda can hand them, with the layout,
        // to onFollow, which then gets the views it may redraw.
        final CHHTextView followText = (CHHTextView) findViewById(R.id.tv_follow_lib);
        final ImageView followIcon = (ImageView) findViewById(R.id.iv_follow_lib);
        // isOwnProfile runs here, during onCreate, so the visibility reflects the target and owner
        // at that moment only.
        followLayout.setVisibility(isOwnProfile() ? View.GONE : View.VISIBLE);
        // getTarget() is evaluated at tap time, not when the listener is set.
        followLayout.setOnClickListener(v -> getController().onFollow(getTarget(), followLayout, followText, followIcon));

        // addRow gives each row an equal share of the width if this container is horizontal, or
        // the full width if it is vertical.
        LinearLayout counters = (LinearLayout) findViewById(R.id.ll_counters_lib);
        SettingRows.addRow(counters, R.string.profile_posts_lib, v -> getController().onPosts());
        SettingRows.addRow(counters, R.string.profile_activity_lib, v -> getController().onActivity());
        SettingRows.addRow(counters, R.string.profile_followers_lib, v -> getController().onFollowers());
        SettingRows.addRow(counters, R.string.profile_following_lib, v -> getController().onFollowing());
        SettingRows.addRow(counters, R.string.profile_personal_profile_lib, v -> getController().onPersonalProfile());

        CHHTextView appContentTitle = (CHHTextView) findViewById(R.id.tv_app_content_title_lib);
        // The section title text comes from the subclass. Tapping the title calls onAppContent,
        // separate from the five rows below it.
        appContentTitle.setText(generateTitleAppContent());
        appContentTitle.setOnClickListener(v -> getController().onAppContent());
        LinearLayout appContent = (LinearLayout) findViewById(R.id.ll_app_content_lib);
        SettingRows.addRow(appContent, R.string.profile_app_content_initial_lib, v -> getController().onInitialAppContent());
        SettingRows.addRow(appContent, R.string.profile_app_content_first_lib, v -> getController().onAppContentFirst());
        SettingRows.addRow(appContent, R.string.profile_app_content_second_lib, v -> getController().onAppContentSecond());
        SettingRows.addRow(appContent, R.string.profile_app_content_third_lib, v -> getController().onAppContentThird());
        SettingRows.addRow(appContent, R.string.profile_app_content_last_lib, v -> getController().onAppContentLast());

        LinearLayout settings = (LinearLayout) findViewById(R.id.ll_settings_lib);
        SettingRows.addRow(settings, R.string.profile_settings_lib, v -> getController().onSettings());
        SettingRows.addRow(settings, R.string.profile_invite_friend_lib, v -> getController().onInviteFriend());
        SettingRows.addRow(settings, R.string.profile_invite_social_lib, v -> getController().onInviteFriendSocmed());
        SettingRows.addRow(settings, R.string.profile_related_apps_lib, v -> getController().onRelatedApps());
        SettingRows.addRow(settings, R.string.profile_rate_app_lib, v -> getController().onRateApp());
        SettingRows.addRow(settings, R.string.profile_policy_lib, v -> getController().onPolicy());
        SettingRows.addRow(settings, R.string.profile_terms_lib, v -> getController().onToC());

        LinearLayout misc = (LinearLayout) findViewById(R.id.ll_misc_lib);
        // newRow gives no layout params, so misc.addView applies the container's default params to
        // these rows.
        mMiscRow = SettingRows.newRow(this, R.string.profile_misc_lib, v -> getController().onMiscellaneous());
        mResetTutorialRow = SettingRows.newRow(this, R.string.profile_reset_tutorial_lib, v -> getController().onResetTutorial());
        misc.addView(mMiscRow);
        misc.addView(mResetTutorialRow);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_profile_settings_lib);
        // The spinner is stopped right after the reload is asked for; it does not wait for
        // getProfileInfo to finish.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            getController().getProfileInfo();
            mSwipeRefreshLayout.setRefreshing(false);
        });

        ActionBar actionBar = getSupportActionBar();
        // Only the title is set; no up arrow is turned on here.
        if (actionBar != null) {
            actionBar.setTitle(generateActionBarTitle());
        }
    }

    private boolean isOwnProfile() {
        UserImpl target = getTarget();
        UserImpl owner = getOwner();
        // Both users null counts as the own profile, since the references are equal. Otherwise
        // both must be non-null with ids equal under TextUtils.equals, which also treats two null
        // ids as equal. Example: a null target with a non-null owner gives false, so the follow
        // control is shown.
        return target == owner || (target != null && owner != null && TextUtils.equals(target.getId(), owner.getId()));
    }

    /**
     * Shows or hides the misc section's rows.
     *
     * @param showMiscellaneous the miscellaneous row
     * @param showResetTutorial the reset-tutorial row
     */
    protected void showMiscLayout(boolean showMiscellaneous, boolean showResetTutorial) {
        // GONE rather than INVISIBLE, so a hidden row takes no space in the misc section.
        mMiscRow.setVisibility(showMiscellaneous ? View.VISIBLE : View.GONE);
        mResetTutorialRow.setVisibility(showResetTutorial ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns pull-to-refresh on or off.
     */
    protected void enableSwipeRefresh(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * @return the title of the app-content section
     */
    protected abstract String generateTitleAppContent();

    /**
     * @return the user whose profile is shown
     */
    protected abstract UserImpl getTarget();

    /**
     * @return the signed-in user
     */
    protected abstract UserImpl getOwner();

    /**
     * The action bar title; it is read once, in onCreate.
     */
    protected abstract String generateActionBarTitle();
}
