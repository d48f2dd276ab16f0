/*
 * Covers the password page of LoginsActivity: a wrong password shows an error dialog and a right
 * one logs in. Also covers a forgotten password reset through the SMS check and the
 * change-password screen. openPasswordPage resets the static failure counter and switches the
 * pager to its second page. submit fills in and sends the form, and dialogMessage reports only a
 * dialog that is still showing, so each wait matches the dialog from the current attempt.
 */
package com.telnetor.android.biz.login.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.image.HackyViewPager;
import com.telnetor.android.biz.login.LoginsActivity;
import com.telnetor.android.biz.login.SmsValidationActivity;
import com.telnetor.android.biz.usercenter.ChangePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs 2 and 4: the password page of telnetor://login, and resetting a forgotten password from it. */
public class PasswordLoginTest extends AppTestCase {

    private LoginsActivity openPasswordPage() {
        // failCount is static and outlives any one activity, so it is reset before every fresh
        // screen to keep failures from earlier tests or attempts from changing what the page
        // shows.
        LoginInputFragment.failCount = 0;
        LoginsActivity login = open(Accounts.view("telnetor://login"));
        login.findViewById(R.id.rbtnRight).performClick();
        // Page 1 is the password page. Asserting the index makes a failed switch show up here, not
        // as a missing view later.
        assertEquals(1, ((HackyViewPager) login.findViewById(R.id.view_pager)).getCurrentItem());
        return login;
    }

    /**
     * Only types and clicks; callers wait for the outcome with waitUntil.
     */
    private static void submit(LoginsActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_submit).performClick();
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog stays reachable after dismiss, so a dialog that is not showing counts
        // as null; otherwise the wait could match the dialog from an earlier attempt.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void aWrongPasswordShowsTheErrorDialogAndTheRightOneLogsIn() {
        LoginsActivity login = openPasswordPage();
        submit(login, "13800000001", "abc124");
        waitUntil("the error dialog", () -> "账号或密码错误, 请重新输入".equals(dialogMessage()));
        // Dismissing here is what lets dialogMessage return null until a new dialog appears.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        submit(login, "13800000001", "abc123");
        waitUntil("the login to finish", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(api.store().find("users", "mobile", "13800000001").get("token").getAsString(),
                CBKApplication.getInstance().getDataStore().getToken());
        assertEquals("旅行的猫", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.telnetor.android.login".equals(i.getAction())));
    }

    @Test
    public void aForgottenPasswordIsResetByAnSmsCodeThenOnlyTheNewOneLogsIn() {
        LoginsActivity login = openPasswordPage();
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        login.findViewById(R.id.forget_password).performClick();
        Intent check = nextStarted();
        assertEquals("telnetor://register?type=1", check.getDataString());
        SmsValidationActivity sms = open(new Intent(check));
        assertEquals("13800000001", ((EditText) sms.findViewById(R.id.mobile)).getText().toString());
        // Completing the check is what starts the change-password screen taken next.
        Accounts.passSmsCheck(api, login, check, sms, "13800000001");

        Intent change = nextStarted();
        assertEquals("telnetor://change_password", change.getDataString());
        assertEquals("忘记密码", change.getStringExtra("title"));
        // The login screen closes as soon as the reset screen starts; the later login uses a new
        // one.
        assertTrue(login.isFinishing());
        ChangePasswordActivity password = open(change);
        ((EditText) password.findViewById(R.id.password)).setText("newpw1");
        ((EditText) password.findViewById(R.id.password_confirm)).setText("newpw1");
        password.findViewById(R.id.btn_submit).performClick();
        waitUntil("the new password", password::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen, with failCount reset again, tries both passwords so the test shows the
        // old one is refused and only the new one works.
        LoginsActivity again = openPasswordPage();
        submit(again, "13800000001", "abc123");
        waitUntil("the old password to be refused", () -> "账号或密码错误, 请重新输入".equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        submit(again, "13800000001", "newpw1");
        waitUntil("the login with the new password", again::isFinishing);
    }
}
