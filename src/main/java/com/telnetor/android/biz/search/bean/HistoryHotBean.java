/*
 * Gson model for the empty-input search suggestion reply.
 */
package com.telnetor.android.biz.search.bean;

import com.google.gson.annotations.Expose;

/**
 * Reply of /search/emptyinputsuggest: the hot words shown while the input is empty.
 */
public class HistoryHotBean {
    @Expose
    public SearchTagBean tagModule;
}
