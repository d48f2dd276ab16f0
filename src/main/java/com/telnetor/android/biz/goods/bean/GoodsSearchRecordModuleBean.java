package com.telnetor.android.biz.goods.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * One page of goods search records.
 */
public class GoodsSearchRecordModuleBean {
    @Expose
    public String title;
    @Expose
    public boolean hasNext;
    @Expose
    public ArrayList<GoodsSearchItemBean> recordList;
}
