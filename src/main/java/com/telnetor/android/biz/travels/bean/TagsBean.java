/*
 * Gson-mapped reply made of an int code, a message and a list of tag strings.
 */
package com.telnetor.android.biz.travels.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class TagsBean {

	@Expose
	public int code;

	@Expose
	public String message;

	@Expose
	public ArrayList<String> tags;

}
