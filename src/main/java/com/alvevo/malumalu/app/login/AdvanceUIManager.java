/*
 * Supplies Account Kit's advanced UI hooks for the login screen. It returns one fixed action-bar
 * fragment for every login flow state and a footer fragment only while the phone number is being
 * entered. Body, header, button type and text position all come back null. It is Parcelable but
 * writes no state, so a copy rebuilt from a parcel is a fresh instance with its own new fragments.
 * Error reports and the listener passed to setAdvancedUIManagerListener are ignored.
 */
package com.alvevo.malumalu.app.login;

import android.app.Fragment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.alvevo.malumalu.app.login.fragment.AccountKitActionBar;
import com.alvevo.malumalu.app.login.fragment.AccountKitFooter;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.ui.AdvancedUIManager;
import com.facebook.accountkit.ui.ButtonType;
import com.facebook.accountkit.ui.LoginFlowState;
import com.facebook.accountkit.ui.TextPosition;

public class AdvanceUIManager implements AdvancedUIManager, Parcelable {

    public static final Parcelable.Creator<AdvanceUIManager> CREATOR = new Parcelable.Creator<AdvanceUIManager>() {
        public AdvanceUIManager createFromParcel(Parcel in) {
            return new AdvanceUIManager(in);
        }

        public AdvanceUIManager[] newArray(int size) {
            return new AdvanceUIManager[size];
        }
    };
    /**
     * Both fragments are created once per instance by these initializers, so repeated getter calls
     * hand back the same Fragment object rather than a new one.
     */
    private final Fragment accountKitActionBar = new AccountKitActionBar();
    private final Fragment accountKitFooter = new AccountKitFooter();

    public AdvanceUIManager() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing; the fragment fields are rebuilt by their
     * initializers.
     */
    public AdvanceUIManager(Parcel in) {
    }

    @Nullable
    @Override
    public Fragment getActionBarFragment(final LoginFlowState loginFlowState) {
        return accountKitActionBar;
    }

    @Nullable
    @Override
    public Fragment getBodyFragment(LoginFlowState loginFlowState) {
        return null;
    }

    @Nullable
    @Override
    public ButtonType getButtonType(LoginFlowState loginFlowState) {
        return null;
    }

    @Nullable
    @Override
    public Fragment getFooterFragment(final LoginFlowState loginFlowState) {
        Fragment fragment = null;
        // A null state throws NullPointerException here, since switching on a null enum does.
        // Every listed case except PHONE_NUMBER_INPUT leaves fragment null, and so does any state
        // not listed.
        switch (loginFlowState) {
            case PHONE_NUMBER_INPUT:
                fragment = accountKitFooter;
                break;
            case SENDING_CODE:
                break;
            case SENT_CODE:
                break;
            case VERIFIED:
                break;
            case VERIFYING_CODE:
                break;
            case ERROR:
                break;
            case EMAIL_INPUT:
                break;
            case CODE_INPUT:
                break;
            case EMAIL_VERIFY:
                break;
        }

        return fragment;
    }

    @Nullable
    @Override
    public Fragment getHeaderFragment(LoginFlowState loginFlowState) {
        return null;
    }

    @Nullable
    @Override
    public TextPosition getTextPosition(LoginFlowState loginFlowState) {
        return null;
    }

    @Override
    public void onError(AccountKitError accountKitError) {

    }

    @Override
    public void setAdvancedUIManagerListener(@Nullable AdvancedUIManagerListener advancedUIManagerListener) {

    }

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
