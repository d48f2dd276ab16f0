/*
 * Query parameters for fetching advertisements by city, position and status, paged by a start
 * offset and a per-page limit; int fields left unset go out as 0.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

public class AdvertiseQueryForm {
    /**
     * 城市id
     */
    @Expose
    public String cityId;
    /**
     * 广告位置代码
     */
    @Expose
    public String position;
    /**
     * 广告状态
     */
    @Expose
    public int status;
    /**
     * 数据查询起点
     */
    @Expose
    public int start;
    /**
     * 单页返回最大条数
     */
    @Expose
    public int limit;
}
