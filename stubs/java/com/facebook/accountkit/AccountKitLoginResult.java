/*
 * A plain stand-in for Facebook Account Kit's AccountKitLoginResult (stubs/, see README): what
 * AccountKitActivity hands back under the extra "account_kit_log_in_result": the authorization
 * code of the phone number that signed in, or a cancelled login.
 */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitLoginResult implements Parcelable {

    /** The result extra of AccountKitActivity. */
    public static final String RESULT_KEY = "account_kit_log_in_result";

    public static final Parcelable.Creator<AccountKitLoginResult> CREATOR = new Parcelable.Creator<AccountKitLoginResult>() {
        public AccountKitLoginResult createFromParcel(Parcel in) {
            return new AccountKitLoginResult(in.readString(), in.readInt() != 0);
        }

        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };

    private final String mAuthorizationCode;
    private final boolean mCancelled;

    public AccountKitLoginResult(String authorizationCode, boolean cancelled) {
        mAuthorizationCode = authorizationCode;
        mCancelled = cancelled;
    }

    /**
     * The code the backend exchanges for the sign-in; null when cancelled.
     */
    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    /**
     * Always null: the stand-in's sign-in either succeeds or is cancelled.
     */
    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return mCancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAuthorizationCode);
        dest.writeInt(mCancelled ? 1 : 0);
    }
}
