/*
 * Shows a travel's places, or one single location, on a Baidu map, with a bottom panel describing
 * one place. With a Travel extra, each place gets a marker and the first is drawn selected. With
 * two or more places, the map is re-centred once it loads and then zoomed out in half steps on
 * each status-change finish until the places fit with margin. Marker and map taps swap selection
 * icons and switch between two bottom layouts, which open the shop detail page. Without a Travel,
 * a nonzero lat puts one plain marker at zoom 18.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.telnetor.android.R;
import com.telnetor.android.biz.business.ShopDetailActivity;
import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.ViewUtils;

import java.util.List;

/**
 * 显示百度地图的activity
 */

public class TravelMapActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener {

    /**
     * Map controller taken from mapView in onCreate; the nested listeners reach it through the
     * activity.
     */
    BaiduMap baiduMap;
    private MapView mapView;
    /**
     * The "travel" extra; null switches onCreate to single-location mode using the lat/lng
     * parameters.
     */
    private Travel travel;
    private String title;
    /**
     * Read from the "lat" parameter with default 0, and 0 means no location marker is drawn.
     */
    private double latitude;
    private double longitude;
    private FrameLayout bottom;
    /**
     * Box around all places, built only when there are two or more; MapLoadedListener centres on
     * it and adjustZoomToFit tests against it.
     */
    LatLngBounds placesBounds;
    /**
     * Screen corners of mapView, set in MapLoadedListener once the view has a size, before any
     * zoom adjustment reads them.
     */
    private Point leftBottomPoint;
    private Point rightTopPoint;
    /**
     * True only while a multi-place map still has to zoom out; adjustZoomToFit clears it once the
     * places fit.
     */
    private boolean needAdjust = false;
    /**
     * Marker that currently shows a selected icon, or null after a tap on empty map. Its extra
     * info must carry a PlaceBean under "place", because the listeners read it back to restore the
     * unselected icon.
     */
    Marker selectedMarker;
    /**
     * Panel for place 0, shown at start and after a tap on empty map.
     */
    LinearLayout bottomLayout;
    /**
     * Panel for the tapped marker's place, shown instead of bottomLayout after a marker tap.
     */
    LinearLayout bottomLayout2;
    TextView markerAddress;
    TextView markerAddress2;
    ImageView markerImage;
    ImageView markerImage2;


    /**
     * Marker icon for an unselected place: "food" and "hotel" have their own icons, and any other
     * value, "leisure" and "others" included, gets the scenic-spot icon. shopType must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    int getUnselectedIconRes(String shopType) {
        int idRes = R.drawable.map_scenicsspot_unselected;
        switch (shopType) {
            case "food":
                idRes = R.drawable.map_restaurant_unselected;
                break;
            case "hotel":
                idRes = R.drawable.map_hotel_unselected;
                break;
            case "leisure":
            case "others":
            default:
                break;
        }
        return idRes;
    }

    /*
     * 创建百度地图的markerOption
     */
    private MarkerOptions createMarkerOptions(PlaceBean place) {
        // Markers start with the unselected icon, and onCreate and MarkerClickListener swap in the
        // selected one.
        LatLng latLng = new LatLng(place.lat, place.lng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(getUnselectedIconRes(place.shopType));
        Bundle bundle = new Bundle();
        // The click listeners read this PlaceBean back by the "place" key to pick icons and fill the
        // bottom panel.
        bundle.putParcelable("place", place);
        return new MarkerOptions().position(latLng).icon(bitmap).extraInfo(bundle);
    }

    /*
     * 得到屏幕上两点所围成的地图边界
     */
    private LatLngBounds getScreenBounds(BaiduMap baiduMap, Point leftBottom, Point rightTop) {
        // Converts two screen pixels to map coordinates and builds the smallest box holding both.
        // With (0, height) and (width, 0), this is the visible map area.
        Projection projection = baiduMap.getProjection();
        return new LatLngBounds.Builder().include(projection.fromScreenLocation(leftBottom)).include(
                projection.fromScreenLocation(rightTop)).build();
    }

    /*
     * 返回一个带有一系列地点的地图边界
     */
    private LatLngBounds getPlacesBounds(List<PlaceBean> places) {
        // Grows one box to cover each place's lat/lng; onCreate calls this only when there are two
        // or more places.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (PlaceBean place : places) {
            builder.include(new LatLng(place.lat, place.lng));
        }
        return builder.build();
    }

