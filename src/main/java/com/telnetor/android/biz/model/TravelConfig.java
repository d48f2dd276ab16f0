/*
 * Configuration payload that bundles tags, modules, categories, hot cities and a string-to-string
 * h5Url map. It also carries city identity, a registerHongbao int with its image link, and the
 * start-page ad.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

public class TravelConfig {
    @Expose
    public TravelTag tags;
    @Expose
    public List<TravelModule> modules;
    @Expose
    public TravelCategory categories;
    @Expose
    public List<CityEntity> hotCitys;
    @Expose
    public Map<String, String> h5Url;
    @Expose
    public String cityId;
    @Expose
    public String cityEnName;
    @Expose
    public String cityName;
    @Expose
    public int registerHongbao;
    @Expose
    public String registerHongbaoImgUrlAnd;
    @Expose
    public AdsPageBean startPage;
}
