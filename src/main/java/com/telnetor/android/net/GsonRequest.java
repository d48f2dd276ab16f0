/*
 * Volley request that decodes the server's JSON envelope into a typed result. parseNetworkResponse
 * runs on Volley's worker thread and reads "code". It then converts "data" to clazz or returns an
 * ApiError built from "message", and deliverResponse hands a success to the listener. Each request
 * sends the fixed device headers from defaultHeaders plus, when available, the stored token and
 * push registration id.
 */
package com.telnetor.android.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

	/**
	 * Read-only after the static block. getHeaders here and in ImageUploadRequest copy it into a
	 * new map before adding per-request values.
	 */
	public static Map<String, String> defaultHeaders;

	static {
		Map<String, String> hs = new HashMap<String, String>();
		ScreenUtils dt = ScreenUtils.getInstance();
		hs.put("x-app-uuid", dt.getUuid());
		hs.put("x-app-version", dt.getAppVersion());
		hs.put("x-app-platform", "android");
		hs.put("x-app-useragent", dt.getUserAgent());
		hs.put("User-Agent", dt.getUserAgent());
		defaultHeaders = Collections.unmodifiableMap(hs);
	}

	/**
	 * Overwrites a file at a fixed external-storage path with content in the default charset;
	 * failures are only printed.
	 */
	public static void dumpToFile(String content){
		try {
			FileOutputStream fos = new FileOutputStream("/storage/emulated/0/test.txt");
			fos.write(content.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Class<T> clazz;
	private Response.Listener<T> listener;
	private Gson gson;
	private Map<String, String> params;

	public GsonRequest(int method, String url, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
		this.gson = CBKApplication.getInstance().getGson();
	}

	/**
	 * RequestBuilder sets this only for POST. For GET it stays null, and Volley then sends no form
	 * body.
	 */
	void setParams(Map<String, String> params) {
		this.params = params;
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	/** 
	 * Parses the server envelope: code 200 yields the "data" element as
	 * {@code clazz}, any other code an {@link ApiError}.
	 */
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));

			Logger.info("======json===" + json);
			JsonParser jp = new JsonParser();
			JsonObject jo = (JsonObject)jp.parse(json);
			// A missing code field throws and ends in the generic ParseError branch below.
			int code = jo.getAsJsonPrimitive("code").getAsInt();
			if (code == 200) {
				T result;
				JsonElement je = jo.get("data");
				// The shape of data picks the conversion. An object converts to clazz, an array
				// only when clazz is a List type, and a primitive only for Boolean; any other
				// primitive or a JSON null yields null.
				if (je.isJsonObject()) {
					result = gson.fromJson(je, clazz);
				} else if (je.isJsonArray()) {
					// For example, an array with clazz String.class throws here, and the catch
					// below turns it into a ParseError.
					if (!List.class.isAssignableFrom(clazz))
						throw new RuntimeException("invalid type:" + clazz.getName());

					result = gson.fromJson(je, clazz);

				} else if (je.isJsonPrimitive()) {
					JsonPrimitive jep = je.getAsJsonPrimitive();
					if (clazz == Boolean.class) {
						result = (T)Boolean.valueOf(jep.getAsBoolean());

					} else {
						result = null;
					}
				} else if (je.isJsonNull()) {
					result = null;
				} else {
					throw new RuntimeException("this should not happend");
				}

				return Response.success(result,
						HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// The code and message go to the error listener as an ApiError; a missing message
				// falls into the generic catch.
				return Response.<T>error(new ApiError(code, jo.getAsJsonPrimitive("message").getAsString()));
			}

		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		} catch (Exception e) {
			// Catches a root that is not an object, a missing code, message or data, and the
			// RuntimeExceptions thrown above.
			Logger.info("======e===" + e);
			return Response.error(new ParseError(response));
		}

	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> hs = new HashMap<String, String>(defaultHeaders);
		CBKApplication app = CBKApplication.getInstance();
		// Token and push id are read each time headers are built, so a new login or registration
		// affects requests made afterwards.
		if(app != null && app.getDataStore().getToken() != null){
			Logger.info("======token==== set");
			hs.put("x-app-token", app.getDataStore().getToken());
		}
		if(app != null && !TextUtils.isEmpty(PreferenceStore.getInstance(app).getString("jpush_registerid", ""))){
			hs.put("x-app-pushid", PreferenceStore.getInstance(app).getString("jpush_registerid", ""));
		}
		return hs;
	}

	/**
	 * 5000 ms timeout, one retry, multiplier 1.0. Volley adds timeout times multiplier, so the
	 * retry gets 10000 ms.
	 */
	private final RetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 1.0f);

	@Override
	public RetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	/**
	 * Set through RequestBuilder.setErrorCallback; receives either an unwrapped ApiError or the
	 * raw Volley error.
	 */
	public static interface ErrorCallback {
		void onError(VolleyError volleyError);
	}

}
