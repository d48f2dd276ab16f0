/*
 * Signs in with WeChat for an account that is already bound, so no bind screen appears. A
 * tpAccounts row linking the openId to an existing user is stored first, and the WeChat stub is
 * primed with the same openId. The entry activity started by the button is then opened, and the
 * login screen must finish with that user's token and chat info.
 */
package com.telnetor.android.biz.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

/** Job 5: sign in with WeChat; its answer reaches WXEntryActivity, whose broadcast logs in a bound account. */
public class WeChatLoginTest extends AppTestCase {

    @Test
    public void aBoundWeChatAccountLogsIn() {
        // The row links the WeChat openId to this user's id, which makes the account count as
        // already bound.
        JsonObject momo = api.store().find("users", "mobile", "13800000003");
        JsonObject wechat = new JsonObject();
        wechat.addProperty("tpType", "wechat");
        wechat.addProperty("openId", "wx-open-3");
        wechat.addProperty("tpNickname", "Momo");
        wechat.add("userId", momo.get("id"));
        api.store().add("tpAccounts", wechat);
        WXAPIFactory.signIn("wx-open-3", "Momo");

        LoginsActivity login = open(Accounts.view("telnetor://login"));
        login.findViewById(R.id.login_weixin).performClick();
        // The login is awaited only after the entry screen has been opened from the intent the
        // button started.
        WXEntryActivity entry = open(nextStarted());
        waitUntil("the login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(momo.get("token").getAsString(), CBKApplication.getInstance().getDataStore().getToken());
        assertEquals("Momo", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
        // The entry screen must close itself once its job is done.
        assertEquals(true, entry.isFinishing());
    }
}
