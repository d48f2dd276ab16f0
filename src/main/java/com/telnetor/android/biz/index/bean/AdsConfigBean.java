/*
 * Gson model holding three lists of Html5LinkBean, for static buttons, event buttons and banner,
 * each marked @Expose. A list missing from the JSON stays null, and toString prints each list
 * through its elements' toString.
 */
package com.telnetor.android.biz.index.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AdsConfigBean {
    @Expose
    public ArrayList<Html5LinkBean> staticBtns;
    @Expose
    public ArrayList<Html5LinkBean> eventBtns;
    @Expose
    public ArrayList<Html5LinkBean> banner;

    @Override
    public String toString() {
        return "AdsConfigBean{" +
                "staticBtns=" + staticBtns +
                ", eventBtns=" + eventBtns +
                ", banner=" + banner +
                '}';
    }
}
