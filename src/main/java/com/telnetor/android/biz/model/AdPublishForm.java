/*
 * Request body for publishing an article, carrying a title, a subtitle, a link, target areas and a
 * begin and end time. Each field is marked @Expose so Gson includes it when unexposed fields are
 * excluded.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AdPublishForm {
    /**
     * 文章标题
     */
    @Expose
    public String title;
    /**
     * 文章副标题
     */
    @Expose
    public String subTitle;
    /**
     * 文章链接
     */
    @Expose
    public String url;
    /**
     * 文章投放区域
     */
    @Expose
    public List<Area> areas;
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
