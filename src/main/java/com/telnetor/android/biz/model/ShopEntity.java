/*
 * Shop record with id, title, coordinates, address, distance, type and city, mapped by Gson and
 * passed as a Parcelable. Coordinates are doubles while distance is a string, so any formatting of
 * distance is done before it arrives here.
 */
package com.telnetor.android.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ShopEntity implements Parcelable {

    @Expose
    public String id;

    @Expose
    public String title;

    @Expose
    public double lat;

    @Expose
    public double lng;

    @Expose
    public String address;

    @Expose
    public String distance;
    @Expose
    public String type;//商家类型

    @Expose
    public String cityId;

    @Expose
    public String cityName;


    public ShopEntity() {
    }

    @Override
    public String toString() {
        return "ShopEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", address='" + address + '\'' +
                ", distance='" + distance + '\'' +
                ", type='" + type + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine values, and the Parcel constructor must read them in this exact sequence.
     * Reading lat and lng as doubles between title and address matters, or every later field
     * shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.address);
        dest.writeString(this.distance);
        dest.writeString(this.type);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
    }

    /**
     * Public, unlike the package-private Parcel constructors in the sibling models, so code
     * outside this package can rebuild a ShopEntity straight from a Parcel.
     */
    public ShopEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.address = in.readString();
        this.distance = in.readString();
        this.type = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();

    }

    /**
     * Android looks up this CREATOR by name to unparcel ShopEntity objects and arrays.
     */
    public static final Parcelable.Creator<ShopEntity> CREATOR = new Parcelable.Creator<ShopEntity>() {
        public ShopEntity createFromParcel(Parcel source) {
            return new ShopEntity(source);
        }

        public ShopEntity[] newArray(int size) {
            return new ShopEntity[size];
        }
    };


}
