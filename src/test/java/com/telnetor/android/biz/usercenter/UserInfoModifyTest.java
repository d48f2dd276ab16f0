/*
 * Exercises the nickname editor. A nickname already held by another seeded user must be refused
 * with a toast before any save. A free one must be saved on the server, copied into the chat
 * manager's user, announced by a profile-update broadcast and returned with RESULT_OK.
 */
package com.telnetor.android.biz.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 7: editing my nickname checks it on checkNickname, then FillUserInfoTask saves it on the stand-in. */
public class UserInfoModifyTest extends AppTestCase {

    @Test
    public void aTakenNicknameIsRefusedAndAFreeOneIsSaved() {
        Accounts.signIn(api, "13800000001");
        // The type extra picks which field the editor works on; here it is the nickname, so
        // et_user_name starts with the signed-in user's current name.
        UserInfoModifyActivity modify = open(new Intent(app, UserInfoModifyActivity.class).putExtra("type", "nickname"));
        EditText name = modify.findViewById(R.id.et_user_name);
        assertEquals("旅行的猫", name.getText().toString());

        name.setText("小白鞋");
        modify.findViewById(R.id.lfib_navigation_bar_right).performClick();
        waitUntil("the nickname check", () -> "该昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        // Zero saves shows that the refusal happens at the check step, before the profile save
        // request is made.
        assertEquals(0, api.hits("/user/fillUserInfo"));

        name.setText("猫在旅行");
        modify.findViewById(R.id.lfib_navigation_bar_right).performClick();
        waitUntil("the profile to be saved", modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals(1, api.hits("/user/fillUserInfo"));
        assertEquals("猫在旅行", api.store().find("users", "mobile", "13800000001").get("nickname").getAsString());
        // The city is checked too: saving the nickname must leave the rest of the stored profile
        // as it was.
        assertEquals("上海", api.store().find("users", "mobile", "13800000001").get("city").getAsString());
        assertEquals("猫在旅行", CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
        // Robolectric records every broadcast sent through the application, so any match in that
        // history is enough, whatever was sent before it.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.telnetor.android.updateUserProfile".equals(i.getAction())));
    }
}
