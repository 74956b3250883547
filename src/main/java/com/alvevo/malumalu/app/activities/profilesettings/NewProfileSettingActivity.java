/*
 * Builds a settings screen on top of the library's profile-setting activity. onCreate sets
 * setIsLegatalk(true) on the shared setup wrapper and turns swipe refresh off. The class then
 * supplies six fixed menu rows, the target and owner users, the action bar title and a back sound.
 * Row taps are handled by NewProfileSettingActivityController, the controller type bound here.
 */
package com.alvevo.malumalu.app.activities.profilesettings;

import android.os.Bundle;

import com.alvevo.lib.activity.userprofilesetting.CHHNewUserProfileSettingActivity;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.entity.UserProfileSetupWrapper;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.User;

import java.util.ArrayList;
import java.util.List;

public class NewProfileSettingActivity extends CHHNewUserProfileSettingActivity<NewProfileSettingActivityController> {
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUserProfileSettingWrapper().setIsLegatalk(true);
        // Turned off here, and canRefresh also returns false, so the screen never offers
        // pull-to-refresh.
        enableSwipeRefresh(false);
    }

    @Override
    protected UserImpl getTarget() {
        // Returns the user field when it is non-null, otherwise the parcelable stored under
        // "extra-user-profile". Without that extra, a fresh empty User is returned on every call.
        if (getIntent().hasExtra("extra-user-profile"))
            return user != null ? user : (UserImpl) getIntent().getExtras().getParcelable("extra-user-profile");
        return new User();
    }

    @Override
    protected UserImpl getOwner() {
        // A new User is built on each call, so no owner instance is shared between callers.
        return new User();
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected List<UserProfileSetupWrapper> setUpItemViews() {
        // Six rows in the order added here; the list is rebuilt on every call.
        List<UserProfileSetupWrapper> items  = new ArrayList<>();
        items.add(new UserProfileSetupWrapper(UserProfileSetupWrapper.TYPE_INVITE_FRIEND));
        items.add(new UserProfileSetupWrapper(UserProfileSetupWrapper.TYPE_SETTINGS));
        items.add(new UserProfileSetupWrapper(UserProfileSetupWrapper.TYPE_OUR_APPS));
        items.add(new UserProfileSetupWrapper(UserProfileSetupWrapper.TYPE_RATE_APP));
        items.add(new UserProfileSetupWrapper(UserProfileSetupWrapper.TYPE_MISC));
        items.add(new UserProfileSetupWrapper(UserProfileSetupWrapper.TYPE_TERMS_PRIVACY));

        return items;
    }

    @Override
    protected String generateActionBarTitle() {
        return getString(R.string.lt_setting_actionbar_title_activity_settings);
    }

    @Override
    public void onBackPressed() {
        // The back sound is started before super.onBackPressed() so it plays as the screen closes.
        SoundUtil.playSoundEffect(this, R.raw.sound_back);
        super.onBackPressed();
    }

}
