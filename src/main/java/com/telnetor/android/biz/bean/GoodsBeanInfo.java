/*
 * Holds one goods entry that Gson fills from its @Expose fields and that can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the same
 * eleven fields in the same order, and Parcel finds that constructor through CREATOR when
 * unpacking. A field added to one method must go in at the same position in the other, or every
 * later read takes the wrong bytes.
 */
package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 城市精选商品
 */
public class GoodsBeanInfo implements Parcelable {

    @Expose
    public String id;
    @Expose
    public String title;
    @Expose
    public String image;
    @Expose
    public String cityId;
    @Expose
    public int likeNum;
    @Expose
    public boolean isFavor;
    @Expose
    public ArrayList<String> tags;
    @Expose
    public boolean hasItem;
    @Expose
    public String itemPrice;
    @Expose
    public boolean isEssential;//是否为必吃推荐
    @Expose
    public long gmtModified;

    /**
     * Leaves every field at its Java default (null, 0 or false), so callers fill the public fields
     * themselves.
     */
    public GoodsBeanInfo() {
    }


    /**
     * Reads fields back in exactly the order writeToParcel wrote them.
     */
    public GoodsBeanInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        cityId = in.readString();
        likeNum = in.readInt();
        // isFavor was written as 1 or 0, so any nonzero byte reads back as true.
        isFavor = in.readByte() != 0;
        // tags was written with writeList; readArrayList builds a new ArrayList from it, or
        // returns null when a null list was written.
        tags = in.readArrayList(getClass().getClassLoader());
        hasItem = in.readByte() != 0;
        itemPrice = in.readString();
        isEssential = in.readByte() != 0;
        gmtModified = in.readLong();
    }

    public static final Creator<GoodsBeanInfo> CREATOR = new Creator<GoodsBeanInfo>() {
        @Override
        public GoodsBeanInfo createFromParcel(Parcel in) {
            return new GoodsBeanInfo(in);
        }

        @Override
        public GoodsBeanInfo[] newArray(int size) {
            return new GoodsBeanInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public String toString() {
        // Prints every field; tags goes through ArrayList.toString, so two tags a and b show as
        // tags=[a, b].
        return "GoodsBeanInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", cityId='" + cityId + '\'' +
                ", likeNum=" + likeNum +
                ", isFavor=" + isFavor +
                ", tags=" + tags +
                ", hasItem=" + hasItem +
                ", itemPrice='" + itemPrice + '\'' +
                ", isEssential=" + isEssential +
                ", gmtModified=" + gmtModified +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(cityId);
        dest.writeInt(likeNum);
        // Booleans travel as one byte, 1 for true and 0 for false, which matches the != 0 test in
        // the constructor.
        dest.writeByte((byte) (isFavor ? 1 : 0));
        dest.writeList(tags);
        dest.writeByte((byte) (hasItem ? 1 : 0));
        dest.writeString(itemPrice);
        dest.writeByte((byte) (isEssential ? 1 : 0));
        dest.writeLong(gmtModified);
    }

}
