/*
 * Favourite-shop model filled by Gson from its @Expose fields, which can also be passed around as
 * a Parcelable.
 */
package com.telnetor.android.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A shop in a user's favourites.
 */
public class Shop implements Parcelable {
    @Expose
    public String shopId;
    @Expose
    public String shopName;
    @Expose
    public String imageUrl;

    public Shop() {
    }

    /**
     * Reads the three strings in the exact order writeToParcel writes them; changing one order
     * without the other swaps the fields.
     */
    Shop(Parcel in) {
        this.shopId = in.readString();
        this.shopName = in.readString();
        this.imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.imageUrl);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a Shop, or an array of them, from a
     * parcel.
     */
    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        public Shop createFromParcel(Parcel source) {
            return new Shop(source);
        }

        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };
}
