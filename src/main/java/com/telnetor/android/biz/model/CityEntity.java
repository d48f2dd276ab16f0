/*
 * City record with id, name, pinyin and alpha strings, read by Gson and passed between components
 * as a Parcelable; CitySection and TravelConfig hold lists of it.
 */
package com.telnetor.android.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CityEntity implements Parcelable {
    @Expose
    public String cid;
    @Expose
    public String cname;
    @Expose
    public String pinyin;
    @Expose
    public String alpha;

    public CityEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cid);
        dest.writeString(this.cname);
        dest.writeString(this.pinyin);
        dest.writeString(this.alpha);
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them: cid, cname, pinyin, alpha.
     * Reordering either side swaps field values without any error.
     */
    CityEntity(Parcel in) {
        this.cid = in.readString();
        this.cname = in.readString();
        this.pinyin = in.readString();
        this.alpha = in.readString();
    }

    public static final Creator<CityEntity> CREATOR = new Creator<CityEntity>() {
        public CityEntity createFromParcel(Parcel source) {
            return new CityEntity(source);
        }

        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };
}
