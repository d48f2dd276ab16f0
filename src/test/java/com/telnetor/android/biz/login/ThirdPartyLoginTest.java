package com.telnetor.android.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.tencent.tauth.Tencent;

import org.junit.Test;


/** Job 5: sign in with QQ; the new QQ account is finished on telnetor://bind by binding a phone. */
public class ThirdPartyLoginTest extends AppTestCase {

    @Test
    public void aNewQqAccountBindsAPhoneAndIsLoggedIn() {
        // The Tencent stub is primed with the account the QQ button will return, so this must
        // happen before the click.
        Tencent.signIn("qq-open-7", "QQ旅人", "http://qq.example/7.png");
        LoginsActivity login = open(Accounts.view("telnetor://login"));
        login.findViewById(R.id.login_qq).performClick();
        Intent bind = nextStarted();
        assertEquals("telnetor://bind", bind.getDataString());
        // getIntExtra defaults to 0 here, so a missing "type" extra fails this check instead of
        // passing.
        assertEquals(1, bind.getIntExtra("type", 0));
        assertEquals("qq", bind.getStringExtra("registersType"));
        assertEquals("qq-open-7", bind.getStringExtra("registersData"));

        BindAccountActivity phone = open(new Intent(bind));
        Accounts.bindPhone(api, phone, "13900000001");
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // Without this relayed result the login screen never learns the bind succeeded and stays
        // open.
        shadowOf(login).receiveResult(bind, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        JsonObject user = api.store().find("users", "mobile", "13900000001");
        assertEquals("QQ旅人", user.get("nickname").getAsString());
        // The tpAccounts row for the openId must point at the new user's id, which is how the QQ
        // account is bound to the phone account.
        assertEquals(user.get("id"), api.store().find("tpAccounts", "openId", "qq-open-7").get("userId"));
        assertEquals(user.get("token").getAsString(), CBKApplication.getInstance().getDataStore().getToken());
        assertEquals("QQ旅人", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
    }
}
