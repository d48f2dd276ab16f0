/*
 * Groups the modules of a search response under one type: a selection module, a record module and
 * a tag module.
 */
package com.telnetor.android.biz.goods.bean;

import com.google.gson.annotations.Expose;

public class GoodsSearchModelBean {
    @Expose
    public String type;
    @Expose
    public GoodsListBean selectionModule;
    @Expose
    public GoodsSearchRecordModuleBean recordModule;
    @Expose
    public GoodsSearchTagModelBean tagModule;
}
