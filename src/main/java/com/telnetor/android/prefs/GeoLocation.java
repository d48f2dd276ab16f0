/*
 * Immutable value holder: all three fields are final and set only by the constructor.
 */
package com.telnetor.android.prefs;

/**
 * 一次定位结果：纬度、经度与精度（米）
 */
public class GeoLocation {
    public final double lat;
    public final double lng;
    public final float accuracy;

    public GeoLocation(double lat, double lng, float accuracy) {
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
    }
}
