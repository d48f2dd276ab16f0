/*
 * On the old add-shop screen, a tap on the map logs an event and opens the map picker, whatever
 * point was tapped.
 */
package com.telnetor.android.biz.poi;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.telnetor.android.util.Logger;

class OldAddShopMapClickListener implements BaiduMap.OnMapClickListener{
	final OldAddShopActivity activity;
	
	OldAddShopMapClickListener(OldAddShopActivity activity){
		this.activity=activity;
	}
	@Override
	public void onMapClick(LatLng latLng) {
		activity.uMengOnEvent("upload_poi_map");
		activity.openMapPicker();
		Logger.info("====点击地图==");
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Taps on a map POI do nothing here and report false.
		return false;
	}
	
}
