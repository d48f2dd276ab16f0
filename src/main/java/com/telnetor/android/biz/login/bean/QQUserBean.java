/*
 * Gson model whose field names are used as its JSON keys, including figureurl_qq_1 and
 * figureurl_qq_2 with their underscores.
 */
package com.telnetor.android.biz.login.bean;

import com.google.gson.annotations.Expose;

/**
 * QQ 用户信息（get_user_info 的返回）加上授权得到的 openId，作为 qq 第三方登录的 userInfoJson
 */
public class QQUserBean {

    @Expose
    public String openId;
    @Expose
    public String nickname;
    @Expose
    public String gender;
    @Expose
    public String figureurl_qq_1;
    @Expose
    public String figureurl_qq_2;

}
