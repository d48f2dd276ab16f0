/*
 * Mirrors GoodsDescBean field for field but nests GoodsListBean results, and GoodsSearchModelBean
 * uses it as its selection module. Gson fills the @Expose fields, and Parcel round trips recurse
 * through the result list. Reading and writing must follow the same field order.
 */
package com.telnetor.android.biz.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class GoodsListBean extends GoodsBaseBean implements Parcelable {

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
    public ArrayList<GoodsListBean> result;

    public GoodsListBean() {
    }

    public GoodsListBean(Parcel parcel) {
        // Must match writeToParcel step for step: type, value, name, desc, backgroundPic, field,
        // result. For example, reading name before value would swap those two strings in the
        // rebuilt copy.
        this.type = parcel.readString();
        this.value = parcel.readString();
        this.name = parcel.readString();
        this.desc = parcel.readString();
        this.backgroundPic = parcel.readString();
        this.field = parcel.readString();
        // The class loader lets each nested GoodsListBean be resolved while the list is read; a
        // list written as null is read back as null.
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
        return "GoodsListBean{" +
                "type='" + type  + '\'' +
                ", value='" + value + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", backgroundPic='" + backgroundPic + '\'' +
                ", field='" + field + '\'' +
                ", result=" + result +
                '}';
    }
    /**
     * Android calls createFromParcel to rebuild a bean and newArray to allocate typed arrays of
     * the requested size.
     */
    public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
        @Override
        public GoodsListBean createFromParcel(Parcel source) {
            return new GoodsListBean(source);
        }

        @Override
        public GoodsListBean[] newArray(int size) {
            return new GoodsListBean[size];
        }
    };
}
