/*
 * Walks the home screen's side menu through both states. Signed out, it shows the ll_logout block
 * with login and register entries, and register hands the SMS check's token and mobile on to the
 * password screen. After a login broadcast it shows the user's name in ll_login, and that block
 * and the list items open their screens.
 */
package com.telnetor.android.biz.usercenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.home.HomeActivity;
import com.telnetor.android.biz.login.LoginsActivity;
import com.telnetor.android.biz.setting.FeedbackActivity;

import org.junit.Test;

/** Job 10: the home screen's side menu shows the login and register entries or the user, and opens its items. */
public class ProfileMenuTest extends AppTestCase {

    @Test
    public void theMenuOffersLoginAndRegisterThenShowsTheUserAndOpensItsItems() {
        HomeActivity home = open(Accounts.view("telnetor://home"));
        View menu = home.findViewById(R.id.fl_menu);
        // No one is signed in yet, so the ll_logout block shows and ll_login is gone.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_logout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_login).getVisibility());

        menu.findViewById(R.id.tv_login).performClick();
        assertTrue(open(nextStarted()) instanceof LoginsActivity);

        menu.findViewById(R.id.tv_register).performClick();
        Intent register = nextStarted();
        assertEquals("telnetor://register?type=0", register.getDataString());
        Intent checked = new Intent().putExtra("token", "t1").putExtra("mobile", "13900000003");
        // The register check's answer is faked with a token and a mobile; the menu must pass both
        // on in the query of the register_pwd link it starts next.
        shadowOf(home).receiveResult(register, Activity.RESULT_OK, checked);
        assertEquals("telnetor://register_pwd?token=t1&mobile=13900000003", nextStarted().getDataString());

        Accounts.signIn(api, "13800000001");
        // Signing in on the server alone doesn't change the menu; the login broadcast is what
        // makes it reload and show the user.
        home.sendBroadcast(new Intent("com.telnetor.android.login"));
        waitUntil("the user in the menu", () -> menu.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, menu.findViewById(R.id.ll_logout).getVisibility());
        assertEquals("旅行的猫", ((TextView) menu.findViewById(R.id.tv_user_name)).getText().toString());
        menu.findViewById(R.id.ll_login).performClick();
        assertEquals("telnetor://myInfo", nextStarted().getDataString());

        ListView items = menu.findViewById(R.id.lv_content);
        // Position 2 in the menu list opens feedback, as the started screen shows.
        items.performItemClick(null, 2, 2);
        assertTrue(open(nextStarted()) instanceof FeedbackActivity);
    }
}
