/*
 * A plain stand-in for Google Play services' ConnectionResult (stubs/, see README): the result code
 * the availability check returns.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
