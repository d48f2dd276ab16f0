// Stand-in for the WeChat SDK (BaseResp) for this build; not Tencent code.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a BaseReq, handed to the app's entry activity. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
