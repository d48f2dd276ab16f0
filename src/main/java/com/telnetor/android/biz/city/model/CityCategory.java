/*
 * A named group of cities that is read from the city list response and can travel inside an Intent
 * as a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and any change to one must be mirrored in the other.
 */
package com.telnetor.android.biz.city.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnetor.android.biz.model.CityEntity;
import com.google.common.collect.Lists;
import com.google.gson.annotations.Expose;

import java.util.List;

public class CityCategory implements Parcelable {
    @Expose
    public String name; // 分类名称

    @Expose
    public List<CityEntity> cityList; // 城市列表

    public CityCategory() {
    }

    public CityCategory(Parcel in) {
        this.name = in.readString();
        // The count written first sets the list's capacity and bounds the loop; a count of zero
        // gives an empty, non-null list.
        int N = in.readInt();
        cityList = Lists.newArrayListWithCapacity(N);
        for (int i = 0; i < N; i++) {
            cityList.add((CityEntity) in.readParcelable(getClass()
                    .getClassLoader()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // cityList must be non-null here, and its size goes before the entries so the Parcel
        // constructor knows how many to read.
        dest.writeInt(cityList.size());
        for (CityEntity city : cityList) {
            dest.writeParcelable(city, 0);
        }
    }

    public static final Parcelable.Creator<CityCategory> CREATOR = new Parcelable.Creator<CityCategory>() {
        public CityCategory createFromParcel(Parcel in) {
            return new CityCategory(in);
        }

        public CityCategory[] newArray(int size) {
            return new CityCategory[size];
        }
    };
}
