/*
 * Hooks the three invite buttons to the activity's onClick methods once the controller's onCreate
 * runs. By then the activity's layout is already set, so the buttons can be found.
 */
package com.alvevo.lib.activity.socialinvite;

import com.alvevo.lib.R;
import com.alvevo.lib.base.NewBaseActivityController;

/**
 * Routes the invite screen's taps to the activity's onClick methods.
 */
public class CHHSocialInviteController extends NewBaseActivityController<CHHSocialInviteActivity> {

    public CHHSocialInviteController(CHHSocialInviteActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        CHHSocialInviteActivity activity = getActivity();
        // With no activity held, no listeners are set and taps do nothing.
        if (activity == null) return;
        // Each lambda keeps the local activity reference and calls its hook at tap time, so
        // subclasses that override the hooks get the taps.
        activity.findViewById(R.id.btn_invite_facebook_lib).setOnClickListener(v -> activity.onClickFacebook());
        activity.findViewById(R.id.btn_invite_contact_lib).setOnClickListener(v -> activity.onClickContact());
        activity.findViewById(R.id.btn_invite_other_apps_lib).setOnClickListener(v -> activity.onClickOtherApps());
    }
}
