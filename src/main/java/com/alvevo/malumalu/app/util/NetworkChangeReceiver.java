/*
 * On every received broadcast it calls NetworkUtil.getConnectivityStatusString with the context
 * and discards the result.
 */
package com.alvevo.malumalu.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        NetworkUtil.getConnectivityStatusString(context);
    }
}
