/*
 * Holds a titled, typed list of DescBean results that Gson fills and that can be passed around as
 * a Parcelable. Its only constructor reads from a Parcel.
 */
package com.telnetor.android.biz.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.biz.search.bean.HistoryBean;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class GoodsHotBean extends GoodsBaseBean implements Parcelable {
    @Expose
    public String type;
    @Expose
    public String title;
    @Expose
    public ArrayList<DescBean> result;

    public GoodsHotBean(Parcel parcel) {
        // Reads type, title, then the list, matching the write order in writeToParcel. The class
        // loader is handed to readArrayList so it can resolve the list elements.
        type = parcel.readString();
        title = parcel.readString();
        result = parcel.readArrayList(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeList(result);
    }

    @Override
    public String toString() {
        return "GoodsHotBean{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Rebuilds instances by calling the Parcel constructor.
     */
    public static final Creator<GoodsHotBean> CREATOR = new Creator<GoodsHotBean>() {
        @Override
        public GoodsHotBean createFromParcel(Parcel source) {
            return new GoodsHotBean(source);
        }

        @Override
        public GoodsHotBean[] newArray(int size) {
            return new GoodsHotBean[size];
        }
    };
}
