/*
 * A Volley string request shared by the app's API calls. It tags itself with its URL and sends a
 * fixed set of device headers, built once when the class loads, plus a token header and a push-id
 * header added for each call. Its form parameters come from a map set from outside. The integer
 * constants are business codes that the server puts in the JSON code field, and the upload
 * listeners compare against BIZ_RESP_OK.
 */
package com.telnetor.android.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ScreenUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApiStringRequest extends StringRequest {



    public static final int BIZ_RESP_OK = 200;              // 正常
    public static final int BIZ_RESP_UNLOGIN = 201;         // 未登陆
    public static final int BIZ_RESP_PARAM_ERROR = 202;     // 参数错误
    public static final int BIZ_RESP_ALERT = 203;           // 提示
    public static final int BIZ_RESP_ERROR = 204;           // 错误
    public static final int BIZ_RESP_SESTEM = 205;          // 系统繁忙
    public static final int BIZ_RESP_NO_BIND = 209;         // 账号未绑定

    // Group
    public static final int BIZ_RESP_GROUP_FULL = 301;      // 群人满
    public static final int BIZ_RESP_GROUP_JOINED = 302;    // 已经加入群
    public static final int BIZ_RESP_GROUP_BACKLIST = 303;  // 你已经被踢出群

    private static final int MY_DEFAULT_TIMEOUT_MS = 5000;
    /**
     * Built once in the static block and wrapped as unmodifiable, so getHeaders must copy it
     * before adding entries for a single request.
     */
    private static Map<String, String> DEFAULT_HEADERS;

    static {
        // Runs when the class loads, so the ScreenUtils values are captured at that moment and
        // stay the same for the rest of the process.
        Map<String, String> headerTemp = new HashMap<String, String>();
        ScreenUtils screenUtils = ScreenUtils.getInstance();
        headerTemp.put("x-app-uuid", screenUtils.getUuid()); // 设备的唯一标识
        headerTemp.put("x-app-version", screenUtils.getVersionName()); // app的版本
        headerTemp.put("x-app-platform", "android");
        headerTemp.put("x-app-useragent", screenUtils.getUserAgent()); // UserAgent
        headerTemp.put("User-Agent", screenUtils.getUserAgent()); // UserAgent
        DEFAULT_HEADERS = Collections.unmodifiableMap(headerTemp);
    }

    private Map<String, String> params;

    public ApiStringRequest(int method, String url, Response.Listener<String> listener,Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // With the URL as the tag, a caller can cancel every pending request to that URL through
        // RequestQueue.cancelAll(url).
        setTag(url);
        // The first attempt times out at 10000 ms and one retry is allowed. With a backoff
        // multiplier of 1.0, the retry's timeout grows by 10000 × 1.0, to 20000 ms.
        setRetryPolicy(new DefaultRetryPolicy(10000,1, 1.0f));
    }

    public ApiStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // This constructor makes a GET request and keeps Volley's default retry policy.
        super( url, listener, errorListener );
        setTag( url );
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh HashMap per call keeps the shared defaults untouched and picks up the token and
        // push id as they are now.
        Map<String,String> headers = new HashMap<String,String>(DEFAULT_HEADERS);
        CBKApplication app =  CBKApplication.getInstance();

        // The token header is added whenever the data store's token is non-null, so an empty token
        // is still sent.
        if(app!=null&&app.getDataStore().getToken()!=null){
            Logger.info("=====token===");
            headers.put("x-app-token",app.getDataStore().getToken());
        }
        // The push id is read from preferences with "" as the fallback, and the header is added
        // only when that value is non-empty.
        if (app!=null&&!TextUtils.isEmpty(PreferenceStore.getInstance(app).getString("jpush_registerid",""))){
            headers.put("x-app-pushid", PreferenceStore.getInstance(app).getString("jpush_registerid",""));
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Null until setParams is called, and in that case Volley sends no form body.
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

}
