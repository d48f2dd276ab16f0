/*
 * Parcelable.Creator that Android uses to rebuild TravelPlaceFormResponse objects from a Parcel.
 * createFromParcel delegates to parseFromParcel, which calls the Parcel constructor. newArray
 * delegates to newPlaceArray, which returns an array of the given size whose slots are all null.
 */
package com.telnetor.android.biz.travel;

import android.os.Parcel;
import android.os.Parcelable;

final class TravelPlaceFormResponseCreator implements Parcelable.Creator<TravelPlaceFormResponse> {


    @Override
    public TravelPlaceFormResponse createFromParcel(final Parcel parcel) {
        return parseFromParcel(parcel);
    }


    public TravelPlaceFormResponse parseFromParcel(final Parcel parcel) {
        return new TravelPlaceFormResponse(parcel);
    }

    @Override
    public TravelPlaceFormResponse[] newArray(final int size) {
        return newPlaceArray(size);
    }


    public TravelPlaceFormResponse[] newPlaceArray(final int size) {
        return (new TravelPlaceFormResponse[size]);
    }


}
