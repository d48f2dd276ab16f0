/*
 * Holds a share type string and a long timestamp as @Expose fields for Gson.
 */
package com.telnetor.android.biz.bean;

import com.google.gson.annotations.Expose;

public class ShareInfo {
    //分享类型
    @Expose
    public String type;
    //时间戳
    @Expose
    public long timestamp;
}
