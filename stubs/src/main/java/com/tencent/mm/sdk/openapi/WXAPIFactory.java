// Stand-in for the WeChat SDK (WXAPIFactory) for this build; not Tencent code.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the app's IWXAPI. There is no WeChat app: the stand-in plays it. A request is answered at
 * once and the answer is handed to the app's &lt;package&gt;.wxapi.WXEntryActivity (pay answers to
 * WXPayEntryActivity) by an activity intent, as WeChat does; that activity's handleIntent then
 * gives it to the app's handler.
 * <ul>
 * <li>Sign-in and share complete with the WeChat account a test set with {@link #signIn}, and
 * answer ERR_USER_CANCEL when none is set. A sign-in answer carries a one-time code that the
 * app's server (the API stand-in) exchanges with {@link #exchangeCode}.</li>
 * <li>Pay answers ERR_USER_CANCEL (unpaid) unless the test called {@link #payNextOrder} just
 * before.</li>
 * </ul>
 */
public final class WXAPIFactory {
    private static final String EXTRA = "wxstandin.";

    private static volatile String[] account;
    private static volatile boolean payNext;
    private static final Map<String, String[]> CODES = new ConcurrentHashMap<String, String[]>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    /** The account WeChat is signed in with (a test's call); sign-in and share complete with it. */
    public static void signIn(String openId, String nickname) {
        account = new String[]{openId, nickname};
    }

    /** No account: sign-in and share answer ERR_USER_CANCEL. */
    public static void signOut() {
        account = null;
        payNext = false;
    }

    /** The next pay request is answered paid (ERR_OK); later ones are unpaid again. */
    public static void payNextOrder() {
        payNext = true;
    }

    /** The WeChat server's side: {openId, nickname} of a code handed out by a sign-in, once; else null. */
    public static String[] exchangeCode(String code) {
        return code == null ? null : CODES.remove(code);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (appId == null || req == null) {
                return false;
            }
            String[] user = account;
            Bundle answer = new Bundle();
            answer.putInt(EXTRA + "type", req.getType());
            answer.putString(EXTRA + "transaction", req.transaction);
            String entry = "WXEntryActivity";
            if (req instanceof SendAuth.Req) {
                answer.putString(EXTRA + "state", ((SendAuth.Req) req).state);
                if (user != null) {
                    String code = UUID.randomUUID().toString().replace("-", "");
                    CODES.put(code, user);
                    answer.putString(EXTRA + "code", code);
                }
                answer.putInt(EXTRA + "errCode", user != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            } else if (req instanceof SendMessageToWX.Req) {
                answer.putInt(EXTRA + "errCode", user != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            } else if (req instanceof PayReq) {
                entry = "WXPayEntryActivity";
                answer.putString(EXTRA + "prepayId", ((PayReq) req).prepayId);
                answer.putInt(EXTRA + "errCode", payNext ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                payNext = false;
            } else {
                return false;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(answer);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA + "type")) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA + "type", 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA + "code");
                    auth.state = intent.getStringExtra(EXTRA + "state");
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra(EXTRA + "prepayId");
                    resp = pay;
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA + "errCode", BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(EXTRA + "transaction");
            handler.onResp(resp);
            return true;
        }
    }
}
