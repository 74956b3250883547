package com.alvevo.lib.entity;

/**
 * Settings of a profile-setting screen.
 */
public class UserProfileSettingWrapper {

    private boolean isLegatalk;

    /**
     * @return true when the screen shows LegaTalk's wording (its guidelines row)
     */
    public boolean isLegatalk() {
        return isLegatalk;
    }

    public void setIsLegatalk(boolean isLegatalk) {
        this.isLegatalk = isLegatalk;
    }
}
