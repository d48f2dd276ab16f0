/*
 * User model that Gson fills from the friend-list JSON through JsonListParser, and that can be
 * carried in a Parcel. Its Parcel form is seven nullable strings, each with ParcelStringUtil's
 * presence flag, followed by the status int. The Parcel constructor and writeToParcel must keep
 * that field order, and CREATOR rebuilds instances through UserCreator.
 */
package com.eltevia.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class User implements Parcelable, Serializable {
    private String userId;
    private String name;
    private String portraitUri;
    private String nickname;
    private String region;
    private String phone;
    private String email;
    private int status;
    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
    public String getPortraitUri() {
        return portraitUri;
    }
    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every string field null and status at 0.
     */
    public User() {
    }
    public String getEmail() {
        return email;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be inserted at the same
     * position in both methods, or every later field shifts.
     */
    public User(Parcel parcel) {
        this.userId = ParcelStringUtil.readNullableString(parcel);
        this.name = ParcelStringUtil.readNullableString(parcel);
        this.portraitUri = ParcelStringUtil.readNullableString(parcel);
        this.nickname = ParcelStringUtil.readNullableString(parcel);
        this.region = ParcelStringUtil.readNullableString(parcel);
        this.phone = ParcelStringUtil.readNullableString(parcel);
        this.email = ParcelStringUtil.readNullableString(parcel);
        // status is a plain int with no presence flag, and it is always read last.
        this.status = parcel.readInt();
    }
    public void writeToParcel(Parcel parcel, int i) {
        ParcelStringUtil.writeNullableString(parcel, userId);
        ParcelStringUtil.writeNullableString(parcel, name);
        ParcelStringUtil.writeNullableString(parcel, portraitUri);
        ParcelStringUtil.writeNullableString(parcel, nickname);
        ParcelStringUtil.writeNullableString(parcel, region);
        ParcelStringUtil.writeNullableString(parcel, phone);
        ParcelStringUtil.writeNullableString(parcel, email);
        parcel.writeInt(status);
    }
    /**
     * Android finds this static field by the name CREATOR when rebuilding a User from a Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new UserCreator();
}
