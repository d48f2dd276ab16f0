/*
 * Gson model for the travel search reply.
 */
package com.telnetor.android.biz.search.bean;

import com.google.gson.annotations.Expose;

/**
 * Reply of /search/travel: filters, one page of records and related keywords.
 */
public class SearchResultBean {
    @Expose
    public ResultSelectionBean selectionModule;
    @Expose
    public ResultRecordBean recordModule;
    @Expose
    public SearchTagBean tagModule;
}
