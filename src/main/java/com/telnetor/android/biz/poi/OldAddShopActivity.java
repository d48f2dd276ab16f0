/*
 * Form for adding a shop: name, type label, phone, address and a map position, sent to the server
 * by submit. A small map with gestures turned off marks the device's first location fix, after
 * which the listener stops the client. The position used for submitting comes only from the map
 * picker opened by openMapPicker. A result on request 22 reveals the phone, location and address
 * rows, fills in the address and sets selectedPosition, which submit requires along with a
 * non-empty name. Clicks and text changes go to helper listener classes that hold this activity.
 */
package com.telnetor.android.biz.poi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.android.volley.Request;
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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;

public class OldAddShopActivity extends BaseActivity {

    EditText shopNameEdit;
    EditText shopPhoneEdit;
    EditText shopAddressEdit;
    private RelativeLayout addLocationLayout;
    private RelativeLayout addAddressLayout;
    private RelativeLayout addPhoneLayout;

    /**
     * Launch parameter read in onCreate that pre-fills the name field.
     */
    private String shopName;
    /**
     * Launch parameter read in onCreate that selects the type label through shopTypeName.
     */
    private String shopType;

    TextView shopTypeView;
    private TextView shopLocationView;
    /**
     * Draws the device fix as a marker at zoom 15 and stops the client. It never sets
     * selectedPosition, so a fix alone does not satisfy submit.
     */
    private class OldAddShopLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            try {
                Logger.info("==onReceiveLocation====" + location);
                // Ignores callbacks with no location or that arrive before the map view is bound.
                if (location == null || mapView == null) {
                    return;
                }

