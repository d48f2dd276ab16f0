/*
 * Form for submitting a shop with a name, two category levels, city, address, latitude and
 * longitude, tel and keyword, each exposed to Gson.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

public class ShopForm {

    @Expose
    public String shopName;

    @Expose
    public String firstCategory;

    @Expose
    public String secondCategory;

    @Expose
    public String cityName;

    @Expose
    public String address;

    @Expose
    public double lat;

    @Expose
    public double lng;

    @Expose
    public String tel;

    @Expose
    public String keyword;


}
