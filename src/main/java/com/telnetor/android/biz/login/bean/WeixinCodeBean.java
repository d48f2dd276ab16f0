/*
 * Serialized by WeixinBindReceiver into JSON holding only the code.
 */
package com.telnetor.android.biz.login.bean;

import com.google.gson.annotations.Expose;

/**
 * 微信授权得到的 code，作为 wechat 第三方登录的 userInfoJson
 */
public class WeixinCodeBean {

    @Expose
    public String code;

}
