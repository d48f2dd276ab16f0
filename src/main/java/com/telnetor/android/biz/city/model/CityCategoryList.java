package com.telnetor.android.biz.city.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The city list reply (a JSON array of categories), also passed as the "cityList" extra.
 */
public class CityCategoryList extends ArrayList<CityCategory> implements Parcelable {

    public CityCategoryList() {
    }

    CityCategoryList(Parcel in) {
        in.readTypedList(this, CityCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }

    public static final Creator<CityCategoryList> CREATOR = new Creator<CityCategoryList>() {
        public CityCategoryList createFromParcel(Parcel in) {
            return new CityCategoryList(in);
        }

        public CityCategoryList[] newArray(int size) {
            return new CityCategoryList[size];
        }
    };
}
