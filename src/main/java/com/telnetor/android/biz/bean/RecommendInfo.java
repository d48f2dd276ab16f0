/*
 * Carries one shop recommendation entry that Gson fills from its @Expose fields and that can be
 * passed in a Parcel. The parcel order is shopId, recommend, avgPrice, orderNo, which is not the
 * field declaration order. writeToParcel and the Parcel constructor must keep that order in step.
 */
package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class RecommendInfo implements Parcelable {

    @Expose
    public int orderNo;

    @Expose
    public String shopId;

    @Expose
    public ArrayList<String> recommend;

    @Expose
    public String avgPrice;

    public RecommendInfo(Parcel in) {
        shopId = in.readString();
        // recommend comes back as a new ArrayList, or null if a null list was written.
        recommend = in.readArrayList(getClass().getClassLoader());
        avgPrice = in.readString();
        orderNo = in.readInt();
    }

    public static final Creator<RecommendInfo> CREATOR = new Creator<RecommendInfo>() {
        @Override
        public RecommendInfo createFromParcel(Parcel in) {
            return new RecommendInfo(in);
        }

        @Override
        public RecommendInfo[] newArray(int size) {
            return new RecommendInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeList(recommend);
        dest.writeString(avgPrice);
        dest.writeInt(orderNo);
    }

}
