/*
 * A plain stand-in for Facebook Account Kit's AccountKitError (stubs/, see README): the error a
 * failed login reports.
 */
package com.facebook.accountkit;

public class AccountKitError {

    /**
     * The kinds of error; the stand-in's sign-in has none.
     */
    public enum Type {
        ;

        public String getMessage() {
            return name();
        }
    }

    private final Type mErrorType;

    public AccountKitError(Type errorType) {
        mErrorType = errorType;
    }

    public Type getErrorType() {
        return mErrorType;
    }
}
