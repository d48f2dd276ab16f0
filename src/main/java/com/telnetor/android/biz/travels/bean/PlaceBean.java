/*
 * One place within a travel note, read from JSON by Gson and passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, because a Parcel carries no field names. cityName, lines and likeUsers are never
 * parceled, so a rebuilt copy has them null or zero.
 */
package com.telnetor.android.biz.travels.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnetor.android.biz.model.PlaceFeature;
import com.google.common.collect.Lists;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 发布游记中的的地点信息
 */
public class PlaceBean extends BaseBean implements  Parcelable,Cloneable{

	@Expose
	//所属游记ID
	public String travelId;
	
	@Expose
	public String comment;
	
	@Expose
	public String shopName;
	
	@Expose
	public String poiType;
	
	@Expose
	public String type;
	
	@Expose
	public String shopType;

	@Expose
	public String shopId;
	
	@Expose
	public double lat;
	
	@Expose
	public double lng;
	
	@Expose
	public int star;
	
	/**
	 * images, features and tags are set by Lists.newArrayList() at construction; Gson replaces them only when
	 * the key is present.
	 */
	@Expose
	public ArrayList<String> images = Lists.newArrayList();

	@Expose
	public String id;

	@Expose
	public boolean isLike;
	
	@Expose
	public int likeNum;

	@Expose
	public String cityId;

	@Expose
	public String cityName;
	
	@Expose
	public String placeId;//捡货返回的商户ID
	
	public int lines;//发布游记中用于标示线路ID

	@Expose
	public String itemUrl;

	@Expose
	public String itemPrice;

	@Expose
	public String averagePrice;

	@Expose
	public  ArrayList<PlaceFeature> features = Lists.newArrayList();

	@Expose
	public  ArrayList<String> tags = Lists.newArrayList();

	@Expose
	public ArrayList<UserLikeBean> likeUsers;

	@Expose
	public ArrayList<String> dishes = new ArrayList<>();//必吃菜

	@Override
	public String toString() {
		return "PlaceBean{" +
				"travelId='" + travelId + '\'' +
				", comment='" + comment + '\'' +
				", shopName='" + shopName + '\'' +
				", poiType='" + poiType + '\'' +
				", type='" + type + '\'' +
				", shopType='" + shopType + '\'' +
				", shopId='" + shopId + '\'' +
				", lat=" + lat +
				", lng=" + lng +
				", star=" + star +
				", images=" + images +
				", id='" + id + '\'' +
				", isLike=" + isLike +
				", likeNum=" + likeNum +
				", cityId='" + cityId + '\'' +
				", features=" + features +
				", tags=" + tags +
				", placeId='" + placeId + '\'' +
				", averagePrice='" + averagePrice + '\'' +
				", lines=" + lines +
				", itemPrice='" + itemPrice + '\'' +
				", itemUrl='" + itemUrl + '\'' +
				", dishes=" + dishes +
				", likeUsers=" + likeUsers +
				'}';
	}

	/**
	 * Zero means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public PlaceBean(){

	}

	/**
	 * flag is ignored. writeString carries a null through, and the reader gets it back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(travelId);
		dest.writeString(comment);
		dest.writeString(shopName);
		dest.writeString(poiType);
		dest.writeString(shopId);
		dest.writeString(type);
		dest.writeString(shopType);
		dest.writeDouble(lat);
		dest.writeDouble(lng);
		dest.writeInt(star);
		// writeList writes each element with Parcel.writeValue, so the elements, PlaceFeature
		// included, must be types that Parcel can write.
		dest.writeList(images);
		dest.writeString(id);
		// isLike is written as one byte, 1 or 0, and the reader treats any nonzero byte as true.
		dest.writeByte((byte) (isLike ? 1 : 0));
		dest.writeInt(likeNum);
		dest.writeString(cityId);
		dest.writeList(features);
		dest.writeList(tags);
		dest.writeString(placeId);
		dest.writeString(averagePrice);
		dest.writeString(itemPrice);
		dest.writeString(itemUrl);
		dest.writeList(dishes);
	}

	/**
	 * Reads each field in the order writeToParcel wrote it, so changing one side alone shifts
	 * every later read.
	 */
	public PlaceBean(Parcel in) {
		travelId = in.readString();
		comment = in.readString();
		shopName = in.readString();
		poiType = in.readString();
		shopId = in.readString();
		type = in.readString();
		shopType = in.readString();
		lat = in.readDouble();
		lng = in.readDouble();
		star = in.readInt();
		// readArrayList uses this class's loader to resolve element classes and replaces the
		// default list. A list written as null comes back as null.
		images = in.readArrayList(getClass().getClassLoader());
		id = in.readString();
		isLike = in.readByte() != 0;
		likeNum = in.readInt();
		cityId = in.readString();

		features = in.readArrayList(getClass().getClassLoader());

		tags = in.readArrayList(getClass().getClassLoader());
		placeId = in.readString();
		averagePrice = in.readString();
		itemPrice = in.readString();
		itemUrl = in.readString();
		dishes = in.readArrayList(getClass().getClassLoader());
	}

	/**
	 * Android looks up this static field by name to rebuild a PlaceBean from a parcel. newArray
	 * returns an array of nulls.
	 */
	public static final Creator<PlaceBean> CREATOR = new Creator<PlaceBean>() {

		@Override
		public PlaceBean createFromParcel(Parcel in) {
			return new PlaceBean(in);
		}

		@Override
		public PlaceBean[] newArray(int size) {
			return new PlaceBean[size];
		}
	};

}
