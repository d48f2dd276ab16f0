/*
 * Generic response envelope holding a numeric code, a message and a payload of type T.
 */
package com.telnetor.android.biz.model;

import com.google.gson.annotations.Expose;

public class ResponseEntity<T> {
    @Expose
    public int code;
    @Expose
    public String message;
    @Expose
    public T data;
}
