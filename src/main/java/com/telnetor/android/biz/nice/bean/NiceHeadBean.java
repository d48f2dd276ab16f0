/*
 * Header bean with text, icon and url fields, an int tag and a string map of extra info, all
 * marked @Expose for Gson; toString prints each of them.
 */
package com.telnetor.android.biz.nice.bean;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

/**
 * Ads实体类
 */
public class NiceHeadBean extends BaseNiceBean {

	@Expose
	public String title, subTitle, icon, url;
	@Expose
	public int tag;
	@Expose
	public HashMap<String, String> extInfo;


	public NiceHeadBean() {
		super();
	}

	@Override
	public String toString() {
		return "NiceHeadBean{" +
				"title='" + title + '\'' +
				", subTitle='" + subTitle + '\'' +
				", icon='" + icon + '\'' +
				", url='" + url + '\'' +
				", tag=" + tag +
				", extInfo='" + extInfo + '\'' +
				'}';
	}
}
