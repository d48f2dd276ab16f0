/*
 * Asks the platform for one network-provider location fix and keeps it as a GeoLocation session.
 * requestLocation registers this object as the listener, onLocationChanged converts latitude,
 * longitude and accuracy, and getSession returns that value, or null until the first fix arrives.
 */
package com.telnetor.android.service.store;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.telnetor.android.prefs.GeoLocation;
import com.telnetor.android.prefs.SessionProvider;

public class LocationFinder implements LocationListener, SessionProvider {

    private final LocationManager locationManager;
    /**
     * Volatile because the fix is written on the callback looper's thread and may be read from
     * other threads.
     */
    private volatile GeoLocation lastLocation;

    public LocationFinder(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public GeoLocation getSession() {
        return this.lastLocation;
    }

	public LocationFinder requestLocation() {
        // Callbacks run on the calling thread's looper, so call this from a thread that has one,
        // such as the main thread; returns this for chaining.
        this.locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                this, Looper.myLooper());
        return this;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.lastLocation = new GeoLocation(location.getLatitude(),
                location.getLongitude(), location.getAccuracy());
    }

    /**
     * Provider and status changes are ignored.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status,
                                      Bundle extras) {
    }

}
