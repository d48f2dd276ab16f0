/*
 * Gson model of one advertised item, carrying its type code, text, image, author, link, ordering
 * values and display window. Times are kept as strings, so any date parsing or comparison happens
 * wherever the object is read.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

public class Advertise {
    /**
     * 条目类型
     */
    @Expose
    public int type;

    /**
     * 文章标题、游记标题
     */
    @Expose
    public String title;

    /**
     * 文章副标题
     */
    @Expose
    public String subTitle;

    /**
     * 资源ID
     */
    @Expose
    public String ticket;

    /**
     * 文章图片、游记图片
     */
    @Expose
    public String image;

    /**
     * 文章作者
     */
    @Expose
    public String author;

    /**
     * 文章发布时间
     */
    @Expose
    public String publishTime;

    /**
     * 文章链接
     */
    @Expose
    public String url;

    /**
     * 排序类型
     */
    @Expose
    public int orderType;
    /**
     * 排序值
     */
    @Expose
    public int orderNo;
    /**
     * 文章投放起始时间
     */
    @Expose
    public String beginTime;
    /**
     * 文章投放结束时间
     */
    @Expose
    public String endTime;
}
