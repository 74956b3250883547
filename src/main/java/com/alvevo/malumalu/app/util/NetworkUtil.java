package com.alvevo.malumalu.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvevo.lib.util.InternetConnectionUtil;

import com.alvevo.malumalu.app.interfaces.INetworkListener;

/**
 * The network check of the app. One listener is kept, the last one set, and it is told the state
 * on every status lookup.
 */
public class NetworkUtil {

    private static INetworkListener iNetworkListener;

    public static void setiNetworkListener(INetworkListener listener) {
        iNetworkListener = listener;
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        return InternetConnectionUtil.isConnectionAvailable(context);
    }

    /**
     * Looks up the network state, tells the listener whether the device is connected and returns
     * the state as text.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (iNetworkListener != null) {
            iNetworkListener.onNetworkChange(connected);
        }
        if (!connected) {
            return "Not connected to Internet";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi enabled" : "Mobile data enabled";
    }
}
