/*
 * Top-level Gson model wrapping the list of CitySection groups.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CitySelect {
    @Expose
    public List<CitySection> sections;

}
