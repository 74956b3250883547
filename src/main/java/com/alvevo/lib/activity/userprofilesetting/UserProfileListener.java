/*
 * Callbacks that UserProfileSettingAdapter calls when a profile-setting row is tapped.
 * CHHNewUserProfileSettingActivityController implements them.
 */
package com.alvevo.lib.activity.userprofilesetting;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.view.CHHTextView;

/**
 * Receives the taps on the rows of the profile-setting list.
 */
public interface UserProfileListener {

    void userPost();

    void userActivity();

    void userEditButtonHeader(UserImpl user, RelativeLayout relativeLayout, CHHTextView chhTextView, ImageView imageView);

    /**
     * Called for the TYPE_MISC row, whose label is either the guidelines text or the misc text.
     */
    void userMisc();

    void userAppContent();

    void userSelfieImageOne();

    void userSelfieImageTwo();

    void userSelfieImageThree();

    void userSelfieImageFour();

    void userPersonalProfile();

    void userFollowers();

    void userFollowing();

    /**
     * The adapter calls userInviteFriend, userSettings, userOurApps, userRateApp, userMisc,
     * userTermAndCondition and userPrivacy, one per tapped row.
     */
    void userInviteFriend();

    void userResetTutorial();

    void userSettings();

    void userDiscover();

    void userRateApp();

    void userTermAndCondition();

    void userPrivacy();

    void userOurApps();
}
