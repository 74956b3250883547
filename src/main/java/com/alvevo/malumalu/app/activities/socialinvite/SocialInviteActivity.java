/*
 * Shows the social invite screen and handles its three invite choices, each with the menu sound: a
 * Facebook app invite dialog, the contact list screen, or the system share chooser with invite
 * text. Each click callback calls the parent handler first, so any base handling runs before this
 * screen's action. startActivity opens the screen with a right-to-left transition. finish reverses
 * it with a left-to-right transition and a back sound, so the up button and every other exit share
 * the same animation and sound.
 */
package com.alvevo.malumalu.app.activities.socialinvite;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.alvevo.lib.activity.socialinvite.CHHSocialInviteActivity;
import com.alvevo.lib.activity.socialinvite.CHHSocialInviteController;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.invitefriend.ListContactsActivity;
import com.alvevo.malumalu.app.util.UiUtil;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.util.Locale;

public class SocialInviteActivity extends CHHSocialInviteActivity<CHHSocialInviteController> {

    /**
     * Static entry point, so the entry animation matches the left-to-right exit played in finish.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, SocialInviteActivity.class);
        NavigationUtil.transitionRightToLeft(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
    }

    @Override
    public void onClickFacebook() {
        super.onClickFacebook();
        SoundUtil.playSoundEffect(this, R.raw.sound_menu);

        String appLinkUrl, previewImageUrl;

        appLinkUrl = "https://fb.me/YOUR_APP_LINK_ID";
        previewImageUrl = "http://app.example/assets/images/lt-invite-facebookAppInvite.png";

        // The dialog opens only when the Facebook SDK reports it can be shown; otherwise the tap
        // plays the sound and does nothing else.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog.show(SocialInviteActivity.this, content);
        }
    }

    @Override
    public void onClickContact() {
        super.onClickContact();
        SoundUtil.playSoundEffect(this, R.raw.sound_menu);
        final Intent intent = new Intent(this, ListContactsActivity.class);
        NavigationUtil.transitionDownToUp(this, intent);
    }

    @Override
    public void onClickOtherApps() {
        super.onClickOtherApps();

        SoundUtil.playSoundEffect(this, R.raw.sound_menu);

        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The invite text comes from a string resource, and the chooser below lets the user pick
        // any app that accepts plain text, titled with the share label.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.lt_socialinvite_title_invite_content));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.lt_socialshare_share)));
    }

    private void initActionBar() {
        final ActionBar mActionBar = getSupportActionBar();

        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));
        // The title is upper-cased with an English locale so the case mapping doesn't change with
        // the device language.
        mActionBar.setTitle(UiUtil.generateActionbarTitle(this, getString(R.string.lt_socialinvite_actionbar_invite_friend).toUpperCase(Locale.ENGLISH)));

        // Elevation 0 removes the action bar shadow; the call only runs on Lollipop and later,
        // where setElevation exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) mActionBar.setElevation(0.0f);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen through finish, so it gets the same exit transition
            // and sound as any other close.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition and back sound run after super.finish, so every path that finishes this
        // screen plays them.
        NavigationUtil.transitionLeftToRight(this);
        SoundUtil.playSoundEffect(this, R.raw.sound_back);
    }
}
