/*
 * A plain stand-in for Google Play services' GcmReceiver (stubs/, see README), the receiver the
 * manifest declares for GCM messages: it hands each message, holding a wake lock, to the app's
 * service that handles "com.google.android.c2dm.intent.RECEIVE"; that service releases the lock
 * with completeWakefulIntent.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent).setComponent(null).setPackage(context.getPackageName());
        ResolveInfo handler = context.getPackageManager().resolveService(service, 0);
        if (handler != null) {
            service.setClassName(handler.serviceInfo.packageName, handler.serviceInfo.name);
            startWakefulService(context, service);
        }
    }
}
