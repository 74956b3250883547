/*
 * Handles the row taps of NewProfileSettingActivity. onCreate registers this controller as the
 * adapter's user-profile listener. Each active callback then fetches the activity, returns
 * silently if it is null, and plays the menu sound. It then opens the matching screen: invite,
 * sub-settings, the app list, or a web page for guidelines, terms or privacy. Rate app opens the
 * store listing instead. Profile, post, selfie, follower and the other remaining callbacks have
 * empty bodies, so those taps do nothing here.
 */
package com.alvevo.malumalu.app.activities.profilesettings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvevo.lib.activity.app.CHHAppActivity;
import com.alvevo.lib.activity.userprofilesetting.CHHNewUserProfileSettingActivityController;
import com.alvevo.lib.entity.App;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.socialinvite.SocialInviteActivity;
import com.alvevo.malumalu.app.activities.subsettings.SubSettingsActivity;
import com.alvevo.malumalu.app.activities.webview.WebViewActivity;

public class NewProfileSettingActivityController extends CHHNewUserProfileSettingActivityController<NewProfileSettingActivity> {
    public NewProfileSettingActivityController(NewProfileSettingActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        // After super.onCreate(), the controller attaches itself to the adapter so the row
        // callbacks below reach it. When there is no activity, nothing is registered.
        super.onCreate();
        NewProfileSettingActivity activity = getActivity();
        if (activity != null) {
            activity.getAdapter().setUserProfileListener(this);
        }
    }

    @Override
    protected void getProfileInfo() {

    }

    @Override
    public void userPost() {

    }

    @Override
    public void userActivity() {

    }

    @Override
    public void userEditButtonHeader(UserImpl user, RelativeLayout relativeLayout, CHHTextView chhTextView, ImageView imageView) {

    }

    @Override
    public void userMisc() {

        // GUIDELINE tells WebViewActivity which page to show. The intent is started through
        // NavigationUtil with a right-to-left transition.
        NewProfileSettingActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            Intent i = new Intent(activity, WebViewActivity.class);
            i.putExtra("extra-url-type" , WebViewActivity.GUIDELINE);
            NavigationUtil.transitionRightToLeft(activity, i);
        }
    }

    @Override
    public void userAppContent() {

    }

    @Override
    public void userSelfieImageOne() {

    }

    @Override
    public void userSelfieImageTwo() {

    }

    @Override
    public void userSelfieImageThree() {

    }

    @Override
    public void userSelfieImageFour() {

    }

    @Override
    public void userPersonalProfile() {

    }

    @Override
    public void userFollowers() {

    }

    @Override
    public void userFollowing() {

    }

    @Override
    public void userInviteFriend() {
        // Invite and settings use each target activity's static startActivity helper instead of
        // building an intent here.
        NewProfileSettingActivity activity = getActivity();
        if(activity != null){
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            SocialInviteActivity.startActivity(activity);
        }
    }

    @Override
    public void userResetTutorial() {

    }

    @Override
    public void userSettings() {
        NewProfileSettingActivity activity = getActivity();
        if(activity != null){
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            SubSettingsActivity.startActivity(activity);
        }
    }

    @Override
    public void userDiscover() {

    }

    @Override
    public void userRateApp() {
        NewProfileSettingActivity acivity = getActivity();
        if (acivity != null) {
            Uri uri = Uri.parse("market://details?id=" + acivity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                acivity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                acivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + acivity.getPackageName())));
            }
        }
    }

    @Override
    public void userTermAndCondition() {
        NewProfileSettingActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            Intent i = new Intent(activity, WebViewActivity.class);
            // Same flow as userMisc, with TOC as the page type.
            i.putExtra("extra-url-type" , WebViewActivity.TOC);
            NavigationUtil.transitionRightToLeft(activity, i);
        }
    }


    @Override
    public void userPrivacy() {
        NewProfileSettingActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            Intent i = new Intent(activity, WebViewActivity.class);
            // Same flow as userMisc, with PRIVACY as the page type.
            i.putExtra("extra-url-type" , WebViewActivity.PRIVACY);
            NavigationUtil.transitionRightToLeft(activity, i);
        }
    }

    @Override
    public void userOurApps() {
        NewProfileSettingActivity activity = getActivity();
        if(activity != null){
            SoundUtil.playSoundEffect(activity, R.raw.sound_menu);
            // Starts CHHAppActivity with App.Type.LEGATALK as its type argument.
            CHHAppActivity.startActivity(activity, App.Type.LEGATALK);
        }
    }
}
