/*
 * Place entry with a name, a title, a comment and image lists, mapped by Gson and parcelled
 * between components. writeToParcel writes six fields and the Parcel constructor reads them back
 * in the same order, so any edit must change both together.
 */
package com.telnetor.android.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PlaceFeature implements Parcelable {


    @Expose
    public String name;

    @Expose
    public String title;

    @Expose
    public ArrayList<String> images;

    @Expose
    public String comment;

    @Expose
    public ArrayList<String> removedImage;

    /**
     * Starts as an empty list, so a freshly built instance has a non-null commentList; the Parcel
     * constructor replaces it with whatever list was written.
     */
    @Expose
    public ArrayList<String> commentList = new ArrayList<String>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PlaceFeature{" +
                "name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", images=" + images +
                ", comment='" + comment + '\'' +
                ", removedImage=" + removedImage +
                ", commentList=" + commentList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeList(this.images);
        dest.writeString(this.comment);
        dest.writeList(this.removedImage);
        dest.writeList(this.commentList);
    }

    public PlaceFeature() {
    }

    PlaceFeature(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        // readArrayList needs a class loader to rebuild list elements; this class's loader is
        // enough because the lists are declared to hold Strings.
        this.images = in.readArrayList(getClass().getClassLoader());
        this.comment = in.readString();
        this.removedImage = in.readArrayList(getClass().getClassLoader());
        this.commentList = in.readArrayList(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<PlaceFeature> CREATOR = new Parcelable.Creator<PlaceFeature>() {
        public PlaceFeature createFromParcel(Parcel source) {
            return new PlaceFeature(source);
        }

        public PlaceFeature[] newArray(int size) {
            return new PlaceFeature[size];
        }
    };
    public int lines;
}
