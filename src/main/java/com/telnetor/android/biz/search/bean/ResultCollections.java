/*
 * Generic Gson holder that pairs a list of records of type T with a type label, two int counters
 * and a hasNext flag.
 */
package com.telnetor.android.biz.search.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ResultCollections<T> {
    @Expose
    public String type;
    @Expose
    public int total;
    @Expose
    public int lastOrder;
    @Expose
    public boolean hasNext;

    @Expose
    public ArrayList<T> recordList;
}
