/*
 * Gson-mapped publish result with travelId, a ShareModel, successText, the ints titleLevel and
 * contribution, and lotteryUrl.
 */
package com.telnetor.android.biz.travels.bean;

import com.telnetor.android.biz.bean.ShareModel;
import com.google.gson.annotations.Expose;

public class PublishTravelBean {
	
	@Expose
	public String travelId;

	@Expose
	public ShareModel shareModel;
	
	@Expose
	public String successText;

	@Expose
	public int titleLevel;

	@Expose
	public int contribution;

	@Expose
	public String lotteryUrl;
	
}
