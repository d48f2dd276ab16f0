/*
 * Child record, with birth date and sex as strings, that Gson fills from JSON and that can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, bornDate then sex.
 */
package com.telnetor.android.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 孩子对象
 */
public class ChildBean implements Parcelable {
    @Expose
    public String bornDate;
    @Expose
    public String sex;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ChildBean{" +
                "bornDate='" + bornDate + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bornDate);
        dest.writeString(this.sex);
    }

    public ChildBean() {
    }

    ChildBean(Parcel in) {
        this.bornDate = in.readString();
        this.sex = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding a ChildBean from a
     * parcel.
     */
    public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
        public ChildBean createFromParcel(Parcel source) {
            return new ChildBean(source);
        }

        public ChildBean[] newArray(int size) {
            return new ChildBean[size];
        }
    };
}
