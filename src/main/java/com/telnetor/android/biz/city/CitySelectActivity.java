/*
 * Lets the user pick a city from a sectioned list and hands the choice on according to the
 * "source" extra the caller passed. onCreate shows a list supplied in the intent, or requests one
 * from the server with the current location; the success listener then calls showCityList, and the
 * error listener swaps in the no-data layout. A row tap reaches onCitySelected, which saves the
 * city, returns it as a result, opens another screen, or updates the user profile and waits for
 * onUserInfo before finishing. The listener classes in this package read and write the
 * package-private fields directly.
 */
package com.telnetor.android.biz.city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.city.model.CityCategory;
import com.telnetor.android.biz.city.model.CityCategoryList;
import com.telnetor.android.biz.city.model.FastScrollAdapter;
import com.telnetor.android.biz.city.model.SimpleAdapter;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.net.FillUserInfoTask;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.GeoLocation;
import com.telnetor.android.prefs.SessionProvider;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.PinnedSectionListView;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择页面
 */
public class CitySelectActivity extends BaseActivity implements FillUserInfoTask.UserInfoCallback {
    /**
     * Picks FastScrollAdapter over SimpleAdapter in showCityList; like the next three flags, it
     * survives recreation through the saved instance state.
     */
    private boolean isFastScroll;
    private boolean addPadding;
    private boolean isShadowVisible = true;
    private boolean hasHeaderAndFooter;

    PinnedSectionListView listView;
    SimpleAdapter adapter;
    LinearLayout loadingLayout;
    LinearLayout noDataLayout;
    /**
     * Chooses the branch taken in onCitySelected; null or empty means first-time city setup.
     */
    private String source;
    /**
     * Profile from the chat manager; the "userinfo" branch sets its city fields before sending it.
     */
    private UserInfoBean userInfo;
    CityCategoryList cityCategoryList;


