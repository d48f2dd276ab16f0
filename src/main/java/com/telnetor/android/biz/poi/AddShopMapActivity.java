/*
 * Lets the user pick a shop location on a Baidu map and returns it as an activity result with lat,
 * lng and, when known, an address. Incoming lat/lng extras seed a marker; when both are zero, a
 * one-shot location fix is requested instead. Map taps, POI taps, the location fix and forward
 * geocoding from the search field all end in a reverse geocode. That callback fills the address
 * line and redraws the marker through showMarker. selectedPosition is the shared state that
 * returnResult reports, and every path that places a marker also sets it.
 */
package com.telnetor.android.biz.poi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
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
import com.telnetor.android.widget.LFImageButton;

public class AddShopMapActivity extends BaseActivity implements BaiduMap.OnMapClickListener,
        OnGetGeoCoderResultListener {

    private MapView mapView;
    BaiduMap baiduMap;
    LocationClient locationClient;

    LinearLayout addressLayout;

    TextView markerNameView;
    TextView markerAddressView;

    EditText searchEdit;

    private ImageView locationButton;
    private TextView clearMarkerView;

    BDLocation location;

    private double latitude;
    private double longitude;
    /**
     * The point returnResult reports. It stays null until a stored extra, a location fix, a tap or
     * a search result sets it, and while it is null, submitting only shows a prompt toast.
     */
    LatLng selectedPosition;
    /**
     * Handle to the overlay added by showMarker; the other paths add markers without keeping a
     * reference.
     */
    Marker marker;

    /**
     * Handles the location fix: it records the fix as the selection and asks for a reverse
     * geocode, so the marker and address appear through onGetReverseGeoCodeResult, then stops the
     * client.
     */
    private class AddShopMapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            Logger.info("==onReceiveLocation====" + location);
            // Ignores callbacks that carry no location or arrive before the map view is bound.
            if (location == null || mapView == null) {
                return;
            }

            AddShopMapActivity.this.location = location;
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());

            selectedPosition = position;

            // Uses geoCoder, so initMap must have created it before a fix arrives; no marker is
            // drawn here, only when the reverse geocode answers.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(position));

            Logger.info("===location.getAddrStr()===" + location.getAddrStr());
            Logger.info("===location.getStreet()===" + location.getStreet());
            Logger.info("===location.getDistrict()===" + location.getDistrict());

            // Stopping after the first fix means later fixes cannot replace a position the user
            // picks afterwards.
            locationClient.stop();
        }
    }

    public AddShopMapLocationListener locationListener = new AddShopMapLocationListener();

    boolean autoLocate = true;

    /**
     * Created in initMap and destroyed in onDestroy. SearchEditorActionListener also uses it for
     * forward geocoding, and this activity receives both kinds of result.
     */
    GeoCoder geoCoder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_mapview);

        // Missing extras read as 0, which initMap and initLocation treat as no stored position.
        latitude = getIntent().getDoubleExtra("lat", 0);
        longitude = getIntent().getDoubleExtra("lng", 0);

        initViews();
    }

    /**
     * The field initializer runs at construction, so the listener is ready when initViews attaches
     * it to the back, submit, clear-marker and locate views.
     */
    View.OnClickListener clickListener = new AddShopMapClickListener(this);

    /**
     * Binds the title bar and the panel views before initMap runs, because the geocode callbacks
     * started from initMap write into markerNameView, markerAddressView and addressLayout.
     */
    private void initViews() {
        LFImageButton backButton = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(clickListener);

        TextView titleTextView = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
        titleTextView.setText("编辑地图");
        titleTextView.setVisibility(View.VISIBLE);

        Button right_ok = (Button) ViewUtils.findViewById(this, R.id.right_ok);
        right_ok.setOnClickListener(clickListener);
        right_ok.setText("提交");
        right_ok.setVisibility(View.VISIBLE);

        addressLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.text_address_layout);

        markerNameView = (TextView) ViewUtils.findViewById(this, R.id.marker_name);
        markerAddressView = (TextView) ViewUtils.findViewById(this, R.id.marker_address);

        clearMarkerView = (TextView) ViewUtils.findViewById(this, R.id.clear_marker);
        clearMarkerView.setOnClickListener(clickListener);

        locationButton = (ImageView) ViewUtils.findViewById(this, R.id.location);
        locationButton.setOnClickListener(clickListener);

        searchEdit = (EditText) ViewUtils.findViewById(this, R.id.search_map);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts a marker at the given point, centres the map there and requests a reverse geocode whose
     * callback redraws the marker and shows the address. A non-empty name (POI tap) shows the name
     * and panel at once; an empty name (plain tap) keeps the panel hidden until the address
     * arrives. Exceptions are printed and dropped, leaving whatever steps already ran.
     */
    private void showLocation(final LatLng position, String name) {
        try {
            Logger.info("======name===" + name);
            selectedPosition = position;

            // Clearing first keeps a single marker on the map.
            baiduMap.clear();
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_address_icon));

            baiduMap.addOverlay(markerOptions);

            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(position).build());

            baiduMap.animateMapStatus(mapStatusUpdate);

            if (!TextUtils.isEmpty(name)) {
                markerNameView.setText(name);
                markerNameView.setVisibility(View.VISIBLE);

                addressLayout.setVisibility(View.VISIBLE);
                Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
                addressLayout.startAnimation(enterAnimation);
            }

            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the map, starts locating when needed, creates the geocoder and chooses the first
     * view. A stored position gets a marker, a selection and a reverse geocode; otherwise a fixed
     * fallback point is shown with no marker and no selection. Both cases open at zoom 15.
     */
    private void initMap() {

        mapView = (MapView) ViewUtils.findViewById(this, R.id.baidu_map_view);

        baiduMap = mapView.getMap();

        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        // Runs after showZoomControls(false) and also hides any direct ImageView child of the map
        // view.
        hideMapChildViews();

        initLocation();

        // Created after initLocation returns; the location listener depends on it being set before
        // a fix is delivered.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        Logger.info("=====latitude===" + latitude + "=====longitude===" + longitude);

        LatLng position = null;

        // Both values must be non-zero. With only one of them zero (say lat 0, lng 10), this falls
        // back without a marker, and initLocation does not start locating either, since it needs
        // both to be zero.
        if (latitude != 0 && longitude != 0) {
            position = new LatLng(latitude, longitude);
            baiduMap.clear();
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_address_icon));
            baiduMap.addOverlay(markerOptions);
            selectedPosition = position;

            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(selectedPosition));

        } else {
            // Used only as a centre; selectedPosition stays null, so submitting still prompts for
            // an address.
            position = new LatLng(31.225715, 121.417544);
        }

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(position).zoom(15f).build());

        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Last step of the reverse-geocode path: it replaces all overlays with one marker at the
     * geocoded position, keeps it in marker and slides in the address panel. The caller has
     * already written the address text.
     */
    private void showMarker(final LatLng position, String address) {

        try {
            if (baiduMap != null) {

                // Overwrites selectedPosition with the position taken from the reverse geocode
                // result.
                selectedPosition = position;

                baiduMap.clear();

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(position)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_address_icon));

                marker = (Marker) baiduMap.addOverlay(markerOptions);

                addressLayout.setVisibility(View.VISIBLE);
                Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
                addressLayout.startAnimation(enterAnimation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the direct children of the map view once, at setup; children the map adds later are
     * not affected.
     */
    private void hideMapChildViews() {

        int childCount = mapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);

            if (child instanceof ZoomControls) {

                child.setVisibility(View.GONE);
            }

            if (child instanceof ImageView) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Configures a GPS-enabled client that reports bd09ll coordinates and registers
     * locationListener. The client starts only when no stored position came in (both extras zero).
     * Also installs this activity as the map click listener.
     */
    private void initLocation() {

        locationClient = new LocationClient(this);

        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 设置是否使用gps
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        // The listener stops the client after its first fix, so each start yields one fix.
        option.setScanSpan(0);// 设置发起定位请求的间隔

        locationClient.setLocOption(option);

        if (latitude == 0 && longitude == 0) {
            Logger.info("======开始定位");
            locationClient.start();
        }

        baiduMap.setOnMapClickListener(this);
    }

    /**
     * Detaches and stops the location client before releasing geoCoder and the map, so the
     * listener is removed before the objects it uses are destroyed.
     */
    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
        geoCoder.destroy();

        mapView.onDestroy();

        super.onDestroy();
    }

    /**
     * Answers a search from SearchEditorActionListener. On success it moves the selection and the
     * camera to the found point, clears the old address, shows the found address as the marker
     * name and requests a reverse geocode, which then draws the marker. On null or any error it
     * only shows a toast and keeps the previous selection.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        Logger.info("onGetGeoCodeResult===");

        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ViewUtils.showToast(this, "抱歉，未能找到结果");
            return;
        }

        LatLng position = geoCodeResult.getLocation();

        selectedPosition = position;
        // Cleared so that returnResult cannot send the previous address if the following reverse
        // geocode fails.
        markerAddressView.setText("");

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(position).build());

        baiduMap.animateMapStatus(mapStatusUpdate);

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(position));

        markerNameView.setVisibility(View.VISIBLE);
        String name = geoCodeResult.getAddress();
        markerNameView.setText(name);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        Logger.info("onGetReverseGeoCodeResult===");
        // On null or any error, the marker stays as it was and the address line stays empty (a
        // new point clears it). selectedPosition may already hold the newly tapped point.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ViewUtils.showToast(this, "抱歉，未能找到结果");
            return;
        }

        // This position may differ from the tapped point stored in selectedPosition; showMarker
        // adopts it.
        LatLng position = reverseGeoCodeResult.getLocation();

        String address = reverseGeoCodeResult.getAddress();

        markerAddressView.setText(address);
        markerAddressView.setVisibility(View.VISIBLE);
        showMarker(position, address);
    }

    /**
     * Hides the name, the address and the panel before showLocation, so stale text from an earlier
     * point is not shown while the new address is looked up.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        markerNameView.setVisibility(View.GONE);
        markerAddressView.setText("");
        markerAddressView.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);

        showLocation(latLng, "");
    }

    /**
     * Does the same reset as onMapClick but passes the POI name, so the panel appears at once
     * showing that name.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {

        markerNameView.setVisibility(View.GONE);
        markerAddressView.setText("");
        markerAddressView.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);

        showLocation(mapPoi.getPosition(), mapPoi.getName());

        return false;
    }

    /**
     * With no selection it only shows a prompt toast and stays open. Otherwise it returns
     * RESULT_OK with lat and lng, adds the trimmed address only when it is non-empty, and then
     * leaves through onBackPressed.
     */
    final void returnResult() {
        Intent intent = new Intent();

        if (selectedPosition == null) {
            ViewUtils.showToast(this, "请选择商户地址");
        } else {

            if (selectedPosition != null) {
                intent.putExtra("lat", selectedPosition.latitude);
                intent.putExtra("lng", selectedPosition.longitude);
            }

            if (!TextUtils.isEmpty(markerAddressView.getText().toString().trim())) {
                intent.putExtra("address", markerAddressView.getText().toString().trim());
            }

            this.setResult(RESULT_OK, intent);

            AddShopMapActivity.this.onBackPressed();
        }
    }
}
