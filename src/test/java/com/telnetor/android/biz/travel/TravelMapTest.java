/*
 * Opens the map from a loaded multi-place travel detail and checks three things: each place gets a
 * marker, tapping a marker swaps the bottom card to that place, and each card opens its shop. Taps
 * are made by projecting a coordinate to the screen and sending raw touch events to the MapView.
 */
package com.telnetor.android.biz.travel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.travels.Reading;
import com.telnetor.android.biz.travels.TravelDetailActivity;
import com.telnetor.android.biz.travels.TravelDetailTest;

import org.junit.Test;

/** A travel's places on the map, from its detail. */
public class TravelMapTest extends AppTestCase {

    /**
     * Turns a coordinate into a screen point with the map's current projection, then sends a press
     * and a release 40 ms apart at that point. Where the tap lands therefore depends on the map
     * status at the moment of the call.
     */
    static void tap(MapView view, LatLng where) {
        Point p = view.getMap().getProjection().toScreenLocation(where);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    private static String text(TravelMapActivity map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    @Test
    public void eachPlaceHasAMarkerAndATappedMarkerSwapsTheCardThatOpensTheShop() {
        // The map button sits in the detail header; its click starts the map screen, whose intent
        // is then opened here.
        TravelDetailActivity detail = TravelDetailTest.openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        TravelDetailTest.header(detail).findViewById(R.id.travel_detail_map).performClick();
        Intent mapIntent = nextStarted();
        assertEquals("telnetor://travel_map", mapIntent.getDataString());
        TravelMapActivity map = open(mapIntent);
        MapView mapView = map.findViewById(R.id.baidu_map_view);
        BaiduMap baiduMap = mapView.getMap();
        // Bounds spanning latitude -80 to 80 and longitude -179 to 179 take in every marker, so
        // the count equals the number of places.
        LatLngBounds world = new LatLngBounds.Builder().include(new LatLng(-80, -179)).include(new LatLng(80, 179)).build();
        assertEquals(3, baiduMap.getMarkersInBounds(world).size());
        // Before any tap, the first card shows the first place.
        assertEquals("豫园", text(map, R.id.marker_address));
        // once loaded, the map is centred on the places
        waitUntil("the map centred", () -> Math.abs(baiduMap.getMapStatus().target.latitude - 31.23065) < 1e-6);

        // Tapping a marker shows bottom_layout2 for that place and hides the first card.
        tap(mapView, new LatLng(31.2345, 121.5050));
        assertEquals(View.VISIBLE, map.findViewById(R.id.bottom_layout2).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("柏悦酒店", text(map, R.id.marker_address2));

        // The card on show opens its shop, passing the shop's id under shopid.
        map.findViewById(R.id.bottom_layout2).performClick();
        Intent shop = nextStarted();
        assertEquals("telnetor://shopinfo", shop.getDataString());
        assertEquals("58000000000000000000b003", shop.getStringExtra("shopid"));

        // a tap beside the markers goes back to the first card
        tap(mapView, new LatLng(31.10, 121.30));
        assertEquals(View.VISIBLE, map.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.bottom_layout2).getVisibility());
        // The first card leads to the first place's shop.
        map.findViewById(R.id.bottom_layout).performClick();
        assertEquals("58000000000000000000b001", nextStarted().getStringExtra("shopid"));
    }
}
