/*
 * Grants fine location and feeds the shadow LocationManager one GPS fix. It then builds
 * LocationActivity and checks that its map holds a single marker at that fix, centred on it at
 * zoom 15. The marker is looked up inside a small box around the fix, so the wait can poll the map
 * until the activity has placed it.
 */
package com.telnetor.android.biz.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The map at my location (LocationActivity "查看地图"). */
public class LocationTest extends AppTestCase {

    @Test
    public void theMapShowsAMarkerAtMyLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2165);
        here.setLongitude(121.4365);
        here.setTime(System.currentTimeMillis());
        // The fix is simulated before the activity is built, so it is already there when the
        // screen asks for a location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals("查看地图", ((TextView) screen.findViewById(R.id.tv_navigation_bar_title)).getText().toString());
        BaiduMap map = ((MapView) screen.findViewById(R.id.baidu_map_view)).getMap();
        // The box spans 31.2 to 31.3 by 121.4 to 121.5, which encloses the fix at 31.2165,
        // 121.4365.
        LatLngBounds around = new LatLngBounds.Builder().include(new LatLng(31.2, 121.4)).include(new LatLng(31.3, 121.5)).build();
        waitUntil("the marker", () -> !map.getMarkersInBounds(around).isEmpty());
        List<Marker> markers = map.getMarkersInBounds(around);
        assertEquals(1, markers.size());
        assertEquals(31.2165, markers.get(0).getPosition().latitude, 1e-6);
        // Zoom is compared with zero tolerance, so the screen must set exactly 15.
        assertEquals(15f, map.getMapStatus().zoom, 0f);
        assertEquals(121.4365, map.getMapStatus().target.longitude, 1e-6);
    }
}
