/*
 * Gson model for one field of the travel-edit form, made Parcelable so that it can go into intents
 * and bundles.
 */
package com.telnetor.android.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 游记编辑的一个填写项：字段名、标题与提示
 */
public class TravelModuleItem implements Parcelable {

    @Expose
    public String name;
    @Expose
    public String title;
    @Expose
    public String hint;

    public TravelModuleItem() {
    }

    /**
     * The order name, title, hint must match writeToParcel, or the fields come back swapped.
     */
    protected TravelModuleItem(Parcel in) {
        name = in.readString();
        title = in.readString();
        hint = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(hint);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android rebuilds single instances and arrays through this field.
     */
    public static final Creator<TravelModuleItem> CREATOR = new Creator<TravelModuleItem>() {
        @Override
        public TravelModuleItem createFromParcel(Parcel in) {
            return new TravelModuleItem(in);
        }

        @Override
        public TravelModuleItem[] newArray(int size) {
            return new TravelModuleItem[size];
        }
    };
}
