/*
 * Holds one user's profile in the form Gson reads from and writes to JSON: the account token and
 * contact data, location, title and apply status, children, activity counters, linked third-party
 * accounts, IM group and H5 links. Every field carries @Expose, so a Gson instance built to skip
 * unexposed fields still maps all of them.
 */
package com.telnetor.android.biz.my.bean;

import com.telnetor.android.biz.login.bean.BindUserBean;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ChildBean;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

public class UserInfoBean {
	@Expose
	public String token;
	@Expose
	public String nickname;
	@Expose
	public String mobile;
	@Expose
	public String icon;
	@Expose
	public String sex;
	@Expose
	public String cityId;
	@Expose
	public String city;
	@Expose
	public String title;
	@Expose
	public String image;
	@Expose
	public int titleLevel;
	@Expose
	public int applyStatus;
	@Expose
	public String introduction;
	/**
	 * Starts as an empty list, so when the JSON has no childForms key callers get an empty list
	 * rather than null; absent int and boolean fields likewise stay 0 and false.
	 */
	@Expose
	public ArrayList<ChildBean> childForms =new ArrayList<ChildBean>();
	@Expose
	public boolean newRegistered;
	@Expose
	public int travelNum;
	@Expose
	public int poiNum;
	@Expose
	public int focusNum;
	@Expose
	public int fansNum;
	@Expose
	public int likeNum;
	@Expose
	public int jifenNum;
	@Expose
	public String openId;
	@Expose
	public Map<String,BindUserBean> tpAccounts;
	@Expose
	public int contribution;
	@Expose
	public ImGroupBean imGroup;
	@Expose
	public boolean hasFollowed;

	@Expose
	public String tpType;
	/** H5 pages of this user by key ("foot", "focus"). */
	@Expose
	public Map<String,String> h5Url;

	/**
	 * Prints the fields from token through jifenNum plus tpAccounts, and leaves out openId,
	 * contribution, imGroup, hasFollowed, tpType and h5Url; strings are wrapped in single quotes
	 * and a null prints as null.
	 */
	@Override
	public String toString() {
		return "UserInfoBean{" +
				"token='" + token + '\'' +
				", nickname='" + nickname + '\'' +
				", mobile='" + mobile + '\'' +
				", icon='" + icon + '\'' +
				", sex='" + sex + '\'' +
				", cityId='" + cityId + '\'' +
				", city='" + city + '\'' +
				", title='" + title + '\'' +
				", image='" + image + '\'' +
				", titleLevel=" + titleLevel +
				", applyStatus=" + applyStatus +
				", introduction='" + introduction + '\'' +
				", childForms=" + childForms +
				", newRegistered=" + newRegistered +
				", travelNum=" + travelNum +
				", poiNum=" + poiNum +
				", focusNum=" + focusNum +
				", fansNum=" + fansNum +
				", likeNum=" + likeNum +
				", jifenNum=" + jifenNum +
				", tpAccounts=" + tpAccounts +
				'}';
	}
}
