/*
 * Named group of CityEntity items; CitySelect holds a list of these sections.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CitySection {
    @Expose
    public List<CityEntity> cityList;
    @Expose
    public String name;

}
