/*
 * Search request for travel entries by city and int tag ids, paged by start, limit and lastOrder.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TravelSearchForm {
    @Expose
    public int lastOrder;
    @Expose
    public int start;
    @Expose
    public List<Integer> tags;
    @Expose
    public String cityId;
    @Expose
    public int limit;
}
