/*
 * Gson model for one page of search records.
 */
package com.telnetor.android.biz.search.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * One page of search records.
 */
public class ResultRecordBean {
    @Expose
    public String title;
    /**
     * When hasNext is true, more records can be requested.
     */
    @Expose
    public boolean hasNext;
    @Expose
    public ArrayList<ResultRecordItemBean> recordList;
}
