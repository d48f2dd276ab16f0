/*
 * Parses a Weibo error body with org.json into three string fields; toString prints all three.
 */
package com.telnetor.android.biz.login.sina;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博接口的错误信息 {error, error_code, request}
 */
public class ErrorInfo {

    public String error;
    public String error_code;
    public String request;

    /**
     * Never null: a message that is not a JSON error body becomes the error text as it is.
     */
    public static ErrorInfo parse(String jsonString) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            // optString gives an empty string for a missing key, so an object lacking error_code
            // or request still parses.
            info.error = json.optString("error");
            info.error_code = json.optString("error_code");
            info.request = json.optString("request");
        } catch (JSONException | NullPointerException e) {
            info.error = jsonString;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
