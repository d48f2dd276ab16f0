/*
 * Checks the rules beneath the account screens: local phone and SMS code checks that stop requests
 * before they are sent, the login gate on adding a travel, and how the server's 203, 201 and bind
 * answers reach the user. Accounts builds view intents and signs users in, and SsoHandler.signIn
 * sets the Weibo identity the screens then receive. The third test runs register, bind list and
 * Weibo login in order, each step setting up state for the next.
 */
package com.telnetor.android.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.app.home.HomeActivity;
import com.telnetor.android.util.Validator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: phone and code checks, the login gate, the 201/209/203 answers. */
public class AccountRulesTest extends AppTestCase {

    @Test
    public void phoneNumbersAndSmsCodesAreCheckedBeforeAnythingIsSent() {
        // Eleven digits starting with 1 pass; ten digits, or a leading 2, fail.
        assertTrue(Validator.isPhoneNumber("13800000001"));
        assertFalse(Validator.isPhoneNumber("1380000000"));
        assertFalse(Validator.isPhoneNumber("23800000001"));
        SmsValidationActivity sms = open(Accounts.view("telnetor://register?type=0"));
        // Six digits pass; five digits or null fail.
        assertTrue(sms.isValidCode("123456"));
        assertFalse(sms.isValidCode("12345"));
        assertFalse(sms.isValidCode(null));

        EditText mobile = sms.findViewById(R.id.mobile);
        EditText code = sms.findViewById(R.id.validation_code);
        mobile.setText("1380000");
        sms.findViewById(R.id.get_validation_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        mobile.setText("13900000004");
        code.setText("12345");
        sms.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // An empty request log shows that both checks stopped the flow before any request.
        assertEquals(0, api.requestLog().size());
    }

    @Test
    public void addingATravelWithoutATokenOpensLoginFirst() {
        HomeActivity home = open(Accounts.view("telnetor://home"));
        // The right navigation button inside the home's container starts the add-travel flow.
        home.findViewById(R.id.fl_container).findViewById(R.id.lfib_navigation_bar_right).performClick();
        Intent login = nextStarted();
        assertEquals("telnetor://login", login.getDataString());
        assertTrue(open(login) instanceof LoginsActivity);

        // After signing in, the same button goes straight to adding a travel.
        Accounts.signIn(api, "13800000001");
        home.findViewById(R.id.fl_container).findViewById(R.id.lfib_navigation_bar_right).performClick();
        assertEquals("telnetor://addtravel", nextStarted().getDataString());
    }

    @Test
    public void theServersNotLoggedInNotBoundAndAlertAnswersReachTheUser() {
        SmsValidationActivity register = open(Accounts.view("telnetor://register?type=0"));
        ((EditText) register.findViewById(R.id.mobile)).setText("13800000001");
        register.findViewById(R.id.get_validation_code).performClick();
        TextView getCode = register.findViewById(R.id.get_validation_code);
        // Registering a number already in the store gets the 203 answer, shown as a toast; the
        // countdown then stops and re-enables the button.
        waitUntil("the 203 answer", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the countdown to stop", () -> getCode.isEnabled() && "重新获取".contentEquals(getCode.getText()));

        JsonObject user = api.store().find("users", "mobile", "13800000003");
        Accounts.signIn(user);
        // The app still holds the user as signed in while the store record loses its token, so the
        // server answers the bind with 201.
        user.remove("token");
        SsoHandler.signIn("5550002", "微博旅人", "http://weibo.example/2.png");
        BindListActivity bindList = open(Accounts.view("telnetor://bindlist"));
        ListView rows = ((PullToRefreshListView) bindList.findViewById(R.id.list)).getRefreshableView();
        // Row 3 is the Weibo row; tapping it sends the bind that gets the 201 answer.
        tap(rows, 3);
        waitUntil("the 201 answer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // With the token cleared, a Weibo login whose id has no account starts the bind screen,
        // carrying the type and the Weibo id.
        CBKApplication.getInstance().getDataStore().clearToken();
        LoginsActivity login = open(Accounts.view("telnetor://login"));
        login.findViewById(R.id.login_weibo).performClick();
        Intent bind = nextStarted();
        assertEquals("weibo", bind.getStringExtra("registersType"));
        assertEquals("5550002", bind.getStringExtra("registersData"));
        BindAccountActivity skip = open(new Intent(bind));
        // Skipping the phone creates a new account: the screen finishes with RESULT_OK, and the
        // Weibo nickname and the new user's token become current.
        skip.findViewById(R.id.right_btn).performClick();
        waitUntil("the new account", skip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(skip).getResultCode());
        assertEquals("微博旅人", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
        assertEquals(api.store().find("users", "nickname", "微博旅人").get("token").getAsString(),
                CBKApplication.getInstance().getDataStore().getToken());
    }
}
