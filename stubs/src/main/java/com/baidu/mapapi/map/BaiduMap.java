// Stand-in for the Baidu map SDK (BaiduMap) for this build; not Baidu code.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The map a MapView shows: its status (centre and zoom), the markers added to it, and the app's
 * listeners. Status changes are applied at once and reported to the status listener on the main
 * looper; the view reports its first layout (loaded) and taps (on a marker, else on the map).
 */
public class BaiduMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;
    /** Tap distance in pixels within which a marker counts as hit. */
    static final int HIT_RADIUS = 30;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Called once, when the view is first laid out; a callback set later is not called. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /**
     * Takes only MarkerOptions and returns a Marker, whereas the Baidu SDK's addOverlay takes any
     * OverlayOptions and returns an Overlay.
     */
    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** No info window is ever shown by this map, so there is nothing to hide. */
    public void hideInfoWindow() {
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> inside = new ArrayList<Marker>();
        for (Marker marker : markers) {
            if (bounds.contains(marker.getPosition())) {
                inside.add(marker);
            }
        }
        return inside;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** No animation: the status is set at once, as setMapStatus does. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        LatLng target = status.target;
        float zoom = status.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = fitZoom(update.bounds, update.width, update.height);
        } else {
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (!Float.isNaN(update.status.zoom)) {
                zoom = update.status.zoom;
            }
        }
        status = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.invalidate();
        final MapStatus changed = status;
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            // All three callbacks run together in one posted task, each with the final status. In
            // the Baidu SDK they are spread over the change, with onMapStatusChange repeating
            // while the map moves.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(changed);
                    listener.onMapStatusChange(changed);
                    listener.onMapStatusChangeFinish(changed);
                }
            });
        }
    }

    /** The largest zoom at which the bounds fit in width x height pixels. */
    private static float fitZoom(LatLngBounds bounds, int width, int height) {
        double dx = 256 * Math.abs(Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude));
        double dy = 256 * Math.abs(Projection.y(bounds.northeast.latitude) - Projection.y(bounds.southwest.latitude));
        double zoom = MAX_ZOOM;
        if (dx > 0) {
            zoom = Math.min(zoom, Math.log(width / dx) / Math.log(2));
        }
        if (dy > 0) {
            zoom = Math.min(zoom, Math.log(height / dy) / Math.log(2));
        }
        return (float) zoom;
    }

    void loaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    /** A tap at view pixel (x, y): the nearest marker within HIT_RADIUS, else the map point. */
    void tap(int x, int y) {
        Projection projection = getProjection();
        Marker hit = null;
        double best = HIT_RADIUS;
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(p.x - x, p.y - y);
            if (distance <= best) {
                best = distance;
                hit = marker;
            }
        }
        if (hit != null && markerClickListener != null && markerClickListener.onMarkerClick(hit)) {
            return;
        }
        if (mapClickListener != null) {
            // onMapPoiClick is never called, because this map shows no points of interest; the
            // Baidu SDK calls it for taps on its labelled points of interest.
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }
}
