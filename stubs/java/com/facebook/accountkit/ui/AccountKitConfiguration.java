/*
 * A plain stand-in for Facebook Account Kit's AccountKitConfiguration (stubs/, see README): how
 * AccountKitActivity is to log in and which UI manager dresses its screen. It travels as the
 * extra "com.facebook.accountkit.sdk.ACCOUNT_KIT_ACTIVITY_CONFIGURATION".
 */
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only the login type, response type, title type and UI manager, while the public Account
 * Kit configuration also carries options such as an initial phone number or a default country
 * code, which this stub's builder cannot set.
 */
public class AccountKitConfiguration implements Parcelable {

    public static final Parcelable.Creator<AccountKitConfiguration> CREATOR = new Parcelable.Creator<AccountKitConfiguration>() {
        public AccountKitConfiguration createFromParcel(Parcel in) {
            return new AccountKitConfiguration(LoginType.valueOf(in.readString()),
                    AccountKitActivity.ResponseType.valueOf(in.readString()),
                    AccountKitActivity.TitleType.valueOf(in.readString()),
                    (AdvancedUIManager) in.readParcelable(AdvancedUIManager.class.getClassLoader()));
        }

        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    private final LoginType mLoginType;
    private final AccountKitActivity.ResponseType mResponseType;
    private final AccountKitActivity.TitleType mTitleType;
    private final AdvancedUIManager mAdvancedUIManager;

    AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType,
            AccountKitActivity.TitleType titleType, AdvancedUIManager advancedUIManager) {
        mLoginType = loginType;
        mResponseType = responseType;
        mTitleType = titleType;
        mAdvancedUIManager = advancedUIManager;
    }

    AccountKitActivity.TitleType getTitleType() {
        return mTitleType;
    }

    AdvancedUIManager getAdvancedUIManager() {
        return mAdvancedUIManager;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLoginType.name());
        dest.writeString(mResponseType.name());
        dest.writeString(mTitleType.name());
        dest.writeParcelable(mAdvancedUIManager, flags);
    }

    /**
     * Builds a configuration; the title defaults to the app name.
     */
    public static class AccountKitConfigurationBuilder {

        private final LoginType mLoginType;
        private final AccountKitActivity.ResponseType mResponseType;
        private AccountKitActivity.TitleType mTitleType = AccountKitActivity.TitleType.APP_NAME;
        private AdvancedUIManager mAdvancedUIManager;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            mLoginType = loginType;
            mResponseType = responseType;
        }

        public AccountKitConfigurationBuilder setTitleType(AccountKitActivity.TitleType titleType) {
            mTitleType = titleType;
            return this;
        }

        public AccountKitConfigurationBuilder setAdvancedUIManager(AdvancedUIManager advancedUIManager) {
            mAdvancedUIManager = advancedUIManager;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(mLoginType, mResponseType, mTitleType, mAdvancedUIManager);
        }
    }
}
