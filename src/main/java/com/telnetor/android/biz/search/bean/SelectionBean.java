/*
 * Gson holder for one selection group: a type, a title, the currently chosen DescBean option and
 * the list of DescBean options; toString prints all four fields.
 */
package com.telnetor.android.biz.search.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SelectionBean {
    @Expose
    public String type;
    @Expose
    public String title;
    @Expose
    public DescBean currentOption;
    @Expose
    public ArrayList<DescBean> result;


    @Override
    public String toString() {
        return "SelectionBean{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", currentOption=" + currentOption +
                ", result=" + result +
                '}';
    }
}
