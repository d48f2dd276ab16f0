/*
 * Provides the form for adding a shop: name, phone, address, area and category are collected and
 * posted to the shop-add endpoint. Area and coordinates come back through onActivityResult from
 * the city picker (code 32) and the map picker (code 22). The category comes from ShopTypePopup,
 * whose confirm button calls back into clickView as R.id.submit. When an address is present,
 * submitting first checks the form and then geocodes that address within the chosen city.
 * onGetGeoCodeResult then calls submitShop whether or not the lookup succeeds, and it replaces the
 * coordinates only on success.
 */
package com.telnetor.android.biz.poi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class AddShopActivity extends BaseActivity implements OnGetGeoCoderResultListener {


    @Override
    public int getLayout() {
        return R.layout.add_shop_layout;
    }

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private TextView cityTextView;
    private TextView shopTypeView;
    private RelativeLayout phoneLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout locationLayout;
    ShopTypePopup shopTypePopup;

    private RelativeLayout cityLayout;
    private String cityNames = "";
    GeoCoder geoCoder = null;

    String cityId;
    String cityName;
    String regionId;
    String regionName;
    String districtId;
    String districtName;
    @Override
    public void initData() {

    }

    ImageView nameClearButton;
    ImageView phoneClearButton;
    ImageView addressClearButton;
    /**
     * Maps an internal category key to its display label. An unknown key gives an empty label,
     * which later fails the category check on submit.
     */
    private String getCategoryName(String type){
        String result = "";
        switch (type){
            case "food":
                result = "美食";
                break;
            case "hotel":
                result = "酒店";
                break;
            case "leisure":
                result = "景点";
                break;
            case "others":
                result = "其他";
                break;
        }
        return result;
    }
    private String shopType;
    private String shopName;
    @Override
    public void initView() {
        shopType = getStringParameter("shopType");
        shopName = getStringParameter("shopName");
        shopType = "hotel";
        cityLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.add_shop_city);
        cityLayout.setOnClickListener(this);
        setPageTitle("添加商户");
        cityTextView = (TextView) ViewUtils.findViewById(this, R.id.shop_city);

        submitButton = (Button) ViewUtils.findViewById(this, R.id.right_btn);
        submitButton.setOnClickListener(this);
        submitButton.setText("提交");
        submitButton.setVisibility(View.VISIBLE);


        nameEdit = (EditText) ViewUtils.findViewById(this, R.id.shop_name);
        // The passed-in shop name pre-fills the field, and its clear button is shown at start only
        // when that name is non-empty.
        nameEdit.setText(shopName);
        phoneLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.add_shop_phone);
        phoneEdit = (EditText) ViewUtils.findViewById(this, R.id.shop_phone);
        addressLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.add_shop_address);
        addressEdit = (EditText) ViewUtils.findViewById(this, R.id.shop_address);

        locationLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.add_shop_location);
        locationLayout.setOnClickListener(this);

        shopTypeView = (TextView) ViewUtils.findViewById(this, R.id.shop_type);
        shopTypeView.setText(getCategoryName(shopType));

        nameClearButton =(ImageView) ViewUtils.findViewById(this, R.id.shop_name_clear);
        phoneClearButton =(ImageView) ViewUtils.findViewById(this, R.id.shop_phone_clear);
        addressClearButton =(ImageView)  ViewUtils.findViewById(this, R.id.shop_address_clear);
        nameClearButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        addressClearButton.setOnClickListener(this);


        if(!TextUtils.isEmpty(shopName)){
            nameClearButton.setVisibility(View.VISIBLE);
        }


        nameEdit.addTextChangedListener(new ShopNameWatcher(AddShopActivity.this));
        phoneEdit.addTextChangedListener(new ShopPhoneWatcher(AddShopActivity.this));
        addressEdit.addTextChangedListener(new ShopAddressWatcher(AddShopActivity.this));

        // A single geocoder is created here; its results arrive in onGetGeoCodeResult and
        // onGetReverseGeoCodeResult on this activity.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        ViewUtils.findViewById(this, R.id.add_shop_type).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 32 matches the city picker started from add_shop_city. Missing extras give 0
        // coordinates and null strings.
        if(resultCode==RESULT_OK&&requestCode==32){
            cityNames =data.getStringExtra("citys");
            // Coordinates from the city picker can later be replaced by the map picker's result or
            // by a successful geocode at submit time.
            this.latitude = data.getDoubleExtra("lat", 0);
            this.longitude = data.getDoubleExtra("lng", 0);

            cityId = data.getStringExtra("cityId");
            cityName = data.getStringExtra("cityName");

            regionId = data.getStringExtra("regionId");
            regionName = data.getStringExtra("regionName");

            districtId = data.getStringExtra("districtId");
            districtName = data.getStringExtra("districtName");

            Logger.info("=======cityId===" + cityId);
            Logger.info("=======districtId===" + districtId);
            Logger.info("=======regionId===" + regionId);
            cityTextView.setText(""+cityNames);

        }
        // Request code 22 is the map picker started from add_shop_location.
        if (resultCode == RESULT_OK && requestCode == 22) {
            this.latitude = data.getDoubleExtra("lat", 0);
            this.longitude = data.getDoubleExtra("lng", 0);
            // The address field is overwritten only when the map picker returns a non-empty
            // address, so typed text survives an empty result.
            if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                addressEdit.setText(data.getStringExtra("address"));
            }
        }
    }

    /**
     * Both stay 0.0 until a picker or geocoding sets them, and submitShop sends whatever value
     * they hold at that moment.
     */
    private double latitude;
    private double longitude;
    Button submitButton;
    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.right_btn:
                //提交
                hideBorad();
                uMengOnEvent("upload_poi_map_submit");



                if(!TextUtils.isEmpty(addressEdit.getText().toString().trim())){

                    // The form is checked here before the asynchronous lookup, so submitShop does
                    // not stop after the button has been disabled.
                    if(TextUtils.isEmpty(nameEdit.getText().toString().trim())){
                        ViewUtils.showToast(mContext, "请添加商户名称");
                        return;
                    }
                    if(TextUtils.isEmpty(cityId)){
                        ViewUtils.showToast(mContext, "请选择商户所有地区");
                        return;
                    }
                    if(TextUtils.isEmpty(ViewUtils.getTrimmedText(shopTypeView))){
                        ViewUtils.showToast(mContext, "请选择商户分类");
                        return;
                    }
                    //先根据地址查询city的
                    loadingView().show(submitButton);
                    // Disabling the button keeps a second tap from starting another lookup while
                    // one is pending; submitShop disables it again after queuing the request.
                    submitButton.setEnabled(false);
                    GeoCodeOption geoCodeOption = new GeoCodeOption();
                    // The chosen city's name narrows the geocode search, so the typed address is
                    // resolved within that city.
                    geoCodeOption.city(cityName);
                    geoCodeOption.address(addressEdit.getText().toString().trim());
                    geoCoder.geocode(geoCodeOption);
                }else{
                    //直接提交
                    submitShop();
                }
                break;
            case R.id.add_shop_type:
                // A new popup is built on each tap, and this field keeps the latest one for the
                // R.id.submit case to read from.
                shopTypePopup = new ShopTypePopup(this,this);
                shopTypePopup.showAtLocation((View) ViewUtils.findViewById(this, R.id.root), Gravity.BOTTOM, 0, 0);

                break;

            case R.id.add_shop_location:
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://shop_map")), 22);
                break;
            case R.id.add_shop_city:
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://add_shop_city")), 32);

                break;
            case R.id.submit:
                Logger.info("=====R.id.submit==" + R.id.submit);
                // This works only after add_shop_type has created shopTypePopup, because the
                // confirm button belongs to that popup.
                shopTypeView.setText(shopTypePopup.getSelectedType());

                shopTypePopup.dismiss();
                break;
            case R.id.shop_name_clear:

                this.nameEdit.setText("");
                this.nameEdit.requestFocus();
                break;
            case R.id.shop_phone_clear:
                this.phoneEdit.setText("");
                this.phoneEdit.requestFocus();
                break;
            case R.id.shop_address_clear:
                this.addressEdit.setText("");
                this.addressEdit.requestFocus();
                break;


            default:
                break;
        }
    }

    /**
     * 提交商户
     */
    private void submitShop(){
        String nameText =  nameEdit.getText().toString().trim();
        if(TextUtils.isEmpty(nameText)){
            ViewUtils.showToast(mContext, "请添加商户名称");
            return;
        }
        if(TextUtils.isEmpty(cityId)){
            ViewUtils.showToast(mContext, "请选择商户所在地区");
            return;
        }
        if(TextUtils.isEmpty(ViewUtils.getTrimmedText(addressEdit))){
            ViewUtils.showToast(mContext, "请填写商户地址");
            return;
        }
        String shopType = ViewUtils.getTrimmedText(shopTypeView);
        if(TextUtils.isEmpty(shopType)){
            ViewUtils.showToast(mContext, "请选择商户分类");
            return;
        }

       // The full url is also the tag given to cancelAll below, so a pending request with that tag
       // is dropped before the new one is queued.
       String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.shopAddHtmlPath);
        Logger.info("=====url==" + url);

        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new ShopSaveListener(AddShopActivity.this), new ShopErrorListener(AddShopActivity.this));

        Map<String, String> params = new HashMap<String, String>();


        String addressText = addressEdit.getText().toString().trim();
        Logger.info("=====addressText===" + addressText);
        if(!TextUtils.isEmpty(addressText)){
            params.put("address", addressText);
        }
        String phoneText = phoneEdit.getText().toString().trim();

        if(!TextUtils.isEmpty(phoneText)){

            params.put("tel", phoneText);
        }

        // Coordinates are sent even when no picker or geocode has set them, in which case they go
        // out as "0.0".
        params.put("lat", ""+latitude);
        params.put("lng", ""+longitude);


        params.put("keyword", nameText);
        // The same category label is sent as both the first and the second category.
        params.put("firstCategory", shopType);
        params.put("secondCategory", shopType);
        params.put("shopName", nameText);

        Logger.info("=======cityId===" + cityId);
        Logger.info("=======districtId===" + districtId);
        Logger.info("=======regionId===" + regionId);


        // cityId is already checked above, while region and district are optional and sent only
        // when the city picker recorded them.
        if(!TextUtils.isEmpty(cityId)){
            params.put("cityId", "" + cityId);
            params.put("cityName", "" + cityName);
        }

        Logger.info("====TextUtils.isEmpty(regionId)====" + TextUtils.isEmpty(regionId));
        if(!TextUtils.isEmpty(regionId)){
            params.put("regionId", "" + regionId);
            params.put("regionName", "" + regionName);
        }

        if(!TextUtils.isEmpty(districtId)){
            params.put("districtId", "" + districtId);
            params.put("districtName", "" + districtName);
        }

        Logger.info("======map====" + params.toString());
        if (!params.isEmpty()) {
            request.setParams(params);
        }


        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
        // On the geocoding path the loading view and disabled button were already set before the
        // lookup; this covers the direct path.
        loadingView().show(submitButton);
        submitButton.setEnabled(false);
    }



    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        Logger.info("onGetGeoCodeResult===");
        // A failed or null lookup still submits, using the coordinates from the pickers, or 0 if
        // none were chosen.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //直接提交
            submitShop();
        } else {
            LatLng location = geoCodeResult.getLocation();
            latitude = location.latitude;
            longitude = location.longitude;

            Logger.info("=======lat===" + latitude);
            Logger.info("=======lng===" + longitude);

            submitShop();
        }

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        Logger.info("onGetReverseGeoCodeResult===");
        // A successful reverse lookup replaces the stored coordinates; on failure they are left as
        // they were.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng location = reverseGeoCodeResult.getLocation();
            latitude = location.latitude;
            longitude = location.longitude;
            Logger.info("=======lat===" + latitude);
            Logger.info("=======lng===" + longitude);
        }

    }
}
