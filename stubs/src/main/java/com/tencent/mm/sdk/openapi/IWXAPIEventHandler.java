// Stand-in for the WeChat SDK (IWXAPIEventHandler) for this build; not Tencent code.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** The app's entry activities implement this to receive what WeChat hands on. */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
