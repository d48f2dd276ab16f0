/*
 * Gson-mapped list of ImGroupBean groups together with an isCreateGroup flag.
 */
package com.telnetor.android.biz.message.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ImGroupList {
	@Expose
	public boolean isCreateGroup;
	@Expose
	public ArrayList<ImGroupBean> imGroupEntityList;
}
