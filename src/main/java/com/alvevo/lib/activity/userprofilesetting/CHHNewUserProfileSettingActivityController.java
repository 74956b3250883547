package com.alvevo.lib.activity.userprofilesetting;

import com.alvevo.lib.base.NewBaseActivityController;

/**
 * Controller of a CHHNewUserProfileSettingActivity. It gets the row taps as UserProfileListener.
 */
public abstract class CHHNewUserProfileSettingActivityController<T extends CHHNewUserProfileSettingActivity>
        extends NewBaseActivityController<T> implements UserProfileListener {

    public CHHNewUserProfileSettingActivityController(T activity) {
        super(activity);
    }

    /**
     * Loads the profile again, on pull-to-refresh.
     */
    protected abstract void getProfileInfo();
}
