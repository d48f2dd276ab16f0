/*
 * Drives the apply-to-be-author screen end to end. It signs in a seeded account, opens the deep
 * link and waits for the server's profile to fill the form. It then edits the signature and
 * submits, and checks that the server record, the request counts and the in-memory user all agree.
 */
package com.telnetor.android.biz.usercenter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;

import org.junit.Test;

/** Job 7: telnetor://applyDesigner fills in my profile through FillUserInfoTask, then applies to be an author. */
public class UserApplyTest extends AppTestCase {

    @Test
    public void theApplicationSavesMyProfileThenApplies() {
        Accounts.signIn(api, "13800000002");
        UserApplyActivity apply = open(Accounts.view("telnetor://applyDesigner"));
        TextView name = apply.findViewById(R.id.et_user_name);
        // The nickname arrives from the server, so the test waits for it before editing; the
        // signature change below is then made to a form that has finished loading.
        waitUntil("the form filled from the server", () -> "小白鞋".contentEquals(name.getText()));
        ((EditText) apply.findViewById(R.id.et_signature)).setText("爱拍照的上海人");
        apply.findViewById(R.id.btn_next).performClick();
        waitUntil("the application", apply::isFinishing);

        JsonObject me = api.store().find("users", "mobile", "13800000002");
        assertEquals("爱拍照的上海人", me.get("introduction").getAsString());
        assertEquals(1, me.get("applyStatus").getAsInt());
        // One hit on each endpoint means one tap sends the profile save once and the application
        // once.
        assertEquals(1, api.hits("/user/fillUserInfo"));
        assertEquals(1, api.hits("/user/applyAuthor"));
        assertEquals(1, CBKApplication.getInstance().getChatManager().getUserInfo().applyStatus);
    }
}
