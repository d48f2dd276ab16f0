package com.telnetor.android.biz.bean;

import com.google.gson.annotations.Expose;

/**
 * 分享成功后服务端返回的提示
 */
public class ShareBean {
    @Expose
    public String msg;
}
