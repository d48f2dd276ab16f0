package com.eltevia.chat;

import android.os.Parcel;
import android.os.Parcelable;

/** User.CREATOR: rebuilds a User from the parcel written by User.writeToParcel. */
class UserCreator implements Parcelable.Creator<User> {

    @Override
    public User createFromParcel(Parcel parcel) {
        return new User(parcel);
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }
}
