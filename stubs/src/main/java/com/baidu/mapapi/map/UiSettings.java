// Stand-in for the Baidu map SDK (UiSettings) for this build; not Baidu code.
package com.baidu.mapapi.map;

/** Which gestures the map follows; taps on markers and the map are always reported. */
public final class UiSettings {
    boolean scrollGestures = true;
    boolean zoomGestures = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
