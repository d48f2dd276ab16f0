/*
 * Pairs a title string with a ServerConfig.Environment value, without annotations or parcel
 * support.
 */
package com.telnetor.android.biz.bean;

import com.telnetor.android.util.ServerConfig;

public class ServerBean {
    public String title;
    public ServerConfig.Environment type;
}
