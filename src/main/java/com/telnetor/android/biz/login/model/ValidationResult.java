/*
 * Gson model carrying the single smsValiToken field of the code check reply.
 */
package com.telnetor.android.biz.login.model;

import com.google.gson.annotations.Expose;

/**
 * 短信验证码校验结果：之后注册、重置密码时随请求带回的 smsValiToken
 */
public class ValidationResult {

    @Expose
    public String smsValiToken;

}
