/*
 * Checks the profile screen and the signed-in password change against the test API; each test
 * first signs in the seeded account through Accounts. The profile's labels come from that
 * account's stored record. Editing gender or avatar sends a save request, and the tests poll the
 * stored JsonObject until the server side changes. The password change passes through the SMS
 * check screen, driven by Accounts.passSmsCheck, before the password form opens. The last test
 * makes the save answer fail in two ways and expects the same network-error toast both times.
 */
package com.telnetor.android.biz.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.dialog.BottomListDialog;
import com.telnetor.android.biz.login.SmsValidationActivity;
import com.telnetor.android.util.Encryptor;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import standin.api.FilePart;


/** Job 7 (my profile, telnetor://user_info) and the logged-in half of job 4 (change my password). */
public class UserInfoTest extends AppTestCase {

    /**
     * Reads the text of a TextView by id. The cast fails the test if the id belongs to another
     * kind of view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myProfileShowsMeAndSavesGenderAndAvatarOnTheServer() throws IOException {
        Accounts.signIn(api, "13800000001");
        UserInfoActivity profile = open(Accounts.view("telnetor://user_info"));
        assertEquals("旅行的猫", text(profile, R.id.tv_user_name));
        assertEquals("女", text(profile, R.id.tv_gender));
        assertEquals("上海", text(profile, R.id.tv_city));
        assertEquals("周末带娃到处走", text(profile, R.id.tv_signature));
        assertEquals("还没有添加小孩", text(profile, R.id.kid_detail));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_modify_pwd).getVisibility());

        profile.findViewById(R.id.rl_gender).performClick();
        // The gender list is a BottomListDialog fragment tagged with its class name. It appears
        // later, so the test polls before looking it up.
        waitUntil("the gender list", () -> profile.getSupportFragmentManager().findFragmentByTag(BottomListDialog.class.getName()) != null);
        DialogFragment genders = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag(BottomListDialog.class.getName());
        ((ListView) genders.getDialog().findViewById(R.id.status_list)).performItemClick(null, 0, 0);
        // The record is fetched once and then polled, which relies on the save changing this same
        // object in the store. Row 0 stores sex "1", and the label then shows the matching gender.
        JsonObject me = api.store().find("users", "mobile", "13800000001");
        waitUntil("the gender to be saved", () -> "1".equals(me.get("sex").getAsString()));
        assertEquals("男", text(profile, R.id.tv_gender));

        profile.findViewById(R.id.ll_user_avatar).performClick();
        Intent pick = nextStarted();
        assertTrue(pick.getBooleanExtra("crop", false));
        // A real 40x40 JPEG is written to the cache so the upload has a non-empty file to send.
        File photo = new File(app.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("crop_path", photo.getPath()));
        // Waits until the avatar path is a new one under /files/ rather than the seeded
        // avatar1.jpg, then checks that the stored file has bytes.
        waitUntil("the avatar to be uploaded", () -> me.get("avatar").getAsString().startsWith("/files/") && !me.get("avatar").getAsString().equals("/files/avatar1.jpg"));
        assertTrue(api.store().file(me.get("avatar").getAsString()).length > 0);
        // The locally kept user info also has to pick up the new avatar path, which the poll
        // checks by suffix.
        waitUntil("the stored user to have it", () -> CBKApplication.getInstance().getChatManager().getUserInfo().icon.endsWith(me.get("avatar").getAsString()));
    }

    @Test
    public void myPasswordIsChangedAfterAnSmsCheck() {
        Accounts.signIn(api, "13800000001");
        UserInfoActivity profile = open(Accounts.view("telnetor://user_info"));
        profile.findViewById(R.id.tv_modify_pwd).performClick();
        Intent check = nextStarted();
        // The password change opens the register link with type 1 for its SMS check.
        assertEquals("telnetor://register?type=1", check.getDataString());
        SmsValidationActivity sms = open(new Intent(check));
        Accounts.passSmsCheck(api, profile, check, sms, "13800000001");

        Intent change = nextStarted();
        assertEquals("修改密码", change.getStringExtra("title"));
        ChangePasswordActivity password = open(change);
        ((EditText) password.findViewById(R.id.password)).setText("abc12");
        ((EditText) password.findViewById(R.id.password_confirm)).setText("abc12");
        // abc12 is refused before any request, so no reset call reaches the server.
        password.findViewById(R.id.btn_submit).performClick();
        assertEquals(0, api.hits("/user/resetpwWOLogin"));
        ((EditText) password.findViewById(R.id.password)).setText("mine42");
        ((EditText) password.findViewById(R.id.password_confirm)).setText("mine42");
        password.findViewById(R.id.btn_submit).performClick();
        waitUntil("the new password", password::isFinishing);
        JsonObject me = api.store().find("users", "mobile", "13800000001");
        // The server holds the Encryptor form of the new password, and the token saved on the
        // device has to equal the one the server now holds.
        assertEquals(Encryptor.getInstance().encrypt("mine42"), me.get("password").getAsString());
        assertEquals(me.get("token").getAsString(), CBKApplication.getInstance().getDataStore().getToken());
    }

    @Test
    public void aSaveWithNoAnswerOrAnAnswerThatIsNotJsonSaysNetworkError() {
        Accounts.signIn(api, "13800000001");
        UserInfoActivity profile = open(Accounts.view("telnetor://user_info"));
        api.route("/user/fillUserInfo", call -> new FilePart(null, "text/html", "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8)));
        // Runs the same save twice: once against the served URL, whose route answers with HTML,
        // and once against an unreachable address.
        String served = ApiPaths.baseUrl;
        for (String baseUrl : new String[]{served, unreachableUrl()}) {
            ApiPaths.baseUrl = baseUrl;
            // Clearing toasts keeps the first round's toast from satisfying the second round's
            // wait.
            ShadowToast.reset();
            profile.findViewById(R.id.rl_gender).performClick();
            waitUntil("the gender list", () -> profile.getSupportFragmentManager().findFragmentByTag(BottomListDialog.class.getName()) != null);
            DialogFragment genders = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag(BottomListDialog.class.getName());
            ((ListView) genders.getDialog().findViewById(R.id.status_list)).performItemClick(null, 0, 0);
            waitUntil("the error at " + baseUrl, () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
