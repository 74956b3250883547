/*
 * A plain stand-in for Facebook Account Kit's AdvancedUIManager (stubs/, see README): the app's
 * fragments that AccountKitActivity shows around its own fields.
 */
package com.facebook.accountkit.ui;

import android.app.Fragment;
import android.os.Parcelable;

import com.facebook.accountkit.AccountKitError;

/**
 * Travels inside the AccountKitConfiguration parcel, so it is Parcelable.
 */
public interface AdvancedUIManager extends Parcelable {

    /**
     * Lets the manager steer the login screen.
     */
    interface AdvancedUIManagerListener {
    }

    Fragment getActionBarFragment(LoginFlowState state);

    Fragment getBodyFragment(LoginFlowState state);

    ButtonType getButtonType(LoginFlowState state);

    Fragment getFooterFragment(LoginFlowState state);

    Fragment getHeaderFragment(LoginFlowState state);

    TextPosition getTextPosition(LoginFlowState state);

    void onError(AccountKitError error);

    void setAdvancedUIManagerListener(AdvancedUIManagerListener listener);
}
