/*
 * Bundles a list of NiceHeadBean entries, a UserCollections of NiceFootBean items and a list of
 * tag strings; toString prints all three.
 */
package com.telnetor.android.biz.nice.bean;

import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class NiceTotalBean extends BaseNiceBean {

	@Expose
	public ArrayList<NiceHeadBean> ads;//广告头部判断
	@Expose
	public UserCollections<NiceFootBean> items;//list列表

	@Expose
	public ArrayList<String> tags;

	@Override
	public String toString() {
		return "NiceTotalBean{" +
				"ads=" + ads +
				", items=" + items +
				", tags=" + tags +
				'}';
	}
}
