/*
 * Walks registration for a mobile number with no account: the register button on LoginsActivity
 * starts the SMS check with type=0, Accounts.passSmsCheck completes it, and the password page that
 * follows creates the password and logs in. Each started screen is taken with nextStarted and
 * opened by hand. The clicks and the nextStarted calls must therefore follow the order in which
 * the app starts activities.
 */
package com.telnetor.android.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.usercenter.UserRegisterActivity;
import com.telnetor.android.util.Encryptor;

import org.junit.Test;


/** Job 3: register from the login screen: SMS check with the agreement box, then the password. */
public class RegisterTest extends AppTestCase {

    @Test
    public void aNewMobileIsCheckedBySmsThenGetsItsPasswordAndIsLoggedIn() {
        LoginsActivity login = open(Accounts.view("telnetor://login"));
        ((EditText) login.findViewById(R.id.phone_number)).setText("13900000009");
        login.findViewById(R.id.register).performClick();
        Intent check = nextStarted();
        assertEquals("telnetor://register?type=0", check.getDataString());
        SmsValidationActivity sms = open(new Intent(check));
        CheckBox agree = sms.findViewById(R.id.checkbox);
        // The box starts ticked. The first click unticks it and must disable submit, and the
        // second ticks it again and must enable it, so both states of the agreement rule are
        // covered.
        agree.performClick();
        assertFalse(sms.findViewById(R.id.btn_submit).isEnabled());
        agree.performClick();
        assertTrue(sms.findViewById(R.id.btn_submit).isEnabled());
        // The password intent taken by the next nextStarted is started by this step, so the step
        // must run first.
        Accounts.passSmsCheck(api, login, check, sms, "13900000009");

        Intent setPassword = nextStarted();
        // Only the prefix is compared because the token in the query is generated by the backend.
        assertTrue(setPassword.getDataString().startsWith("telnetor://register_pwd?token="));
        UserRegisterActivity register = open(setPassword);
        ((EditText) register.findViewById(R.id.password)).setText("secret9");
        ((EditText) register.findViewById(R.id.password_confirm)).setText("secret9");
        register.findViewById(R.id.btn_submit).performClick();
        Intent apply = nextStarted();
        assertEquals("telnetor://applyDesigner", apply.getDataString());
        assertTrue(register.isFinishing());
        // The backend must hold Encryptor's output for the typed password, not the plain text.
        assertEquals(Encryptor.getInstance().encrypt("secret9"),
                api.store().find("users", "mobile", "13900000009").get("password").getAsString());
        assertEquals(api.store().find("users", "mobile", "13900000009").get("token").getAsString(),
                CBKApplication.getInstance().getDataStore().getToken());
        // The chat user info must carry the newly registered mobile, which shows the session was
        // set up right after registration.
        assertEquals("13900000009", CBKApplication.getInstance().getChatManager().getUserInfo().mobile);
    }
}
