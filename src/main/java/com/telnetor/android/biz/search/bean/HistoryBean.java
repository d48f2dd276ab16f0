/*
 * Gson-filled group with a type, a title and a list of DescBean entries that can pass through a
 * Parcel; writing and reading follow the same field order.
 */
package com.telnetor.android.biz.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class HistoryBean implements Parcelable {
    @Expose
    public String type;
    @Expose
    public String title;
    @Expose
    public ArrayList<DescBean> result;

    /**
     * Order must mirror writeToParcel: type, title, then the result list, whose DescBean elements
     * are rebuilt through their own CREATOR found via this class loader.
     */
    public HistoryBean(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.result = in.readArrayList(getClass().getClassLoader());
    }

    public static final Creator<HistoryBean> CREATOR = new Creator<HistoryBean>() {
        @Override
        public HistoryBean createFromParcel(Parcel source) {
            return new HistoryBean(source);
        }

        @Override
        public HistoryBean[] newArray(int size) {
            return new HistoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "HistoryBean{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * The list is written last, and the Parcel constructor expects it in that position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeList(this.result);
    }
}
