/*
 * Two string lists, keyed travel and food in JSON.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TravelTag {
    @Expose
    public List<String> travel;
    @Expose
    public List<String> food;
}
