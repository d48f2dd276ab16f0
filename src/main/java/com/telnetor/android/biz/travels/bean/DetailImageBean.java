/*
 * Gson-mapped wrapper around one list of image URL strings.
 */
package com.telnetor.android.biz.travels.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DetailImageBean extends BaseBean {

	@Expose
	public ArrayList<String> imageUrl;
	
}
