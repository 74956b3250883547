/*
 * Gets one location by listening to every enabled provider and racing the first update against a
 * 20 second timer posted on the main looper. Whichever side runs first cancels the other. An
 * update removes the timer and the listener; the timer removes the listener and falls back to the
 * last known positions. Both callbacks read the manager, result and provider flags that
 * getLocation sets, and the manager is reused across calls on the same instance.
 */
package com.alvevo.malumalu.app.axuliar;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks GPS and the network for one location fix. The first fix is handed to the LocationResult;
 * when none comes within the timeout, the newest last known location is handed over instead,
 * which may be null.
 */
public class MyLocation {

    /**
     * 20000 ms is 20 s of waiting before falling back to the last known locations.
     */
    private static final long TIMEOUT_MS = 20000;

    /**
     * Bound to the main looper, the same looper the location updates are delivered on, so the
     * timer and the listener never run at the same time.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationManager mLocationManager;
    private LocationResult mLocationResult;
    private boolean mGpsEnabled;
    private boolean mNetworkEnabled;

    /**
     * Returns false, and asks nothing, when neither provider is enabled.
     */
    public boolean getLocation(Context context, LocationResult result) {
        // Stored before any request, so both callbacks report to the latest caller.
        mLocationResult = result;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            mGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            mNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            // A provider check that throws is treated as no location being available.
            return false;
        }
        if (!mGpsEnabled && !mNetworkEnabled) {
            return false;
        }
        try {
            if (mGpsEnabled) {
                // A minimum time of 0 ms and a minimum distance of 0 m ask for each update as soon
                // as it comes; the listener stops after the first one.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mListener, Looper.getMainLooper());
            }
            if (mNetworkEnabled) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            return false;
        }
        // Posted only after both requests succeed, so a false return never leaves a timer behind.
        mHandler.postDelayed(mGetLastLocation, TIMEOUT_MS);
        return true;
    }

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Cancels the timer first, so the fallback cannot report a second location after this
            // one.
            mHandler.removeCallbacks(mGetLastLocation);
            // The same listener was registered with both providers, so this one call stops updates
            // from both.
            mLocationManager.removeUpdates(this);
            mLocationResult.gotLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mGetLastLocation = new Runnable() {
        @Override
        public void run() {
            mLocationManager.removeUpdates(mListener);
            Location gps = null;
            Location net = null;
            try {
                if (mGpsEnabled) {
                    gps = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (mNetworkEnabled) {
                    net = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException e) {
                // no permission: no last known location either
            }
            // With both locations present, the newer one wins: a GPS time of 1000 ms against a
            // network time of 2000 ms hands over the network location, and equal times also pick
            // the network one. With only one present, that one is used; with neither, null is
            // handed over.
            if (gps != null && net != null) {
                mLocationResult.gotLocation(gps.getTime() > net.getTime() ? gps : net);
            } else {
                mLocationResult.gotLocation(gps != null ? gps : net);
            }
        }
    };

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }
}
