// Stand-in for the WeChat SDK (WXMediaMessage) for this build; not Tencent code.
package com.tencent.mm.sdk.modelmsg;

/** A shared message: title, description, thumbnail bytes and the shared object. */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries: a web page or an image. */
    public interface IMediaObject {
    }
}
