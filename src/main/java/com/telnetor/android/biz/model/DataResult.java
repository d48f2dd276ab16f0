/*
 * Generic page of results holding the items plus total, a hasNext flag and lastOrder, reusable for
 * any element type T.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DataResult<T> {

    @Expose
    public int lastOrder;
    @Expose
    public boolean hasNext;
    @Expose
    public int total;
    @Expose
    public List<T> result;

}