    /*
     * 隐藏地图的控制符号
     */
    private void hideMapControls() {
        // Hides every ZoomControls child and every ImageView child of the MapView, then also
        // switches off the zoom and scale controls through the MapView API.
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
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
    }

    /*
     * 缩小地图，直到所有地点都在屏幕范围内
     */
    private void adjustZoomToFit(BaiduMap baiduMap, Point leftBottom, Point rightTop, LatLngBounds placesBounds) {
        // Runs on each status-change finish. Each pass either clears needAdjust when the screen
        // box already holds the places with margin, or lowers zoom by 0.5. That new status ends in
        // another finish and another pass. The loop stops once the places fit, or when the next
        // zoom would be at or below the minimum, because then no new status is set. The corner
        // points are non-null here, since the status listener is registered only after
        // MapLoadedListener sets them.
        if (needAdjust) {
            float zoom = baiduMap.getMapStatus().zoom;
            LatLngBounds screenBounds = getScreenBounds(baiduMap, leftBottom, rightTop);
            Log.i(getClass().getName(), "left bottom:"+leftBottom+" right top:"+rightTop);
            Log.i(getClass().getName(), "screen bound:" + screenBounds);
            Log.i(getClass().getName(), "places bound:" + placesBounds);
            if (isBoundsWithin(screenBounds, placesBounds)) {
                Log.i(getClass().getName(), "fit in bound no need to adjust, set needAdjust to false");
                needAdjust = false;
            } else {
                // E.g. starting at zoom 13 with a minimum of 3, zoom steps 12.5, 12, down to 3.5;
                // the next value 3.0 is not applied and the loop ends.
                float newZoom = (float) (zoom - 0.5);
                Log.i(getClass().getName(), "not fit in bound set zoom to " + newZoom);
                if (!(newZoom <= baiduMap.getMinZoomLevel())) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(newZoom).build()));
                }
            }
        }
    }


    /*
     * 判断经纬范围
     */
    private boolean isBoundsWithin(LatLngBounds bounds, LatLngBounds placesBound) {
        // The places fit only when both corners of the places box lie inside the screen box and
        // the screen spans at least 1.4 times the places in latitude and in longitude.
        if (!bounds.contains(placesBound.northeast) || !bounds.contains(placesBound.southwest)) {
            return false;
        }
        // E.g. places spanning 0.10 degrees of latitude need a screen span of at least 0.14, so a
        // 0.13 span fails even though every place is visible.
        if (Math.abs(bounds.northeast.latitude - bounds.southwest.latitude) < Math.abs(placesBound.northeast.latitude - placesBound.southwest.latitude) * 1.4) {
            return false;
        }
        if (Math.abs(bounds.northeast.longitude - bounds.southwest.longitude) < Math.abs(placesBound.northeast.longitude - placesBound.southwest.longitude) * 1.4) {
            return false;
        }
        return true;
    }


    /**
     * Selected counterpart of getUnselectedIconRes: "hotel" and "food" have their own icons, and
     * every other non-null type uses the scenic-spot icon.
     */
    final int getSelectedIconRes(String shopType) {
        int selectedIconRes = R.drawable.map_scenicsspot_selected;
        switch (shopType) {
            case "hotel":
                selectedIconRes = R.drawable.map_hotel_selected;
                break;
            case "food":
                selectedIconRes = R.drawable.map_restaurant_selected;
                break;
            case "leisure":
            case "others":
            default:
                break;

        }
        return selectedIconRes;
    }

    /**
     * Icon for the bottom panels, not for map markers, chosen by the same type rule; shopType must
     * be non-null.
     */
    final int getIconRes(String shopType) {
        int iconRes = R.drawable.map_scenisspot_icon;
        switch (shopType) {
            case "hotel":
                iconRes = R.drawable.map_hotel_icon;
                break;
            case "food":
                iconRes = R.drawable.map_restaurant_icon;
                break;
            case "leisure":
            case "others":
            default:
                break;

        }
        return iconRes;
    }

    /*
     * 根据type类型进行不同颜色显示
     */
    final int getColorForType(String shopType) {
        // "hotel" is blue and "food" yellow, while "leisure", "others" and any other type are
        // green. Each color is read from resources on every call.
        int color;
        switch (shopType) {
            case "hotel":
                color = getResources().getColor(R.color.map_blue_color);
                break;
            case "food":
                color = getResources().getColor(R.color.map_yellow_color);
                break;
            case "leisure":
                color = getResources().getColor(R.color.map_green_color);
                break;
            case "others":
            default:
                color = getResources().getColor(R.color.map_green_color);
                break;
        }
        return color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_baidumap);
        // travel decides the mode: a Travel supplies places to mark, and null falls back to the
        // lat/lng parameters.
        travel = getIntent().getParcelableExtra("travel");
        // Missing lat or lng parameters read as the default 0 passed here.
        latitude = getDoubleParameter("lat", 0);
        longitude = getDoubleParameter("lng", 0);
        title = getStringParameter("title");
        mapView = (MapView) findViewById(R.id.baidu_map_view);
        baiduMap = mapView.getMap();
        findViewById(R.id.lfib_navigation_bar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.lfib_navigation_bar_left).setOnClickListener(new TravelMapBackListener(this));
        ((TextView) findViewById(R.id.tv_navigation_bar_title)).setText("查看地图");
        if (travel != null) {
            for (int i = 0; i < travel.places.size(); i++) {
                PlaceBean place = travel.places.get(i);
                MarkerOptions markerOption = createMarkerOptions(place);
                // Only place 0's marker is kept as selectedMarker and drawn selected, which
                // matches the bottom panels that are filled from place 0 below.
                if (i == 0) {
                    selectedMarker = (Marker) baiduMap.addOverlay(markerOption);
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(getSelectedIconRes(place.shopType)));
                } else {
                    baiduMap.addOverlay(markerOption);
                }
            }
            // These listeners are set only in the Travel branch, so the single-location marker,
            // whose bundle has no "place", never reaches them.
            baiduMap.setOnMapClickListener(new TravelMapClickListener(this));
            baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
            // With two or more places, fitting waits for the map to load, because
            // MapLoadedListener reads the map view's width and height.
            if (travel.places.size() > 1) {
                placesBounds = getPlacesBounds(travel.places);
                needAdjust = true;
                baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
            } else if (travel.places.size() == 1) {
                needAdjust = false;
                PlaceBean place = travel.places.get(0);
                MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(place.lat, place.lng)).zoom(15).build();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                baiduMap.setMapStatus(mapStatusUpdate);
            } else {
                // Zero places leave the map at its default view, with selectedMarker still null
                // and the bottom panel hidden.
                needAdjust = false;
            }
        }else{
            // A latitude of exactly 0 counts as no location, so no marker is added and the map
            // keeps its default view.
            if (latitude != 0){
                MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(18f).build();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                baiduMap.setMapStatus(mapStatusUpdate);
                LatLng latLng = new LatLng(latitude,longitude);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.shop_address_icon);
                Bundle bundle = new Bundle();
                // The bundle is empty, so this marker carries no "place" entry.
                MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(bitmap).extraInfo(bundle);
                baiduMap.addOverlay(markerOption);
                TextView tvNavigationBarTitle = ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
                tvNavigationBarTitle.setText("查看地图");
                tvNavigationBarTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            needAdjust = false;
        }
        // Runs in every mode, after the markers have been added.
        hideMapControls();
        bottomLayout = ViewUtils.findViewById(this, R.id.bottom_layout);
        bottomLayout2 = ViewUtils.findViewById(this, R.id.bottom_layout2);
        markerAddress = ViewUtils.findViewById(this, R.id.marker_address);
        markerAddress2 = ViewUtils.findViewById(this, R.id.marker_address2);
        markerImage = ViewUtils.findViewById(this, R.id.marker_image);
        markerImage2 = ViewUtils.findViewById(this, R.id.marker_image2);
        bottom = ViewUtils.findViewById(this, R.id.bottom);
        // The bottom panel is filled only for a Travel with places; both layouts start with place
        // 0's name, icon and color.
        if(travel != null) {
            if (travel.places.size() > 0) {
                bottom.setVisibility(View.VISIBLE);
                PlaceBean place = travel.places.get(0);
                markerAddress.setText(place.shopName);
                markerAddress2.setText(place.shopName);
                markerImage.setImageResource(getIconRes(place.shopType));
                markerImage.setBackgroundColor(getColorForType(place.shopType));
                markerImage2.setImageResource(getIconRes(place.shopType));
                markerImage2.setBackgroundColor(getColorForType(place.shopType));
            }
        }


        // The bottom panels open the detail page of the place on selectedMarker, or of place 0
        // (the first card's) after a tap on empty map.
        bottomLayout.setOnClickListener(new ShopDetailClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // MapView is told before super on the way down and after super.onResume on the way up, so
        // it never runs while the activity is paused.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {
        Log.d(getClass().getName(), "map status change");
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {
        Log.i(getClass().getName(), "map status change finished");
        // Takes effect only while needAdjust is true, so user pans and zooms after fitting are
        // only logged. This listener is attached only for travels with two or more places.
        adjustZoomToFit(baiduMap, leftBottomPoint, rightTopPoint, placesBounds);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {
        Log.i(getClass().getName(), "map status change start");
    }


    static class TravelMapBackListener implements View.OnClickListener {

        private final TravelMapActivity activity;

        TravelMapBackListener(TravelMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // overridePendingTransition is called right after finish, so the app's finish
            // animations replace the default exit transition.
            activity.finish();
            activity.overridePendingTransition(R.anim.finish_enter_anim, R.anim.finish_exit_anim);
        }


    }

    static class TravelMapClickListener implements BaiduMap.OnMapClickListener {

        private final TravelMapActivity activity;

        public TravelMapClickListener(TravelMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMapClick(LatLng arg0) {
            // A tap on empty map clears the selection: the marker gets its unselected icon back
            // from its "place" extra, and the place 0 panel replaces the second panel.
            if (activity.selectedMarker != null) {
                activity.selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(activity.getUnselectedIconRes(activity.selectedMarker.getExtraInfo().<PlaceBean>getParcelable("place").shopType)));
                activity.selectedMarker = null;
            }
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout2.setVisibility(View.GONE);
        }

        @Override
        public boolean onMapPoiClick(MapPoi arg0) {
            // Returning false leaves POI taps unhandled, so they never change the selection.
            return false;
        }
    }

    static class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
        private final TravelMapActivity activity;

        MarkerClickListener(TravelMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Tapping the marker that is already selected changes nothing. Tapping another one
            // swaps the two icons, makes it selectedMarker, fills the second panel from its place
            // and shows that panel instead of the first.
            if (activity.selectedMarker != marker) {
                String curMarkerType = marker.getExtraInfo().<PlaceBean>getParcelable("place").shopType;
                marker.setIcon(BitmapDescriptorFactory.fromResource(activity.getSelectedIconRes(curMarkerType)));
                if (activity.selectedMarker != null) {
                    String markerType = activity.selectedMarker.getExtraInfo().<PlaceBean>getParcelable("place").shopType;
                    activity.selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(activity.getUnselectedIconRes(markerType)));
                }
                activity.selectedMarker = marker;
                activity.bottom.setVisibility(View.VISIBLE);
                PlaceBean place = marker.getExtraInfo().getParcelable("place");
                activity.markerAddress2.setText(place.shopName);
                activity.markerImage2.setImageResource(activity.getIconRes(place.shopType));
                activity.markerImage2.setBackgroundColor(activity.getColorForType(place.shopType));
                activity.bottomLayout2.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.GONE);
                // A new listener is made on each tap, but every instance reads selectedMarker when
                // clicked, so any of them opens the current selection.
                activity.bottomLayout2.setOnClickListener(new ShopDetailClickListener(activity));
            }
            return true;
        }
    }

    static class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {

        private final TravelMapActivity activity;

        MapLoadedListener(TravelMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMapLoaded() {
            // Registering the status listener only here is what starts the fitting loop; the
            // setMapStatus below triggers the first onMapStatusChangeFinish.
            activity.baiduMap.setOnMapStatusChangeListener(activity);
            // Screen y grows downward, so the map view's bottom-left corner is (0, height) and its
            // top-right corner is (width, 0).
            activity.leftBottomPoint = new Point(0, activity.mapView.getHeight());
            activity.rightTopPoint = new Point(activity.mapView.getWidth(), 0);
            MapStatus mapStatus = activity.baiduMap.getMapStatus();
            // Keeps the current zoom and moves only the centre, to the middle of the places box;
            // adjustZoomToFit then zooms out as far as needed.
            activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(mapStatus)
                    .target(activity.placesBounds.getCenter()).zoom(mapStatus.zoom).build()));
        }
    }

    static class ShopDetailClickListener implements View.OnClickListener {

        private final TravelMapActivity activity;

        ShopDetailClickListener(TravelMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens shop details through a VIEW intent on shop_detail_uri with the shop id of the
            // selected marker's place, or of place 0 when none is selected; does nothing if the
            // marker holds no place.
            PlaceBean place = activity.selectedMarker == null ? activity.travel.places.get(0)
                    : activity.selectedMarker.getExtraInfo().<PlaceBean>getParcelable("place");
            if (place != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.shop_detail_uri)));
                intent.putExtra(ShopDetailActivity.PARAM_SHOP_ID, place.shopId);
                activity.startActivity(intent);
            }
        }

    }
}
