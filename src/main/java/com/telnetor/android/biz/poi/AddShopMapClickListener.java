/*
 * Routes clicks on the add-shop map screen to its activity: back, submitting the picked result,
 * re-centring on the current location, and clearing the chosen marker. It reads and writes the
 * activity's map, marker, location client and address views directly, so those fields must be set
 * up before any click arrives.
 */
package com.telnetor.android.biz.poi;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.telnetor.android.R;

class AddShopMapClickListener implements View.OnClickListener {
	final AddShopMapActivity activity;
	

	AddShopMapClickListener(AddShopMapActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lfib_navigation_bar_left:
			activity.onBackPressed();
			break;
		case R.id.right_ok:
			activity.uMengOnEvent("upload_poi_add_submit");
			activity.returnResult();
			break;
		case R.id.location:
			// Only when a fix is known: the map is wiped first so the new marker is the only
			// overlay, then the camera animates to that point.
			if (activity.location!=null) {
			activity.baiduMap.clear();
			LatLng latLng = new LatLng(activity.location.getLatitude(), activity.location.getLongitude());
			
			MarkerOptions option = new MarkerOptions()
			.position(latLng)
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_address_icon));
			// 在地图上添加Marker，并显示
			activity.marker=(Marker) activity.baiduMap.addOverlay(option);
			//设置地图中心点为Marker
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build());
			activity.baiduMap.animateMapStatus(u);
		}
		// 当然，先要隐藏一把
		activity.markerNameView.setVisibility(View.GONE);
		activity.markerAddressView.setText("");
		activity.markerAddressView.setVisibility(View.GONE);
		activity.addressLayout.setVisibility(View.GONE);
		activity.locationClient.start();
		
			break;
		case R.id.clear_marker:
			// Any running location request is stopped before the selection and the overlays are
			// cleared; a null selectedPosition means nothing is picked.
			if (activity.locationClient.isStarted()) {
				activity.locationClient.stop();
			}

			activity.selectedPosition = null;
			activity.baiduMap.clear();
			// The exit animation is started on the panel while its visibility is set to GONE in
			// the same step.
			Animation animation=AnimationUtils.loadAnimation(activity,R.anim.dialog_exit);
			activity.addressLayout.startAnimation(animation);
			activity.addressLayout.setVisibility(View.GONE);
			break;
		}
	}
}
