// Stand-in for the Baidu map SDK (Projection) for this build; not Baidu code.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Screen pixels <-> degrees for the map status and view size at the time it was taken, on a
 * Web Mercator plane 256 x 2^zoom pixels wide.
 */
public final class Projection {
    private final LatLng target;
    private final double scale;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.target = status.target;
        this.scale = 256 * Math.pow(2, status.zoom);
        this.width = width;
        this.height = height;
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public LatLng fromScreenLocation(Point point) {
        double px = x(target.longitude) + (point.x - width / 2.0) / scale;
        double py = y(target.latitude) + (point.y - height / 2.0) / scale;
        double longitude = px * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py))));
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng latLng) {
        long px = Math.round((x(latLng.longitude) - x(target.longitude)) * scale + width / 2.0);
        long py = Math.round((y(latLng.latitude) - y(target.latitude)) * scale + height / 2.0);
        return new Point((int) px, (int) py);
    }
}
