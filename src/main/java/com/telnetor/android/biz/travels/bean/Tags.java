/*
 * Gson-mapped wrapper around a single tagsString field.
 */
package com.telnetor.android.biz.travels.bean;

import com.google.gson.annotations.Expose;

public class Tags{
	
	@Expose
	public String tagsString;
}
