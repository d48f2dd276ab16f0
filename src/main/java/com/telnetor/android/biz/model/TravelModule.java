/*
 * Tagged set of four TravelModuleItem lists, read by Gson and parcelled between components. Its
 * JSON key for tag is tagName because of @SerializedName. writeToParcel and the Parcel constructor
 * use the same order: tag, then the hotel, food, other and leisure lists.
 */
package com.telnetor.android.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelModule implements Parcelable {
    @Expose
    @SerializedName("tagName")
    public String tag;
    @Expose
    public List<TravelModuleItem> hotelModules;
    @Expose
    public List<TravelModuleItem> foodModules;
    @Expose
    public List<TravelModuleItem> otherModules;
    @Expose
    public List<TravelModuleItem> leisureModules;

    public TravelModule() {
    }

    /**
     * The lists are created before reading because readTypedList fills an existing list instead of
     * returning one. Each list must be read in the order it was written, or items land in the
     * wrong group.
     */
    public TravelModule(Parcel in) {
        this.tag = in.readString();
        this.hotelModules = Lists.newArrayList();
        this.foodModules = Lists.newArrayList();
        this.otherModules = Lists.newArrayList();
        this.leisureModules = Lists.newArrayList();
        in.readTypedList(hotelModules, TravelModuleItem.CREATOR);
        in.readTypedList(foodModules, TravelModuleItem.CREATOR);
        in.readTypedList(otherModules, TravelModuleItem.CREATOR);
        in.readTypedList(leisureModules, TravelModuleItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeTypedList(hotelModules);
        dest.writeTypedList(foodModules);
        dest.writeTypedList(otherModules);
        dest.writeTypedList(leisureModules);
    }

    public static final Creator<TravelModule> CREATOR = new Creator<TravelModule>() {
        public TravelModule createFromParcel(Parcel source) {
            return new TravelModule(source);
        }

        public TravelModule[] newArray(int size) {
            return new TravelModule[size];
        }
    };

}
