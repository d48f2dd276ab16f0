/*
 * Describes one share request that Gson reads from @Expose fields and that can be passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle all nine fields in
 * one fixed order, with needCallback as a single byte and channels as a list of Integer. CREATOR
 * hands the Parcel to the constructor, so both methods must change together.
 */
package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ShareModel implements Parcelable {
    @Expose
    public String title;
    @Expose
    public String comment;
    @Expose
    public String url;
    @Expose
    public String image;
    @Expose
    public String bubble;
    @Expose
    public boolean needCallback;
    @Expose
    public String callbackParams;
    @Expose
    public String nativeUrl;
    @Expose
    public ArrayList<Integer> channels;

    /**
     * Reads the nine fields in writeToParcel's order: title, comment, url, image, bubble,
     * needCallback, callbackParams, nativeUrl, channels.
     */
    public ShareModel(Parcel in) {
        title = in.readString();
        comment = in.readString();
        url = in.readString();
        image = in.readString();
        bubble = in.readString();
        // needCallback was written as 1 or 0, so any nonzero byte reads as true.
        needCallback = in.readByte() != 0;
        callbackParams = in.readString();
        nativeUrl = in.readString();
        // channels was written with writeList; readArrayList rebuilds a new list of the boxed
        // Integer values, or null when a null list was written.
        channels = in.readArrayList(getClass().getClassLoader());
    }

    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            return new ShareModel(in);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ShareModel{" +
                "title='" + title + '\'' +
                ", comment='" + comment + '\'' +
                ", url='" + url + '\'' +
                ", image='" + image + '\'' +
                ", bubble='" + bubble + '\'' +
                ", needCallback=" + needCallback +
                ", callbackParams='" + callbackParams + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(comment);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(bubble);
        // true is stored as 1 and false as 0, matching the != 0 test used when reading.
        dest.writeByte((byte) (needCallback ? 1 : 0));
        dest.writeString(callbackParams);
        dest.writeString(nativeUrl);
        dest.writeList(channels);

    }
}
