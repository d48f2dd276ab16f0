/*
 * Fluent builder that assembles a GsonRequest tied to an activity. Callers set path, method,
 * response class, listener and, for POST, params, then call build. build checks these are set and
 * joins the base URL and path. It puts the params in the query for GET or attaches them as the
 * form body for POST, and tags the request with the activity's class name.
 */
package com.telnetor.android.net;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ServerConfig;

import java.util.Iterator;
import java.util.Map;

public class RequestBuilder<T> {
	private BaseActivity activity;
	private String path;
	private Class<T> responseClass;
	private Map<String, String> params;
	private Response.Listener listener;
	private Response.ErrorListener errorListener
	= new RequestErrorListener(this);
	GsonRequest.ErrorCallback errorCallback;
	private HttpMethod method;

	RequestBuilder(BaseActivity act){
		activity = act;
	}
	
	public static <T> RequestBuilder<T> forActivity(BaseActivity activity){
		return new ActivityRequestBuilder(activity);
	}

	/**
	 * Each pair is formatted by ParamEntryFormatter; a null or empty map gives an empty query.
	 */
	private static String encodeParams(Map<String, String> params) {
		if (params == null || params.isEmpty()) return "";
		return TextUtils.join("&", com.google.common.collect.Collections2.transform(params.entrySet(), new ParamEntryFormatter()));
	}
	
	public <T> GsonRequest<T> build() {
	  com.google.common.base.Preconditions.checkNotNull(path);
      com.google.common.base.Preconditions.checkNotNull(method);
      com.google.common.base.Preconditions.checkNotNull(listener);
      com.google.common.base.Preconditions.checkNotNull(errorListener);
      com.google.common.base.Preconditions.checkNotNull(responseClass);
      if (method == HttpMethod.POST)
          com.google.common.base.Preconditions.checkNotNull(params);
      String url = ServerConfig.getInstance().getBaseUrl();
      // Adds a missing leading slash and always appends "?". For example, path "user/info" gives
      // base/user/info?, and for GET with a=1 it gives base/user/info?a=1.
      url = (new StringBuilder()).append(url).append(path.startsWith("/") ? path : (new StringBuilder()).append("/").append(path).toString()).append("?").toString();
      if (method == HttpMethod.GET)
          url += encodeParams(params);
      GsonRequest request = new GsonRequest(method.code, url, responseClass, listener, errorListener);
      // With this tag, Volley's cancelAll can cancel every request from this activity class at
      // once.
      request.setTag(activity.getClass().getName());
      String param = "";
      if (method == HttpMethod.POST) {
          request.setParams(params);
          String s1;
          // Builds an unencoded k=v&k=v string from the POST params, used only for the log line
          // below.
          for (Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator(); iterator.hasNext(); param = s1) {
              java.util.Map.Entry<String, String> entry = iterator.next();
              if (!"".equals(param))
                  param = param + "&";
              s1 = (new StringBuilder()).append(param).append(entry.getKey()).toString();
              s1 = (new StringBuilder()).append(s1).append("=").toString();
              s1 = (new StringBuilder()).append(s1).append(entry.getValue()).toString();
          }

      }
      Logger.info("请求" + request.getUrl());
      Logger.info("参数:" + param);
      return request;
	}

	
	public<T> RequestBuilder setListener(Response.Listener<T> listener){
		this.listener = listener;
		return this;
	}
	
	public RequestBuilder setErrorCallback(GsonRequest.ErrorCallback ec){
		this.errorCallback = ec;
		return this;
	}
	
	public RequestBuilder setMethod(HttpMethod method){
		this.method = method;
		return this;
	}
	
	public RequestBuilder setResponseClass(Class<T> clazz){
		this.responseClass = clazz;
		return this;
	}
	
	public RequestBuilder setPath(String urlPath){
		this.path = urlPath;
		return this;
	}
	
	public RequestBuilder setParams(Map<String, String> params){
		this.params = params;
		return this;
	}
	
	/**
	 * code matches Volley's Request.Method values GET=0 and POST=1 and is passed unchanged to the
	 * GsonRequest constructor.
	 */
	public enum HttpMethod {
	    GET(0),
	    POST(1);

	    public final int code;

	    private HttpMethod(int code) {
	        this.code = code;
	    }
	}

}
