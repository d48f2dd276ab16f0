/*
 * Gson-mapped full travel note. It holds title, cover image, city and hotel, author fields,
 * counters and flags, tags, and a PlaceBean list for its places. It also holds a ShareModel, a
 * GroupBean as imGroupEntity, a BottomGoodsBean as itemInfo and a GoodsBean list as recoTravels.
 * Gson builds these nested beans from the matching JSON objects and arrays. A key missing from the
 * JSON leaves an object field null, an int zero and a boolean false.
 */
package com.telnetor.android.biz.travels.bean;

import com.telnetor.android.biz.bean.ShareModel;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Extends the BaseBean of the search package, not the empty BaseBean in this package.
 */
public class TravelEntity extends com.telnetor.android.biz.search.bean.BaseBean{

	@Expose
	public String id;
	
	@Expose
	public String title;
	
	@Expose
	public String image;
	
	@Expose
	public String city;
	
	@Expose
	public String hotel;
	
	@Expose
	public int dateRange;
	
	/**
	 * Each entry is a full PlaceBean, so Gson also fills that bean's own nested lists.
	 */
	@Expose
	public ArrayList<PlaceBean> places;
	
	@Expose
	public ArrayList<String> tags;
	
	@Expose
	public String authorId;
	
	@Expose
	public String authorName;
	
	@Expose
	public String authorTitle;
	
	@Expose
	public String authorImage;
	
	@Expose
	public int favorNum;
	
	@Expose
	public boolean isFavor;
	
	@Expose
	public int likeNum;
	
	@Expose
	public boolean isLike;
	
	@Expose
	public int status;
	
	@Expose
	public String comment;
	
	@Expose
	public String shareUrl;
	
	//出游时间
	@Expose
	public String outingDate;
	
	@Expose
	public String lastUpdate;
	
	@Expose
	public String orderNo;
	
	@Expose
	public int type;
	
	@Expose
	public String price;
	
	@Expose
	public String itemUrl;
	
	@Expose
	public boolean hasItem;
	
	@Expose
	public ShareModel shareModel;
	
	@Expose
	public GroupBean imGroupEntity;
	
	@Expose
	public boolean isEssential;
	
	@Expose
	public boolean isJoinGroup;
	
	@Expose
	public ArrayList<GoodsBean> recoTravels;

	@Expose
	public int authorTitleLevel;

	@Expose
	public BottomGoodsBean itemInfo;

	@Expose
	public boolean authorIsFollow;

	@Override
	public String toString() {
		// Nested beans and lists print through their own toString. authorIsFollow is not included
		// in the output.
		return "TravelEntity{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", image='" + image + '\'' +
				", city='" + city + '\'' +
				", hotel='" + hotel + '\'' +
				", tags=" + tags +
				", authorId='" + authorId + '\'' +
				", authorName='" + authorName + '\'' +
				", authorTitle='" + authorTitle + '\'' +
				", authorImage='" + authorImage + '\'' +
				", favorNum=" + favorNum +
				", isFavor=" + isFavor +
				", likeNum=" + likeNum +
				", isLike=" + isLike +
				", status=" + status +
				", comment='" + comment + '\'' +
				", shareUrl='" + shareUrl + '\'' +
				", dateRange=" + dateRange +
				", places=" + places +
				", outingDate='" + outingDate + '\'' +
				", lastUpdate='" + lastUpdate + '\'' +
				", orderNo='" + orderNo + '\'' +
				", type=" + type +
				", price='" + price + '\'' +
				", itemUrl='" + itemUrl + '\'' +
				", hasItem=" + hasItem +
				", shareModel=" + shareModel +
				", imGroupEntity=" + imGroupEntity +
				", isEssential=" + isEssential +
				", isJoinGroup=" + isJoinGroup +
				", recoTravels=" + recoTravels +
				", authorTitleLevel=" + authorTitleLevel +
				", itemInfo=" + itemInfo +
				'}';
	}
}
