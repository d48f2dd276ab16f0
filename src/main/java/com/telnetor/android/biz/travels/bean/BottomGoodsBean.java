/*
 * Gson-mapped block that TravelEntity carries as itemInfo, holding a title, price, image URL and
 * link, all four as strings.
 */
package com.telnetor.android.biz.travels.bean;

import com.google.gson.annotations.Expose;

public class BottomGoodsBean {

	@Expose
	public String title;
	
	@Expose
	public String price;
	
	@Expose
	public String imageUrl;
	
	@Expose
	public String url;

	@Override
	public String toString() {
		return "BottomGoodsBean{" +
				"title='" + title + '\'' +
				", price='" + price + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
