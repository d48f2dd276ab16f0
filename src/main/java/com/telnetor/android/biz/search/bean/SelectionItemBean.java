/*
 * Same shape as SelectionBean, a typed and titled list of DescBean options with a current one,
 * plus total and hasNext fields.
 */
package com.telnetor.android.biz.search.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SelectionItemBean {
    @Expose
    public String type;
    @Expose
    public String title;
    @Expose
    public DescBean currentOption;
    @Expose
    public int total;
    @Expose
    public boolean hasNext;
    @Expose
    public ArrayList<DescBean> result;
}
