/*
 * A plain stand-in for Facebook Account Kit's LoginFlowState (stubs/, see README): the steps of a
 * login; the stand-in's screen is PHONE_NUMBER_INPUT.
 */
package com.facebook.accountkit.ui;

public enum LoginFlowState {
    PHONE_NUMBER_INPUT,
    SENDING_CODE,
    SENT_CODE,
    CODE_INPUT,
    VERIFYING_CODE,
    VERIFIED,
    EMAIL_INPUT,
    EMAIL_VERIFY,
    ERROR
}
