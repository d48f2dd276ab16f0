package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 商户小贴士：标题与说明
 */
public class ShopTip implements Parcelable {

    @Expose
    public String title;
    @Expose
    public String desc;

    public ShopTip() {
    }

    protected ShopTip(Parcel in) {
        title = in.readString();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopTip> CREATOR = new Creator<ShopTip>() {
        @Override
        public ShopTip createFromParcel(Parcel in) {
            return new ShopTip(in);
        }

        @Override
        public ShopTip[] newArray(int size) {
            return new ShopTip[size];
        }
    };
}
