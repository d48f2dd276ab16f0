/*
 * Holds one named feature of a shop, with a title, a comment, an image list and an attributes
 * string, parsed by Gson and parcelled as an element of ShopComment.features. The five fields go
 * out and come back in the same order: name, title, comment, images, attributes.
 */
package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ShopFeature implements Parcelable {

    @Expose
    public String name;
    @Expose
    public String title;
    @Expose
    public String comment;
    @Expose
    public ArrayList<String> images;
    @Expose
    public String attributes;

    /**
     * Leaves all fields null so callers can fill them directly.
     */
    public ShopFeature() {
    }

    public ShopFeature(Parcel in) {
        name = in.readString();
        title = in.readString();
        comment = in.readString();
        // images comes back as a new list of strings, or null if a null list was written.
        images = in.readArrayList(getClass().getClassLoader());
        attributes = in.readString();
    }

    public static final Creator<ShopFeature> CREATOR = new Creator<ShopFeature>() {
        @Override
        public ShopFeature createFromParcel(Parcel in) {
            return new ShopFeature(in);
        }

        @Override
        public ShopFeature[] newArray(int size) {
            return new ShopFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(comment);
        dest.writeList(images);
        dest.writeString(attributes);
    }

}
