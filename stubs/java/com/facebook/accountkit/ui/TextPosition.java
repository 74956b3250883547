/*
 * A plain stand-in for Facebook Account Kit's TextPosition (stubs/, see README): the stand-in's
 * screen keeps its own layout, so no position is named.
 */
package com.facebook.accountkit.ui;

public enum TextPosition {
}
