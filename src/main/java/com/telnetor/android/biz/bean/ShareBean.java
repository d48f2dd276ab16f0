package com.telnetor.android.biz.bean;

import com.google.gson.annotations.Expose;

/**
 * 分享成功回调的结果：积分提示文字
 */
public class ShareBean {

    @Expose
    public String msg;
}
