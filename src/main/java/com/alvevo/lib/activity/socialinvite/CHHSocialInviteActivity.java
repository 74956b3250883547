package com.alvevo.lib.activity.socialinvite;

import android.os.Bundle;

import com.alvevo.lib.R;
import com.alvevo.lib.base.NewBaseActivity;

/**
 * Invite screen with three choices: Facebook friends, phone contacts and other apps. The controller
 * routes taps to the onClick methods; subclasses do the inviting after calling super.
 */
public abstract class CHHSocialInviteActivity<T extends CHHSocialInviteController> extends NewBaseActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_invite_lib);
    }

    /**
     * Facebook was chosen.
     */
    public void onClickFacebook() {
    }

    /**
     * Phone contacts were chosen.
     */
    public void onClickContact() {
    }

    /**
     * Other apps were chosen.
     */
    public void onClickOtherApps() {
    }
}
