/*
 * Drives the phone-number page of LoginsActivity against the test backend in `api`, from the first
 * submit that asks for an SMS code to a finished login. One test types the code read back from the
 * backend, first altered so it is refused and then as sent; the other delivers the code inside a
 * simulated SMS_RECEIVED broadcast built by smsPdu. Both wait on background replies with
 * waitUntil, then check the activity result, the stored token and the chat user info.
 */
package com.telnetor.android.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.api.AccountRoutes;

/** Job 1: log in with the phone and an SMS code on the first page of telnetor://login. */
public class PhoneLoginTest extends AppTestCase {

    @Test
    public void aCodeSentToThePhoneLogsInAndAWrongOneIsRefused() {
        LoginsActivity login = open(Accounts.view("telnetor://login"));
        EditText phone = login.findViewById(R.id.phone_number);
        Button submit = login.findViewById(R.id.login_submit);
        phone.setText("13800000002");
        submit.performClick();
        // Submitting with only a number asks for a code. The wait needs both the code recorded by
        // the backend and the submit button enabled again, because the toast and the countdown
        // label checked next appear only after the reply.
        waitUntil("the code to be sent", () -> AccountRoutes.smsCode(api, "13800000002") != null && submit.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Button getCode = login.findViewById(R.id.phone_get_code);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("重新获取("));

        EditText code = login.findViewById(R.id.phone_code);
        String sent = AccountRoutes.smsCode(api, "13800000002");
        // A wrong code is one of two six-digit strings chosen to differ from the sent one: if
        // "000000" was sent, "111111" is typed, otherwise "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        submit.performClick();
        waitUntil("the wrong code to be refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(submit.isEnabled());
        // No token may be stored after a refusal, so the token check further down proves that only
        // the correct code logged in.
        assertFalse(CBKApplication.getInstance().getDataStore().hasToken());

        code.setText(sent);
        submit.performClick();
        waitUntil("the login to finish", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(api.store().find("users", "mobile", "13800000002").get("token").getAsString(),
                CBKApplication.getInstance().getDataStore().getToken());
        assertEquals("小白鞋", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
        // The login broadcast must reach the application, not just the activity result, so other
        // screens can react to the new session.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.telnetor.android.login".equals(i.getAction())));
    }

    /** A GSM SMS-DELIVER PDU from 106900 with the text in UCS-2, as the phone hands it to receivers. */
    private static byte[] smsPdu(String text) {
        // Each character of the Basic Multilingual Plane becomes two bytes in UTF-16BE, so a
        // 4-character text gives an 8-byte body.
        byte[] body = text.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        // The header is 17 bytes and its last byte is the body length in bytes. The cast keeps
        // only the low eight bits, so the text must encode to at most 255 bytes.
        byte[] head = {0x00, 0x04, 0x06, (byte) 0x81, 0x01, 0x69, 0x00, 0x00, 0x08,
                0x51, 0x60, 0x21, 0x01, 0x00, 0x00, 0x23, (byte) body.length};
        // copyOf returns the header padded with zeros to the full length, and arraycopy then fills
        // that tail with the body.
        byte[] pdu = java.util.Arrays.copyOf(head, head.length + body.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        return pdu;
    }

    @Test
    public void theCodeInAnIncomingSmsIsFilledInAndLogsIn() {
        LoginsActivity login = open(Accounts.view("telnetor://login"));
        ((EditText) login.findViewById(R.id.phone_number)).setText("13800000003");
        login.findViewById(R.id.login_submit).performClick();
        waitUntil("the code to be sent", () -> AccountRoutes.smsCode(api, "13800000003") != null);
        String sent = AccountRoutes.smsCode(api, "13800000003");

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The "pdus" extra holds an Object array with one byte array per PDU. The code sits inside
        // surrounding text, so the app must pick it out of the message.
        sms.putExtra("pdus", new Object[]{smsPdu("【示例应用】验证码:" + sent + "，5分钟内有效")});
        app.sendBroadcast(sms);
        // Nothing is clicked after the broadcast, so the screen can finish only if the app fills
        // in the received code and submits it itself.
        waitUntil("the login by the received code", login::isFinishing);
        assertEquals(sent, ((EditText) login.findViewById(R.id.phone_code)).getText().toString());
        assertEquals("Momo", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
    }
}
