/*
 * Volley error that carries the code and message of a non-200 server response; GsonRequest creates
 * it and RequestErrorListener unwraps it.
 */
package com.telnetor.android.net;

import com.android.volley.VolleyError;

public class ApiError extends VolleyError {

	private int code;
	private String message;

	public ApiError(int code, String message) {
		super();
		this.code = code;
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	
}
