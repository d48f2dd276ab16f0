// Stand-in for the WeChat SDK (BaseReq) for this build; not Tencent code.
package com.tencent.mm.sdk.modelbase;

/** A request the app sends to WeChat; WeChat hands transaction back unchanged in its answer. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
