// Stand-in for the Baidu map SDK (Marker) for this build; not Baidu code.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** A pin on the map, made by BaiduMap.addOverlay from its options. */
public final class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;
    private final Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        extraInfo = options.extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
