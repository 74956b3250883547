/*
 * Holds one method per tappable element of CHHUserProfileSettingsActivity; the activity's click
 * listeners call them. Only onRateApp has a body here; subclasses implement the rest.
 */
package com.alvevo.lib.activity.userprofilesetting;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvevo.lib.base.NewBaseActivityController;
import com.alvevo.lib.controller.RateController;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.view.CHHTextView;

/**
 * Controller of a CHHUserProfileSettingsActivity: one method per row of the screen.
 */
public abstract class CHHUserProfileSettingsController<T extends CHHUserProfileSettingsActivity> extends NewBaseActivityController<T> {

    public CHHUserProfileSettingsController(T activity) {
        super(activity);
    }

    /**
     * Loads the profile again, on pull-to-refresh.
     */
    public abstract void getProfileInfo();

    /**
     * Each of these is called by the counter, app-content or settings row whose label matches.
     */
    public abstract void onPersonalProfile();

    public abstract void onRelatedApps();

    public abstract void onPosts();

    /**
     * The row for this, and the one for onResetTutorial, may be hidden through showMiscLayout.
     */
    public abstract void onMiscellaneous();

    public abstract void onInitialAppContent();

    public abstract void onAppContentFirst();

    public abstract void onAppContentSecond();

    public abstract void onAppContentThird();

    public abstract void onAppContentLast();

    /**
     * Called when the app-content section title is tapped, not from a row.
     */
    public abstract void onAppContent();

    public abstract void onFollowers();

    public abstract void onFollowing();

    public abstract void onActivity();

    public abstract void onInviteFriend();

    public abstract void onSettings();

    public abstract void onPolicy();

    public abstract void onToC();

    public abstract void onResetTutorial();

    /**
     * user is the activity's getTarget() at tap time and may be null. The three views are the
     * follow control, passed so the method can update it.
     */
    public abstract void onFollow(UserImpl user, RelativeLayout layoutFollow, CHHTextView followText, ImageView followIcon);

    public abstract void onInviteFriendSocmed();

    /**
     * Opens this app's store page.
     */
    public void onRateApp() {
        T activity = getActivity();
        // With no activity held, the tap does nothing.
        if (activity != null) {
            // The running app's own package name is used, so the store page is this app's.
            RateController.openStorePage(activity, activity.getPackageName());
        }
    }
}
