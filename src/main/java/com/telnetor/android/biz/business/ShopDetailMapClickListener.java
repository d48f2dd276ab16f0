/*
 * Turns a tap anywhere on the shop detail map into opening the full map through the activity.
 */
package com.telnetor.android.biz.business;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.telnetor.android.util.Logger;

class ShopDetailMapClickListener implements BaiduMap.OnMapClickListener {
    final ShopDetailActivity activity;

    ShopDetailMapClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng ll) {
        activity.openMap();
        Logger.info("====点击地图==");
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Taps on map points of interest get no handling here and return false.
        return false;
    }
}
