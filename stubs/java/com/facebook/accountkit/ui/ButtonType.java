/*
 * A plain stand-in for Facebook Account Kit's ButtonType (stubs/, see README): the stand-in's button
 * keeps its own label, so no type is named.
 */
package com.facebook.accountkit.ui;

public enum ButtonType {
}
