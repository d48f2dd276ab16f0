/*
 * Gson-mapped holder for a list of suggestion entries, each an AddCityBean.
 */
package com.telnetor.android.biz.poi.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AddBean {

    @Expose
    public ArrayList<AddCityBean> suggestEntityListList;
    
    
}
