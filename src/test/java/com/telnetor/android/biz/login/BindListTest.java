/*
 * Runs the whole bind list flow for one signed-in user: binding a Weibo account, unbinding it
 * after a confirm dialog, then binding a phone through the bind screen. Each step is checked three
 * ways: in the row's text, in the store's records and in the chat manager's user info. rowValue
 * reads a row the way the user sees it.
 */
package com.telnetor.android.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;


/** Job 6: telnetor://bindlist binds and unbinds a Weibo account and binds a phone to the logged-in user. */
public class BindListTest extends AppTestCase {

    /**
     * Returns the row's text, or "hint:" plus its hint when the text is empty, so an unbound row
     * can be told apart from a bound one.
     */
    private static String rowValue(ListView rows, int position) {
        TextView value = rows(rows).getView(position, null, rows).findViewById(R.id.item_bind_value);
        return value.getText().length() > 0 ? value.getText().toString() : "hint:" + value.getHint();
    }

    @Test
    public void weiboIsBoundThenUnboundAndAPhoneIsBound() {
        JsonObject user = api.store().find("users", "mobile", "13800000005");
        // Removing the mobile from the store record makes the phone row start unbound.
        user.remove("mobile");
        Accounts.signIn(user);
        // Sets the Weibo identity that the bind request then sends.
        SsoHandler.signIn("5550001", "微博达人", "http://weibo.example/1.png");
        BindListActivity screen = open(Accounts.view("telnetor://bindlist"));
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
        assertEquals("hint:马上绑定", rowValue(rows, 3));

        tap(rows, 3);
        waitUntil("the Weibo account to be bound", () -> "微博达人".equals(rowValue(rows, 3)));
        JsonObject weibo = api.store().find("tpAccounts", "openId", "5550001");
        assertEquals(user.get("id"), weibo.get("userId"));
        assertEquals("微博达人", CBKApplication.getInstance().getChatManager().getUserInfo().tpAccounts.get("weibo").tpNickname);

        // A second tap on the now-bound row asks for confirmation in an HttpResultDialog, found by
        // its class name tag.
        tap(rows, 3);
        waitUntil("the unbind question", () -> screen.getSupportFragmentManager().findFragmentByTag(HttpResultDialog.class.getName()) != null);
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(HttpResultDialog.class.getName());
        assertEquals("确定解绑\"微博达人\"吗?", ((TextView) confirm.getDialog().findViewById(R.id.message)).getText().toString());
        confirm.getDialog().findViewById(R.id.http_result_ok).performClick();
        waitUntil("the Weibo account to be unbound", () -> "hint:马上绑定".equals(rowValue(rows, 3)));
        assertNull(api.store().find("tpAccounts", "openId", "5550001"));
        assertFalse(CBKApplication.getInstance().getChatManager().getUserInfo().tpAccounts.containsKey("weibo"));

        tap(rows, 0);
        Intent bind = nextStarted();
        assertEquals("telnetor://bind", bind.getDataString());
        // Row 0 opens the bind screen with type 2 for binding a phone.
        assertEquals(2, bind.getIntExtra("type", 0));
        BindAccountActivity phone = open(new Intent(bind));
        Accounts.bindPhone(api, phone, "13900000002");
        // The bind screen's result is handed back to the list as if returning to it; the test then
        // expects row 0 to show the new phone.
        shadowOf(screen).receiveResult(bind, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // The row masks the middle four digits of the bound number.
        assertEquals("139****0002", rowValue(rows, 0));
        // The record found before binding now holds the new mobile, so the bind updated that same
        // record.
        assertEquals("13900000002", user.get("mobile").getAsString());
        assertEquals("13900000002", CBKApplication.getInstance().getChatManager().getUserInfo().mobile);
    }
}
