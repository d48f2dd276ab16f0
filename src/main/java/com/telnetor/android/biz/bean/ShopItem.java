/*
 * Holds one item entry of a shop, with a shops string, tags, price, image and item URL, parsed by
 * Gson and parcelled as an element of ShopInfo.items. The five fields are written and read in
 * declaration order, so both methods must change together.
 */
package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ShopItem implements Parcelable {

    @Expose
    public String shops;
    @Expose
    public ArrayList<String> tags;
    @Expose
    public String price;
    @Expose
    public String itemImage;
    @Expose
    public String itemUrl;

    public ShopItem(Parcel in) {
        shops = in.readString();
        // tags comes back as a new list of strings, or null if a null list was written.
        tags = in.readArrayList(getClass().getClassLoader());
        price = in.readString();
        itemImage = in.readString();
        itemUrl = in.readString();
    }

    public static final Creator<ShopItem> CREATOR = new Creator<ShopItem>() {
        @Override
        public ShopItem createFromParcel(Parcel in) {
            return new ShopItem(in);
        }

        @Override
        public ShopItem[] newArray(int size) {
            return new ShopItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shops);
        dest.writeList(tags);
        dest.writeString(price);
        dest.writeString(itemImage);
        dest.writeString(itemUrl);
    }

}
