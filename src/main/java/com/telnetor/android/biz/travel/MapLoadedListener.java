/*
 * Once the Baidu map has finished loading, registers the activity for map status changes and moves
 * the camera to fit placesBounds on screen.
 */
package com.telnetor.android.biz.travel;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.telnetor.android.util.ScreenUtils;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {

    final TravelMapActivity activity;

    MapLoadedListener(TravelMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.baiduMap.setOnMapStatusChangeListener(activity);

        int screenWidth = ScreenUtils.getInstance().getWidth();
        // The fit box is the screen size minus 100 px in each direction. For example, a 1080x1920
        // screen gives 980x1820, which leaves a margin around the outermost places.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(activity.placesBounds, screenWidth - 100, ScreenUtils.getInstance().getHeight() - 100);
        activity.baiduMap.setMapStatus(update);
    }
}
