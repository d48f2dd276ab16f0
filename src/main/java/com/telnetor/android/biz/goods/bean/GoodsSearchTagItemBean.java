/*
 * Holds one search tag item, with its type, value, name, description and field, as plain
 * Gson-exposed strings.
 */
package com.telnetor.android.biz.goods.bean;

import com.google.gson.annotations.Expose;

public class GoodsSearchTagItemBean {

    @Expose
    public String type;
    @Expose
    public String value;
    /**
     * 名称
     */
    @Expose
    public String name;
    /**
     * 描述
     */
    @Expose
    public String desc;

    @Expose
    public String field;
}
