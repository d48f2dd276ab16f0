/*
 * Receives the parsed city list response, casts it to CityCategoryList, keeps it on the activity's
 * cityCategoryList field and has the activity build a new adapter and show the list.
 */
package com.telnetor.android.biz.city;

import com.android.volley.Response;
import com.telnetor.android.biz.city.model.CityCategoryList;

class CityListSuccessListener implements Response.Listener {
    final CitySelectActivity activity;

    CityListSuccessListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    public void onCityListLoaded(CityCategoryList cityList) {
        activity.cityCategoryList = cityList;
        activity.showCityList(cityList);
    }

    @Override
    public void onResponse(Object response) {
        this.onCityListLoaded((CityCategoryList)response);
    }
}
