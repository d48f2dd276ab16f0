/*
 * Holds the full detail record of one shop, parsed by Gson from its @Expose fields and moved
 * between components as a Parcelable. writeToParcel and the Parcel constructor both handle all
 * thirty-four fields in declaration order, so the stream layout follows the field list. A field
 * inserted in one method but not the other shifts every read after it. Nested data travels too:
 * comment as a single ShopComment through writeParcelable, and items as a list whose ShopItem
 * elements are written by their own writeToParcel.
 */
package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ShopInfo implements Parcelable {

    @Expose
    public String shopId;

    @Expose
    public String shopName;

    @Expose
    public String branchName;

    @Expose
    public String shopType;

    /**
     * lng and lat go through writeDouble and readDouble, so the full double value survives the
     * parcel.
     */
    @Expose
    public double lng;

    @Expose
    public double lat;

    @Expose
    public String imageUrl;

    @Expose
    public String introduction;

    @Expose
    public String tel;
    @Expose
    public ArrayList<String> tels;

    @Expose
    public String address;

    @Expose
    public String traffic;

    @Expose
    public int star;

    @Expose
    public ArrayList<String> imageUrls;

    @Expose
    public boolean isFavor;

    @Expose
    public String average;

    @Expose
    public String cityName;

    @Expose
    public String districtName;

    @Expose
    public String regionName;

    @Expose
    public String landmark;
    @Expose
    public String category;

    @Expose
    public int travelNum;

    /**
     * May be null; writeParcelable then writes a null marker, and readParcelable gives back null.
     */
    @Expose
    public ShopComment comment;

    @Expose
    public String price;

    @Expose
    public boolean hasItem;
    @Expose
    public String itemUrl;
    @Expose
    public ArrayList<ShopItem> items;
    @Expose
    public ArrayList<ShopTip> tips;
    @Expose
    public ArrayList<String> recomReason;

    //特色
    @Expose
    public String special;

    @Expose
    public ArrayList<ShopFacility> facilities;

    @Expose
    public String facilitiesUrl;
    @Expose
    public String openingTime;
    //推荐菜
    @Expose
    public ArrayList<String> recomDishes;


    public ShopInfo(Parcel in) {
        shopId = in.readString();
        shopName = in.readString();
        branchName = in.readString();
        shopType = in.readString();
        // lng is read before lat, matching the write order.
        lng = in.readDouble();
        lat = in.readDouble();
        imageUrl = in.readString();
        introduction = in.readString();
        tel = in.readString();
        tels = in.readArrayList(getClass().getClassLoader());
        address = in.readString();
        traffic = in.readString();
        star = in.readInt();
        imageUrls = in.readArrayList(getClass().getClassLoader());
        // isFavor was written as 1 or 0; any nonzero byte reads as true.
        isFavor = in.readByte() != 0;
        average = in.readString();
        cityName = in.readString();
        districtName = in.readString();
        regionName = in.readString();
        landmark = in.readString();
        category = in.readString();
        travelNum = in.readInt();
        // readParcelable uses ShopComment's class loader to load the class named in the stream and
        // call its CREATOR, which runs ShopComment's Parcel constructor.
        comment = in.readParcelable(ShopComment.class.getClassLoader());
        price = in.readString();
        hasItem = in.readByte() != 0;
        itemUrl = in.readString();
        // items holds ShopItem elements written with their class names; readArrayList rebuilds
        // each one through ShopItem.CREATOR, found through this class loader.
        items = in.readArrayList(getClass().getClassLoader());
        tips = in.readArrayList(getClass().getClassLoader());
        recomReason = in.readArrayList(getClass().getClassLoader());
        special = in.readString();
        facilities = in.readArrayList(getClass().getClassLoader());
        facilitiesUrl = in.readString();
        openingTime = in.readString();
        recomDishes = in.readArrayList(getClass().getClassLoader());
    }

    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel in) {
            return new ShopInfo(in);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(branchName);
        dest.writeString(shopType);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeString(imageUrl);
        dest.writeString(introduction);
        dest.writeString(tel);
        dest.writeList(tels);
        dest.writeString(address);
        dest.writeString(traffic);
        dest.writeInt(star);
        dest.writeList(imageUrls);
        dest.writeByte((byte) (isFavor ? 1 : 0));
        dest.writeString(average);
        dest.writeString(cityName);
        dest.writeString(districtName);
        dest.writeString(regionName);
        dest.writeString(landmark);
        dest.writeString(category);
        dest.writeInt(travelNum);
        // ShopComment.writeToParcel ignores its flags argument, so the 1 passed here does not
        // change the bytes written; writeParcelable also puts the class name in front, which
        // readParcelable needs.
        dest.writeParcelable(comment, 1);
        dest.writeString(price);
        dest.writeByte((byte) (hasItem ? 1 : 0));
        dest.writeString(itemUrl);
        // Each ShopItem goes through its own writeToParcel, so ShopItem's layout is part of this
        // stream.
        dest.writeList(items);
        dest.writeList(tips);
        dest.writeList(recomReason);
        dest.writeString(special);
        dest.writeList(facilities);
        dest.writeString(facilitiesUrl);
        dest.writeString(openingTime);
        dest.writeList(recomDishes);
    }

}
