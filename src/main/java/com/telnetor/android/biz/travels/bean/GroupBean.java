/*
 * Gson-mapped group record with owner, ids, name, portrait URI, description, the int counts num
 * and maxNum, and an isGroupOwner flag. TravelEntity carries one as imGroupEntity.
 */
package com.telnetor.android.biz.travels.bean;

import com.google.gson.annotations.Expose;

public class GroupBean extends BaseBean {

	@Expose
	public String id;
	
	@Expose
	public String groupOwner;
	
	@Expose
	public String groupId;
	
	@Expose
	public String groupName;
	
	@Expose
	public String groupPortraitUri;
	
	@Expose
	public int num;
	
	@Expose
	public int maxNum;
	
	@Expose
	public String groupDesc;
	
	@Expose
	public boolean isGroupOwner;

	@Override
	public String toString() {
		// Strings print inside single quotes, while ints and booleans print bare.
		return "GroupBean{" +
				"id='" + id + '\'' +
				", groupOwner='" + groupOwner + '\'' +
				", groupId='" + groupId + '\'' +
				", groupName='" + groupName + '\'' +
				", groupPortraitUri='" + groupPortraitUri + '\'' +
				", num=" + num +
				", maxNum=" + maxNum +
				", groupDesc='" + groupDesc + '\'' +
				", isGroupOwner=" + isGroupOwner +
				'}';
	}
}
