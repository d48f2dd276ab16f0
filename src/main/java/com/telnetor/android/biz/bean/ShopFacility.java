package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 商户设施：名称与图标
 */
public class ShopFacility implements Parcelable {

    @Expose
    public String title;
    @Expose
    public String iconUrl;

    public ShopFacility() {
    }

    protected ShopFacility(Parcel in) {
        title = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopFacility> CREATOR = new Creator<ShopFacility>() {
        @Override
        public ShopFacility createFromParcel(Parcel in) {
            return new ShopFacility(in);
        }

        @Override
        public ShopFacility[] newArray(int size) {
            return new ShopFacility[size];
        }
    };
}
