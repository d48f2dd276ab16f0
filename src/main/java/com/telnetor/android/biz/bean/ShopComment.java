/*
 * Holds one comment on a shop that Gson fills from @Expose fields; it travels as a Parcelable on
 * its own and nested inside ShopInfo. The parcel carries title, travelId, lastUpdate, authorName,
 * authorImage, features, placeId, authorImageList and moreTravels, in that order in both
 * writeToParcel and the Parcel constructor. features is a list of ShopFeature, which has its own
 * parcel layout.
 */
package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 基本的评论信息
 */
public class ShopComment implements Parcelable {

    @Expose
    public String image;

    @Expose
    public String travelId;

    @Expose
    public String shopId;

    @Expose
    public String authorTitle;
    @Expose
    public int star;
    @Expose
    public String lastUpdate;
    @Expose
    public String averagePrice;
    @Expose
    public String title;
    @Expose
    public int authorTitleLevel;
    @Expose
    public String shopName;
    @Expose
    public String authorName;
    @Expose
    public String authorImage;
    @Expose
    public ArrayList<ShopFeature> features;
    @Expose
    public String placeId;
    @Expose
    public ArrayList<String> authorImageList;
    @Expose
    public int moreTravels;

    public ShopComment(Parcel in) {
        title = in.readString();
        travelId = in.readString();
        lastUpdate = in.readString();
        authorName = in.readString();
        authorImage = in.readString();
        // Each ShopFeature element was written with its class name; this class loader lets
        // readArrayList load ShopFeature and build each element through its CREATOR.
        features = in.readArrayList(getClass().getClassLoader());
        placeId = in.readString();
        // authorImageList holds strings and comes back as a new list, or null if a null list was
        // written.
        authorImageList = in.readArrayList(getClass().getClassLoader());
        moreTravels = in.readInt();
    }

    public static final Creator<ShopComment> CREATOR = new Creator<ShopComment>() {
        @Override
        public ShopComment createFromParcel(Parcel in) {
            return new ShopComment(in);
        }

        @Override
        public ShopComment[] newArray(int size) {
            return new ShopComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Reports only image.
        return "ShopComment{" +
                "image='" + image + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(travelId);
        dest.writeString(lastUpdate);
        dest.writeString(authorName);
        dest.writeString(authorImage);
        // Each ShopFeature is written through its own writeToParcel, so a change to ShopFeature's
        // parcel layout also changes this stream.
        dest.writeList(features);
        dest.writeString(placeId);
        dest.writeList(authorImageList);
        dest.writeInt(moreTravels);
    }

}
