/*
 * Gson-mapped user as listed in PlaceBean.likeUsers. isFollow is typed String, so a JSON boolean
 * arrives as its text.
 */
package com.telnetor.android.biz.travels.bean;

import com.google.gson.annotations.Expose;

public class UserLikeBean{

	@Expose
	public String id;

	@Expose
	public String name;

	@Expose
	public String logo;

	@Expose
	public String isFollow;

	@Expose
    public int travelCount;

	@Expose
	public int placeCount;

	@Expose
	public String cityId;

	@Expose
	public String cityName;
}
