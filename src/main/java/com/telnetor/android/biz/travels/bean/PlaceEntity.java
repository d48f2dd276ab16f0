/*
 * Gson-mapped place with id, title, address and type strings. toString prints all four in single
 * quotes.
 */
package com.telnetor.android.biz.travels.bean;

import com.google.gson.annotations.Expose;

public class PlaceEntity {

	@Expose
	public String id;
	
	@Expose
	public String title;
	
	@Expose
	public String address;
	
	@Expose
	public String type;
	
	@Override
	public String toString() {
		return "PlaceEntity{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", address='" + address + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
