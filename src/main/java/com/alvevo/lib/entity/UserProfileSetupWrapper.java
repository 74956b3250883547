package com.alvevo.lib.entity;

/**
 * One row of the profile-setting list, chosen by its type.
 */
public class UserProfileSetupWrapper {

    /** Invite a friend. */
    public static final int TYPE_INVITE_FRIEND = 3;
    /** Settings. */
    public static final int TYPE_SETTINGS = 4;
    /** The maker's other apps. */
    public static final int TYPE_OUR_APPS = 6;
    /** Rate this app. */
    public static final int TYPE_RATE_APP = 7;
    /** Guidelines. */
    public static final int TYPE_MISC = 8;
    /** Terms and conditions, and privacy. */
    public static final int TYPE_TERMS_PRIVACY = 9;

    private final int type;

    public UserProfileSetupWrapper(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
