/*
 * Helpers that sign the app in from the server's own login answer, build view intents, and drive
 * the SMS and phone-binding screens by typing the code the server recorded for a mobile. Each
 * screen step clicks and then waits with AppTestCase.waitUntil for the server or the activity to
 * react.
 */
package com.telnetor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.login.BindAccountActivity;
import com.telnetor.android.biz.login.SmsValidationActivity;
import com.telnetor.android.biz.my.bean.UserInfoBean;

import standin.api.AccountRoutes;
import standin.api.ApiServer;

/** Test helpers for the accounts: a signed-in user as the login listeners leave it, the app's URIs. */
public final class Accounts {
    private Accounts() {
    }

    /** The stand-in's user with this mobile gets a token; the app stores it and the user as a login does. */
    public static UserInfoBean signIn(ApiServer api, String mobile) {
        // Looks the user up in the server's store by mobile.
        return signIn(api.store().find("users", "mobile", mobile));
    }

    /** The same for a user of the stand-in's store: the user as the stand-in's login answers it. */
    public static UserInfoBean signIn(JsonObject user) {
        JsonObject view = AccountRoutes.logIn(ApiServer.current(), user);
        // The app's own Gson parses the login view into UserInfoBean.
        UserInfoBean info = CBKApplication.getInstance().getGson().fromJson(view, UserInfoBean.class);
        CBKApplication.getInstance().getDataStore().setToken(info.token);
        CBKApplication.getInstance().getChatManager().setUserInfo(info);
        return info;
    }

    public static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * On the SMS check the caller started with check: asks for a code, types the one the stand-in
     * sent to the mobile, submits, and hands the screen's result back to the caller.
     */
    public static void passSmsCheck(ApiServer api, Activity caller, Intent check, SmsValidationActivity sms, String mobile) {
        ((EditText) sms.findViewById(R.id.mobile)).setText(mobile);
        sms.findViewById(R.id.get_validation_code).performClick();
        // The code request runs asynchronously; a code recorded on the server shows that it went
        // out.
        AppTestCase.waitUntil("the code", () -> AccountRoutes.smsCode(api, mobile) != null);
        ((EditText) sms.findViewById(R.id.validation_code)).setText(AccountRoutes.smsCode(api, mobile));
        sms.findViewById(R.id.btn_submit).performClick();
        AppTestCase.waitUntil("the code check", sms::isFinishing);
        // The SMS screen's result code and intent are passed to the caller's onActivityResult
        // through its shadow.
        shadowOf(caller).receiveResult(check, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
    }

    /** On telnetor://bind: types the mobile, asks for a code, types the one sent, submits and waits for the screen to close. */
    public static void bindPhone(ApiServer api, BindAccountActivity bind, String mobile) {
        ((EditText) bind.findViewById(R.id.phone_number)).setText(mobile);
        // The same button first asks for the code and, once the code is typed, submits it.
        bind.findViewById(R.id.login_submit).performClick();
        AppTestCase.waitUntil("the code", () -> AccountRoutes.smsCode(api, mobile) != null);
        ((EditText) bind.findViewById(R.id.phone_code)).setText(AccountRoutes.smsCode(api, mobile));
        bind.findViewById(R.id.login_submit).performClick();
        AppTestCase.waitUntil("the phone to be bound", bind::isFinishing);
    }
}
