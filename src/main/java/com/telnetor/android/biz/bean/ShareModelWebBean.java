/*
 * Holds the same share fields as ShareModel, but keeps needCallback as an int that starts at 0
 * instead of a boolean. It is filled by Gson from @Expose fields and can be passed as a
 * Parcelable. The Parcel constructor and writeToParcel go through the nine fields in the same
 * order and must be kept in step.
 */
package com.telnetor.android.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ShareModelWebBean implements Parcelable {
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
    public int needCallback = 0;
    @Expose
    public String callbackParams;
    @Expose
    public String nativeUrl;
    @Expose
    public ArrayList<Integer> channels;


    public ShareModelWebBean(Parcel in) {
        title = in.readString();
        comment = in.readString();
        url = in.readString();
        image = in.readString();
        bubble = in.readString();
        needCallback = in.readByte();
        callbackParams = in.readString();
        nativeUrl = in.readString();
        // channels comes back as a new list of boxed Integer values, or null if a null list was
        // written.
        channels = in.readArrayList(getClass().getClassLoader());
    }

    public static final Creator<ShareModelWebBean> CREATOR = new Creator<ShareModelWebBean>() {
        @Override
        public ShareModelWebBean createFromParcel(Parcel in) {
            return new ShareModelWebBean(in);
        }

        @Override
        public ShareModelWebBean[] newArray(int size) {
            return new ShareModelWebBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(comment);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(bubble);
        dest.writeInt(needCallback);
        dest.writeString(callbackParams);
        dest.writeString(nativeUrl);
        dest.writeList(channels);
    }
}
