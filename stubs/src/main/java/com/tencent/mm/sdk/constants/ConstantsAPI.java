// Stand-in for the WeChat SDK (ConstantsAPI) for this build; not Tencent code.
package com.tencent.mm.sdk.constants;

/** The request/response types the app compares getType() with. */
public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
