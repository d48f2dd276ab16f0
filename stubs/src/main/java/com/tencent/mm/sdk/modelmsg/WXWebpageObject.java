// Stand-in for the WeChat SDK (WXWebpageObject) for this build; not Tencent code.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