    private void navigateHome() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://home"));
        this.startActivity(i);
        this.finish();
    }

    /**
     * Sends a GET for citylist.html with lat and lng as strings, for example 31.2 becomes "31.2";
     * a null location sends no parameters at all.
     */
    void loadCityList(GeoLocation location) {
        Map<String, String> params = Maps.newHashMap();

        if (location != null) {
            Logger.info("=====location.lat=====" + location.lat);
            Logger.info("=====location.lng=====" + location.lng);
            params.put("lat", "" + location.lat);
            params.put("lng", "" + location.lng);
        }

        RequestBuilder builder = RequestBuilder.forActivity(this);
        // The response is parsed into CityCategoryList and routed to the success or error
        // listener, both of which update this activity.
        builder.setResponseClass(CityCategoryList.class)
                .setMethod(RequestBuilder.HttpMethod.GET)
                .setListener(new CityListSuccessListener(this))
                .setErrorCallback(new CityListErrorListener(this))
                .setParams(params).setPath("citylist.html");
        GsonRequest request = builder.build();
        // volleyQueue comes from BaseActivity; the call returns at once and a listener runs later.
        volleyQueue.add(request);
    }

    /**
     * Applies a picked city according to source. An unrecognized source matches no branch, so
     * nothing is saved and the screen stays open.
     */
    final void onCitySelected(String cityId, String city) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("city", city);
        Logger.info("====source=====" + this.source);
        uMengOnEvent("search_more_city_keyword_input", maps);
        // First-time setup stores the city as the preference pair and under the cityId, cityName
        // and cityEnName keys, then opens the home screen.
        if (TextUtils.isEmpty(source)) {
            this.getPreferenceService().setPair(cityId, city);
            PreferenceStore.getInstance(CitySelectActivity.this).putString3("cityId",
                    cityId);
            PreferenceStore.getInstance(CitySelectActivity.this).putString3("cityName",
                    city);
            PreferenceStore.getInstance(CitySelectActivity.this).putString3("cityEnName",
                    city);
            this.navigateHome();
            this.finish();
        } else if ("home".equals(source)) {
            // If the stored city id already equals the pick, the screen finishes with no result
            // set, so the caller gets the default canceled result; otherwise the new city is
            // stored and returned with RESULT_OK.
            Pair<String, String> baseCity = this.getPreferenceService().getPair();
            if (baseCity != null && TextUtils.equals(baseCity.first, cityId)) {
                this.finish();
            } else {
                this.getPreferenceService().setPair(cityId, city);
                Intent intent = new Intent();
                intent.putExtra("cityId", cityId);
                intent.putExtra("cityName", city);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        } else if ("userinfo".equals(source)) {
            // The city is set on the profile and uploaded; the screen finishes only when
            // onUserInfo gets a non-null user.
            this.userInfo.city = city;
            this.userInfo.cityId = cityId;
            if (Logger.isDebugEnabled()) {
                PreferenceStore.getInstance(CitySelectActivity.this).putString3("cityId",
                        cityId);
                PreferenceStore.getInstance(CitySelectActivity.this).putString3("cityName",
                        city);
            }
            FillUserInfoTask task = new FillUserInfoTask(userInfo, null, null);
            task.setCallback(this);
            task.execute();
        } else if ("search_shop".equals(source)) {
            Intent intent = new Intent();
            intent.putExtra("cityId", cityId);
            intent.putExtra("cityName", city);
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        } else if ("apply_author".equals(source)) {
            Intent intent = new Intent();
            intent.putExtra("cityId", cityId);
            intent.putExtra("cityName", city);
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        } else if (TextUtils.equals("search", source)) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("telnetor://search_result"));
            i.putExtra("cityid", cityId);
            this.startActivity(i);
            this.finish();
        } else if ("niceCity".equals(source)) {
            Logger.info("====niceCity=====");
            Intent intent = new Intent();
            PreferenceStore.getInstance(CitySelectActivity.this).putString3("cityId",
                    cityId);
            PreferenceStore.getInstance(CitySelectActivity.this).putString3("cityName",
                    city);
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * Builds a new adapter from the categories on each call, swaps the loading layout for the
     * list, and leaves the no-data layout as it is.
     */
    @SuppressLint("NewApi")
    void showCityList(List<CityCategory> cityCategoryList) {
        listView.setFastScrollEnabled(isFastScroll);
        if (isFastScroll) {
            // setFastScrollAlwaysVisible exists only from API 11, hence the guard and the NewApi
            // suppression.
            if (Build.VERSION.SDK_INT >= 11) {
                listView.setFastScrollAlwaysVisible(true);
            }
            adapter = new FastScrollAdapter(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1,
                    cityCategoryList);
        } else {
            adapter = new SimpleAdapter(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1,
                    cityCategoryList);
        }
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        listView.setAdapter(adapter);
    }

    @Override
    public void onUserInfo(UserInfoBean user) {
        // A null user leaves the screen open and reports nothing.
        if (user != null) {
            CBKApplication.getInstance().getChatManager().setUserInfo(user);
            this.sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.layout_city_select);
        source = getIntent().getStringExtra("source");
        this.userInfo = CBKApplication.getInstance().getChatManager().getUserInfo();
        this.loadingLayout = (LinearLayout) this.findViewById(R.id.loading_layout);
        this.noDataLayout = (LinearLayout) this.findViewById(R.id.no_data_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_navigation_bar_title);
        title.setText(R.string.city_select_hint_title);
        LFImageButton back = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new BackClickListener(this));

        // On recreation, the four flags come back from onSaveInstanceState; on a fresh start they
        // keep their defaults, so isFastScroll is false and SimpleAdapter is used.
        if (savedInstanceState != null) {
            this.isFastScroll = savedInstanceState.getBoolean("isFastScroll");
            this.addPadding = savedInstanceState.getBoolean("addPadding");
            this.isShadowVisible = savedInstanceState.getBoolean("isShadowVisible");
            this.hasHeaderAndFooter = savedInstanceState.getBoolean("hasHeaderAndFooter");
        }
        // This must be assigned before showCityList runs below, because that method configures and
        // fills the list view.
        listView = (PinnedSectionListView) this.findViewById(R.id.pslv_content);

        listView.setOnItemClickListener(new ItemClickListener(this));
        this.cityCategoryList = this.getIntent()
                .getParcelableExtra("cityList");
        if (cityCategoryList != null && cityCategoryList.size() > 0) {
        }
        // A list passed in the cityList extra is shown with no request; otherwise it is loaded
        // using the location session, and a null session sends no coordinates.
        if (cityCategoryList != null) {
            showCityList(cityCategoryList);
        } else {
            this.loadCityList(((SessionProvider) this.getService(Context.LOCATION_SERVICE)).getSession());
        }
        EditText editText = (EditText) findViewById(R.id.edit_query);
        editText.addTextChangedListener(new QueryTextWatcher(this));
        Button btn = (Button) ViewUtils.findViewById(this, R.id.reload_btn);
        btn.setOnClickListener(new ReloadClickListener(this));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the flags are saved; a recreated screen shows the intent's list again or requests
        // it anew.
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFastScroll", this.isFastScroll);
        outState.putBoolean("addPadding", this.addPadding);
        outState.putBoolean("isShadowVisible", this.isShadowVisible);
        outState.putBoolean("hasHeaderAndFooter", this.hasHeaderAndFooter);
    }
}
