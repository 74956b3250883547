/*
 * Deprecated click handler for ProfileSettingsActivity that implements the library controller's
 * row callbacks. Each non-empty callback fetches the activity, does nothing when it is null, and
 * otherwise plays the menu sound. Settings, related apps, misc, policy, terms and social invite
 * then open another screen. Profile info, personal profile, posts, followers, following, activity,
 * reset tutorial, plain invite and the general app-content callbacks only play the sound. The four
 * numbered app-content callbacks and onFollow are empty.
 */
package com.alvevo.malumalu.app.activities.profilesettings;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvevo.lib.activity.app.CHHAppActivity;
import com.alvevo.lib.activity.userprofilesetting.CHHUserProfileSettingsController;
import com.alvevo.lib.entity.App;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.socialinvite.SocialInviteActivity;
import com.alvevo.malumalu.app.activities.subsettings.SubSettingsActivity;
import com.alvevo.malumalu.app.activities.webview.WebViewActivity;

@Deprecated
public class ProfileSettingsController extends CHHUserProfileSettingsController<ProfileSettingsActivity> {
    public ProfileSettingsController(ProfileSettingsActivity activity) {
        super(activity);
    }

    @Override
    public void getProfileInfo() {
        // Only plays the menu sound; no profile data is loaded here.
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }

    @Override
    public void onPersonalProfile() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }

    @Override
    public void onRelatedApps() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            // Starts CHHAppActivity with App.Type.LEGATALK as its type argument.
            CHHAppActivity.startActivity(activity, App.Type.LEGATALK);

        }
    }

    @Override
    public void onPosts() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }

    @Override
    public void onMiscellaneous() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            // GUIDELINE tells WebViewActivity which page to show, and the intent opens with a
            // right-to-left transition. onPolicy and onToC repeat this pattern with PRIVACY and
            // TOC.
            Intent i = new Intent(activity, WebViewActivity.class);
            i.putExtra("extra-url-type" , WebViewActivity.GUIDELINE);
            NavigationUtil.transitionRightToLeft(activity, i);
        }
    }

    @Override
    public void onInitialAppContent() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }

    /**
     * The four numbered app-content callbacks have empty bodies, so taps on them give no sound and
     * no action.
     */
    @Override
    public void onAppContentFirst() {

    }

    @Override
    public void onAppContentSecond() {

    }

    @Override
    public void onAppContentThird() {

    }

    @Override
    public void onAppContentLast() {

    }

    @Override
    public void onAppContent() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }

    @Override
    public void onFollowers() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }

    @Override
    public void onFollowing() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }

    @Override
    public void onActivity() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }

    @Override
    public void onInviteFriend() {
        // Plain invite only plays the sound; the social invite screen is opened from
        // onInviteFriendSocmed.
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }


    @Override
    public void onSettings() {
        ProfileSettingsActivity activity = getActivity();
        if(activity != null){
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            // Opens the sub-settings screen through its static startActivity helper, after the
            // sound.
            SubSettingsActivity.startActivity(activity);
        }
    }

    @Override
    public void onPolicy() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            Intent i = new Intent(activity, WebViewActivity.class);
            i.putExtra("extra-url-type" , WebViewActivity.PRIVACY);
            NavigationUtil.transitionRightToLeft(activity, i);

        }
    }

    @Override
    public void onToC() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            Intent i = new Intent(activity, WebViewActivity.class);
            i.putExtra("extra-url-type" , WebViewActivity.TOC);
            NavigationUtil.transitionRightToLeft(activity, i);
        }

    }

    @Override
    public void onResetTutorial() {
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);

        }
    }

    @Override
    public void onFollow(UserImpl mUser, RelativeLayout layoutFollow, CHHTextView followText, ImageView followIcon) {
    }

    @Override
    public void onInviteFriendSocmed() {
        ProfileSettingsActivity activity = getActivity();
        if(activity != null){
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            // The sound plays first, then SocialInviteActivity is started through its static
            // helper.
            SocialInviteActivity.startActivity(activity);
        }
    }

    @Override
    public void onRateApp() {
        // super.onRateApp() runs first, so the library's rating behaviour begins before the menu
        // sound. The sound is skipped when the activity is null.
        super.onRateApp();
        ProfileSettingsActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
        }
    }
}
