/*
 * Carries one named, described goods entry that Gson fills from its @Expose fields and that can
 * pass between Android components as a Parcelable. Its result list holds further GoodsDescBean
 * entries, so a whole tree of entries is written and read recursively through writeList and
 * readArrayList. The Parcel constructor and writeToParcel must keep one shared field order.
 */
package com.telnetor.android.biz.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 描述和名称
 *
 */
public class GoodsDescBean extends GoodsBaseBean implements Parcelable {
    @Expose
    public String type;
    @Expose
    public String value;
    /**
     * 名称
     */
    @Expose
    public String name;
    /**
     * 描述
     */
    @Expose
    public String desc;
    /**
     * 背景图片url
     */
    @Expose
    public String backgroundPic;
    @Expose
    public String field;

    @Expose
    public ArrayList<String> relatedParam;

    @Expose
    public ArrayList<GoodsDescBean> result;

    public GoodsDescBean() {
    }

    public GoodsDescBean(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes: type, value, name, desc, backgroundPic,
        // field, then result. Moving one read shifts every later string into the wrong field.
        this.type = parcel.readString();
        this.value = parcel.readString();
        this.name = parcel.readString();
        this.desc = parcel.readString();
        this.backgroundPic = parcel.readString();
        this.field = parcel.readString();
        // The class loader lets readArrayList load each nested GoodsDescBean class and find its
        // CREATOR. A null list written by writeList comes back as null here.
        result = parcel.readArrayList(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(backgroundPic);
        dest.writeString(field);
        dest.writeList(result);
    }

    @Override
    public String toString() {
        return "GoodsDescBean{" +
                "type='" + type + '\'' +
                ", value='" + value + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", backgroundPic='" + backgroundPic + '\'' +
                ", field='" + field + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Android rebuilds instances through this CREATOR, which delegates to the Parcel constructor;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<GoodsDescBean> CREATOR = new Creator<GoodsDescBean>() {
        @Override
        public GoodsDescBean createFromParcel(Parcel source) {
            return new GoodsDescBean(source);
        }

        @Override
        public GoodsDescBean[] newArray(int size) {
            return new GoodsDescBean[size];
        }
    };
}
