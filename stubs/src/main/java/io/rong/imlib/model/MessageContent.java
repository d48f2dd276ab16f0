// Stand-in for the Rong IM SDK (MessageContent) for this build; not Rong code.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Base of every message type. A concrete type encodes itself to bytes with encode() and is
 * rebuilt from those bytes by its (byte[]) constructor; subclasses also implement writeToParcel
 * (and usually a CREATOR).
 */
public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }
}
