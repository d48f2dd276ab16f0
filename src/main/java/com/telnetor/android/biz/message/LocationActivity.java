/*
 * Shows a map centred on the device's current position. onCreate sets up the map, a geocoder and a
 * location client. The fix received by LocationReceiver places a marker, zooms to it, asks for a
 * reverse geocode and stops the client. Geocode results recentre the map on the resolved point.
 * onDestroy releases the client, the geocoder and the map view in that order before calling super.
 */
package com.telnetor.android.biz.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telnetor.android.R;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

public class LocationActivity extends BaseActivity implements OnGetGeoCoderResultListener{

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Latest fix stored by LocationReceiver.
     */
    private BDLocation location;
    LocationClient locationClient;
    /**
     * Registered in startLocating and unregistered in onDestroy, so the same instance has to be
     * used for both calls.
     */
    public LocationReceiver locationListener = new LocationReceiver();
    GeoCoder geoCoder = null;
    	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_baidumap);
        mapView = (MapView) findViewById(R.id.baidu_map_view);
		baiduMap = mapView.getMap();
        findViewById(R.id.lfib_navigation_bar_left).setVisibility(View.VISIBLE);
		findViewById(R.id.lfib_navigation_bar_left).setOnClickListener(new LocationBackClickListener(this));
		((TextView)findViewById(R.id.tv_navigation_bar_title)).setText("查看地图");
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		hideMapControls();
		// Runs after geoCoder is created, because the location callback calls reverseGeoCode on
		// it.
		startLocating();
	}

	@Override
	protected void onDestroy() {
		// locationClient is assigned in startLocating from onCreate, so these calls rely on
		// onCreate having reached that point.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}
	
	
	
	
	
	/**
	 * 隐藏到地图控件
	 */
	private void hideMapControls() {
		// Hides each direct child of the map view that is a ZoomControls or an ImageView, then
		// turns off the built-in zoom and scale controls.
		int count = mapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.GONE);
			}
			if (child instanceof ImageView) {
				child.setVisibility(View.GONE);
			}
		}
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
	}
	
	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			Logger.info("==onReceiveLocation===="+bdLocation);
			// A callback with no fix, or one that arrives after the map view is gone, is ignored.
			if(bdLocation==null||mapView==null){
				return;
			}
			
			location = bdLocation;
			MapStatus mapStatus ;
			LatLng cenpt = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
			// Clearing the overlays first leaves only the marker for this fix on the map.
			baiduMap.clear();
			MarkerOptions mMarkerA =  new MarkerOptions().position(cenpt)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_address_icon));
			
			baiduMap.addOverlay(mMarkerA);
			// Animates to zoom level 15, centred on the fix.
			mapStatus = new MapStatus.Builder().
					zoom(15).target(cenpt).build();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
			baiduMap.animateMapStatus(mapStatusUpdate);
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt));
			Logger.info("===location.getAddrStr()==="+bdLocation.getAddrStr());
			Logger.info("===location.getStreet()==="+bdLocation.getStreet());
			Logger.info("===location.getDistrict()==="+bdLocation.getDistrict());
			// Stopping the client here, together with a scan span of 0, keeps locating to a single
			// handled result.
			locationClient.stop();
		}
	}
	
	
	
	private void startLocating() {
		// 定位初始化
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(0);
		locationClient.setLocOption(option);
		locationClient.start();
	}




	@Override
	public void onGetGeoCodeResult(GeoCodeResult res) {
		Logger.info("onGetGeoCodeResult===");
		// On success the map recentres on the found point and a reverse geocode of that point is
		// requested; a null or failed result shows a toast.
		if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
			ViewUtils.showToast(this, "抱歉，未能找到结果");
		} else {
			LatLng location = res.getLocation();
			MapStatus mapStatus;
			mapStatus = new MapStatus.Builder().target(location).build();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
			baiduMap.animateMapStatus(mapStatusUpdate);
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
			Logger.info("=====msg==="+res.getAddress());
		}
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
		Logger.info("onGetReverseGeoCodeResult===");
		// A successful reverse geocode only recentres the map and logs the address; a null or
		// failed result shows a toast.
		if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
			ViewUtils.showToast(this, "抱歉，未能找到结果");
		} else {
			LatLng location = res.getLocation();
			MapStatus mapStatus;
			mapStatus = new MapStatus.Builder().target(location).build();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
			baiduMap.animateMapStatus(mapStatusUpdate);
			Logger.info("=====msg==="+res.getAddress());
		}
		
	}

}
