/*
 * Gson-mapped reply that holds only a travelId string.
 */
package com.telnetor.android.biz.travels.bean;

import com.google.gson.annotations.Expose;

public class PublishSuccessBean{
	
	@Expose
	public String travelId;
	
}