                baiduMap.clear();

                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_address_icon));
                baiduMap.addOverlay(markerOptions);

                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(15f).build());
                baiduMap.animateMapStatus(mapStatusUpdate);

                // Without this stop, the 1000 ms scan span would keep redrawing the marker every
                // second.
                locationClient.stop();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    LocationClient locationClient;
    public OldAddShopLocationListener locationListener = new OldAddShopLocationListener();

    private double latitude;
    private double longitude;
    private MapView mapView;
    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    /**
     * Set only in onActivityResult from the picker's lat/lng. openMapPicker also sends it back to
     * the picker.
     */
    LatLng selectedPosition;
    ImageView shopNameClearButton;
    ImageView shopPhoneClearButton;
    ImageView shopAddressClearButton;
    /**
     * Maps the four known type keys to display labels, for example "hotel" to its hotel label; any
     * other key yields an empty label. type must be non-null, because a switch on a null String
     * throws NullPointerException.
     */
    private String shopTypeName(String type) {
        String shopType = "";

        switch (type) {
            case "food":
                shopType = "美食";
                break;
            case "leisure":
                shopType = "景点";
                break;
            case "hotel":
                shopType = "酒店";
                break;
            case "others":
                shopType = "其他";
                break;
        }

        return shopType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_add_shop_layout);
        // Read before initViews, which uses both values.
        shopType = getStringParameter("shopType");
        shopName = getStringParameter("shopName");
        initViews();
    }

    private void initViews() {
        LFImageButton backButton = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(clickListener);

        TextView titleTextView = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
        titleTextView.setText("添加商户");
        titleTextView.setVisibility(View.VISIBLE);

        Button right_ok = (Button) ViewUtils.findViewById(this, R.id.right_ok);
        right_ok.setOnClickListener(clickListener);
        right_ok.setText("提交");
        right_ok.setVisibility(View.VISIBLE);

        shopNameEdit = (EditText) ViewUtils.findViewById(this, R.id.shop_name);
        shopNameEdit.setText(shopName);
        addPhoneLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.add_shop_phone);
        shopPhoneEdit = (EditText) ViewUtils.findViewById(this, R.id.shop_phone);
        addAddressLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.add_shop_address);
        shopAddressEdit = (EditText) ViewUtils.findViewById(this, R.id.shop_address);
        addLocationLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.add_shop_location);

        shopTypeView = (TextView) ViewUtils.findViewById(this, R.id.shop_type);
        shopTypeView.setText(shopTypeName(shopType));

        shopNameClearButton = (ImageView) ViewUtils.findViewById(this, R.id.shop_name_clear);
        shopPhoneClearButton = (ImageView) ViewUtils.findViewById(this, R.id.shop_phone_clear);
        shopAddressClearButton = (ImageView) ViewUtils.findViewById(this, R.id.shop_address_clear);

        shopNameClearButton.setOnClickListener(clickListener);
        shopPhoneClearButton.setOnClickListener(clickListener);
        shopAddressClearButton.setOnClickListener(clickListener);

        // The name clear button starts visible only when a name was passed in.
        if (!TextUtils.isEmpty(shopName)) {
            shopNameClearButton.setVisibility(View.VISIBLE);
        }

        shopNameEdit.addTextChangedListener(new OldAddShopNameWatcher(this));

        shopPhoneEdit.addTextChangedListener(new OldAddShopPhoneWatcher(this));

        shopAddressEdit.addTextChangedListener(new OldAddShopAddressWatcher(this));

        shopLocationView = (TextView) ViewUtils.findViewById(this, R.id.shop_location_text);

        initMap();
    }

    /**
     * Replaces all overlays with one marker at latLng and centres the map there. Does nothing
     * while the map is unbound, and prints and drops any exception.
     */
    private void showLocation(LatLng latLng) {
        try {
            if (baiduMap != null) {

                baiduMap.clear();

                MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_address_icon));
                baiduMap.addOverlay(markerOptions);

                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build());

                baiduMap.animateMapStatus(mapStatusUpdate);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the zoom and scale controls and disables every gesture, so the map is view-only and
     * taps reach OldAddShopMapClickListener. Then it hides stray child views and starts locating.
     */
    private void initMap() {

        mapView = (MapView) ViewUtils.findViewById(this, R.id.baidu_map_view);

        baiduMap = mapView.getMap();

        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        uiSettings = baiduMap.getUiSettings();

        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);

        baiduMap.setOnMapClickListener(new OldAddShopMapClickListener(this));

        hideMapChildViews();

        initLocation();
    }

    /**
     * Hides each direct child of the map view that is a ZoomControls or an ImageView. It runs
     * once, so children added later stay visible.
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
     * Always starts the client, asking for GPS, bd09ll coordinates and a fix every 1000 ms. Both
     * onPause and the listener stop it.
     */
    private void initLocation() {

        Logger.info("======开始定位");

        locationClient = new LocationClient(this);

        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 设置是否使用gps
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        int span = 1000 * 1;
        option.setScanSpan(span);// 设置发起定位请求的间隔

        locationClient.setLocOption(option);

        locationClient.start();
    }

    // 地图选择
    final void openMapPicker() {
        // Opens the picker through a custom-scheme view intent. lat and lng are sent only when a
        // position exists; they are the same keys AddShopMapActivity reads and returns. Request
        // code 22 links the answer to onActivityResult.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://shop_map"));
        if (selectedPosition != null) {
            intent.putExtra("lat", selectedPosition.latitude);
            intent.putExtra("lng", selectedPosition.longitude);
        }

        this.startActivityForResult(intent, 22);
    }

    // 提交数据到服务端
    final void submit() {

        // Validation checks the trimmed name first and then the position; each failure shows a
        // toast and sends nothing. The request receives the trimmed name.
        String shopName = shopNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ViewUtils.showToast(this, "请添加商户名称");
            return;
        }

        Logger.info("===lastLatLng==" + selectedPosition);

        if (selectedPosition == null) {
            ViewUtils.showToast(this, "请选择商户地址");
            return;
        }

        String url = ApiPaths.shopAddHtmlPath;
        // Plain concatenation of baseUrl and the path with no separator added.
        String serviceUrl = String.format("%s%s", ApiPaths.baseUrl, url);

        Logger.info("=====url==" + serviceUrl);

        request = new ShopSubmitRequest(this, Request.Method.POST, serviceUrl, new ShopSubmitListener(this), new ShopSubmitErrorListener(this), shopName);

        // Volley cancels queued requests whose tag equals this URL string before the new one is
        // added; this reaches only requests tagged with that URL.
        volleyQueue.cancelAll(serviceUrl);

        volleyQueue.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on RESULT_OK for request 22; a cancelled picker leaves the form and the
        // selection as they were.
        if (resultCode == RESULT_OK) {

            if (requestCode == 22) {

                Logger.info("======获取地图位置信息");

                // These rows become visible on the first successful pick and stay visible.
                addPhoneLayout.setVisibility(View.VISIBLE);
                addLocationLayout.setVisibility(View.VISIBLE);
                addAddressLayout.setVisibility(View.VISIBLE);

                String address = data.getStringExtra("address");

                // A pick without an address leaves any earlier address text in place.
                if (!TextUtils.isEmpty(address)) {
                    shopAddressEdit.setText(address);
                    shopAddressClearButton.setVisibility(View.VISIBLE);
                }

                shopLocationView.setText("确定位置");

                // Missing extras default to 0, giving a selection at 0,0 rather than null.
                latitude = data.getDoubleExtra("lat", 0);
                longitude = data.getDoubleExtra("lng", 0);
                selectedPosition = new LatLng(latitude, longitude);

                showLocation(selectedPosition);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The client is nulled here after the listener is detached. onPause runs before this, so
        // its isStarted check still finds a client.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }

        mapView.onDestroy();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a client that is still running, for example when the screen is left before the
        // first fix; nothing in this class starts it again.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * Initialised at construction, before onCreate, so initViews can attach it to the back, submit
     * and three clear buttons.
     */
    View.OnClickListener clickListener = new OldAddShopClickListener(this);
}
