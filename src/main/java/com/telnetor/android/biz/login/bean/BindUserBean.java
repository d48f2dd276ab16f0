/*
 * Gson model for one bound third-party account, with every field marked @Expose.
 */
package com.telnetor.android.biz.login.bean;

import com.google.gson.annotations.Expose;

/**
 * 绑定的第三方账号：类型（phone、qq、wechat、weibo）、openId、昵称与头像
 */
public class BindUserBean {

    @Expose
    public String tpType;
    @Expose
    public String openId;
    @Expose
    public String tpNickname;
    @Expose
    public String tpLogo;

}
