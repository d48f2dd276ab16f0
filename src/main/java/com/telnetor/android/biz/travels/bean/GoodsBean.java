/*
 * Gson-mapped summary of one travel note, with its author, city, tags, POI names, like count and
 * item price. TravelEntity and RecommendTravelBean hold lists of it.
 */
package com.telnetor.android.biz.travels.bean;

import com.telnetor.android.biz.index.bean.AuthorBean;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 游记实体
 *
 */
public class GoodsBean extends BaseBean{

	@Expose
	public String id;
	
	@Expose
	public String title;
	
	@Expose
	public String comment;
	
	@Expose
	public String image;
	
	@Expose
	public String cityId;
	
	@Expose
	public String cityName;
	
	@Expose
	public AuthorBean author;
	
	@Expose
	public int likeNum;

	@Expose
	public ArrayList<String> tags;
	
	@Expose
	public ArrayList<String> pois;
	
	@Expose
	public boolean hasItem;
	
	@Expose
	public String itemPrice;
	
	@Expose
	public boolean isEssential;
	
	@Expose
	public long gmtModified;

	@Override
	public String toString() {
		// The author prints through its own toString, and tags and pois print through
		// ArrayList.toString. A null field prints as the text null.
		return "GoodsBean{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", comment='" + comment + '\'' +
				", image='" + image + '\'' +
				", cityId='" + cityId + '\'' +
				", cityName='" + cityName + '\'' +
				", author=" + author +
				", likeNum=" + likeNum +
				", tags=" + tags +
				", pois=" + pois +
				", hasItem=" + hasItem +
				", itemPrice='" + itemPrice + '\'' +
				", isEssential=" + isEssential +
				", gmtModified=" + gmtModified +
				'}';
	}
}
