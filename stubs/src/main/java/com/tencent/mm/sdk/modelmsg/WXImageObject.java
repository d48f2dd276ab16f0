// Stand-in for the WeChat SDK (WXImageObject) for this build; not Tencent code.
package com.tencent.mm.sdk.modelmsg;

/** An image shared from a local file. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
