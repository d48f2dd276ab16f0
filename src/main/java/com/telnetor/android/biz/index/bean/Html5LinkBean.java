/*
 * Gson model for one link entry: title, subtitle, icon and url strings, an int tag and a free-form
 * string map extInfo. It is the element type of every list in AdsConfigBean.
 */
package com.telnetor.android.biz.index.bean;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

public class Html5LinkBean {
    @Expose
    public String title;
    @Expose
    public String subTitle;
    @Expose
    public String icon;
    @Expose
    public String url;

    /**
     * Defaults to 0 when the JSON omits it.
     */
    @Expose
    public int tag;

    /**
     * Stays null when the JSON has no extInfo object, so readers must check before looking up
     * keys.
     */
    @Expose
    public HashMap<String,String> extInfo;

    @Override
    public String toString() {
        return "Html5LinkBean{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", tag=" + tag +
                ", extInfo=" + extInfo +
                '}';
    }

}
