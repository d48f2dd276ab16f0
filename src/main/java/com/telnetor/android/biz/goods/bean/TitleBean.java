/*
 * Holds the title block of a goods search item, with field, type, name, description and title
 * strings exposed to Gson.
 */
package com.telnetor.android.biz.goods.bean;

import com.google.gson.annotations.Expose;

public class TitleBean {


    @Expose
    public String field;
    /**
     * 类型
     */
    @Expose
    public String type;
    /**
     * 名称
     */
    @Expose
    public  String name;
    /**
     * 描述
     */
    @Expose
    public String desc;

    @Expose
    public  String title;
}
