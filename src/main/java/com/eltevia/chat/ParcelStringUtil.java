/*
 * Writes and reads strings that may be null in a Parcel by putting a presence flag before each
 * one.
 */
package com.eltevia.chat;

import android.os.Parcel;

public class ParcelStringUtil {
    // A leading int flag (1 = present, 0 = null) precedes the string value.
    public static void writeNullableString(Parcel parcel, String value) {
        if (value != null) {
            parcel.writeInt(1);
            parcel.writeString(value);
        } else {
            parcel.writeInt(0);
        }
    }

    public static String readNullableString(Parcel parcel) {
        // Any flag other than 1 reads as null without consuming a string, so reads must mirror
        // writes exactly, in the same order.
        return parcel.readInt() == 1 ? parcel.readString() : null;
    }
}
