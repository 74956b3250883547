/*
 * A plain stand-in for Facebook Account Kit's LoginType (stubs/, see README).
 */
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
