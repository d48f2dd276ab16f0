package com.telnetor.android.biz.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Holds one goods search result as Gson-exposed fields: city, sales, status, prices kept as
 * strings, names, link, labels, a TitleBean title, an image, and lists of tags and promotion
 * labels.
 */
public class GoodsSearchItemBean implements Parcelable {
    @Expose
    public String cityId;
    @Expose
    public String cityName;
    @Expose
    public int currentSales;

    @Expose
    public int status;
    @Expose
    public String price;
    @Expose
    public String marketPrice;
    @Expose
    public String type;
    @Expose
    public String productName;
    @Expose
    public String url;
    @Expose
    public String productType;
    @Expose
    public String itemLabel;

    @Expose
    public TitleBean title;
    /**
     * Declared as Object, so Gson fills it with its generic types, such as a map for a JSON object
     * or a string for a JSON string. Callers have to check which one arrived.
     */
    @Expose
    public Object image;
    @Expose
    public String imageUrl;


    @Expose
    public ArrayList<String> tagList;
    @Expose
    public ArrayList<String> promoLabels;

    public GoodsSearchItemBean(Parcel parcel) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<GoodsSearchItemBean> CREATOR = new Creator<GoodsSearchItemBean>() {
        @Override
        public GoodsSearchItemBean createFromParcel(Parcel source) {
            return new GoodsSearchItemBean(source);
        }

        @Override
        public GoodsSearchItemBean[] newArray(int size) {
            return new GoodsSearchItemBean[size];
        }
    };

}
