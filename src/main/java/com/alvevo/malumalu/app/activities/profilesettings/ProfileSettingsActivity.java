/*
 * Deprecated settings screen built on the library's older profile-settings activity. onCreate
 * requests activity transitions, hides the misc layout, styles the support action bar and disables
 * swipe refresh. getTarget prefers a user passed to updateUser over the one carried in the intent.
 * Taps are handled by ProfileSettingsController.
 */
package com.alvevo.malumalu.app.activities.profilesettings;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Window;

import com.alvevo.lib.activity.userprofilesetting.CHHUserProfileSettingsActivity;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.User;
import com.alvevo.malumalu.app.util.UiUtil;

import java.util.Locale;

@Deprecated
public class ProfileSettingsActivity extends CHHUserProfileSettingsActivity<ProfileSettingsController> {
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call has to come before
        // super.onCreate().
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        showMiscLayout(false, false);

        initActionBar();
        enableSwipeRefresh(false);

    }

    @Override
    protected String generateTitleAppContent() {
        // Locale.ENGLISH keeps the upper-casing independent of the device locale, whose rules
        // (such as the Turkish dotted i) could change letters.
        return getString(R.string.lt_profilesetting_user_profile_settings_settings_label_lib).toUpperCase(Locale.ENGLISH);
    }

    @Override
    protected UserImpl getTarget() {
        // The user from updateUser is used only when the intent carries "extra-user-profile".
        // Without that extra, a fresh User is returned even if updateUser was called.
        if (getIntent().hasExtra("extra-user-profile"))
            return user != null ? user : (UserImpl) getIntent().getExtras().getParcelable("extra-user-profile");
        return new User();
    }

    @Override
    protected UserImpl getOwner() {
        return new User();
    }

    @Override
    protected String generateActionBarTitle() {
        return getString(R.string.lt_setting_actionbar_title_activity_settings);
    }

    /**
     * Later calls replace the earlier user, and passing null falls back to the intent extra.
     */
    public void updateUser(User user) {
        this.user = user;
    }

    private void initActionBar() {
        // Called after super.onCreate(). When getSupportActionBar() returns null, the bar is left
        // unstyled.
        ActionBar mActionBar = getSupportActionBar();

        if(mActionBar != null){
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));
            mActionBar.setTitle(UiUtil.generateActionbarTitle(this, generateActionBarTitle()));
            // setElevation exists only from API 21, hence the version check; zero removes the
            // bar's shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.setElevation(0);
            }
        }

    }

    @Override
    public void onBackPressed() {
        SoundUtil.playSoundEffect(this, R.raw.sound_back);
        super.onBackPressed();
    }


}
