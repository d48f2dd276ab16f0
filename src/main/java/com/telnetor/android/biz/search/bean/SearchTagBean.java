/*
 * Gson model for one titled group of search tags.
 */
package com.telnetor.android.biz.search.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * One group of search tags (search home groups, hot words, related keywords).
 */
public class SearchTagBean {
    @Expose
    public String type;
    @Expose
    public String title;
    @Expose
    public ArrayList<DescBean> result;
}
