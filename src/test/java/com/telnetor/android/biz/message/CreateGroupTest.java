package com.telnetor.android.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.R;
import com.telnetor.android.util.PreferenceStore;

import io.rong.imkit.RongIM;
import io.rong.imlib.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The IM test panel (CreateGroupAcivity): token, join, info and opening one's own group. */
public class CreateGroupTest extends MessageTestCase {

    CreateGroupAcivity openPanel() {
        // setup runs create, start and resume, so the views exist as soon as the panel is
        // returned.
        return Robolectric.buildActivity(CreateGroupAcivity.class).setup().get();
    }

    @Test
    public void thePanelFetchesATokenConnectsJoinsAndCreatesAGroup() throws IOException {
        JsonObject wang = api.store().find("users", "id", WANG);
        // The user must be signed in before the panel opens, because the token request is made for
        // the signed-in user.
        Accounts.signIn(wang);
        CreateGroupAcivity panel = openPanel();
        assertEquals("开通群聊", ((TextView) panel.findViewById(R.id.page_title)).getText().toString());

        panel.findViewById(R.id.get_TOKEN).performClick();
        // RongIM.getInstance can be null until the client is set up, so it is checked before
        // asking for the user id.
        waitUntil("the IM connection", () -> RongIM.getInstance() != null
                && WANG.equals(RongIM.getInstance().getRongIMClient().getUserId()));
        // With a default of "", a missing key fails the equality check below instead of matching a
        // null.
        String token = PreferenceStore.getInstance(app).getString("rong_im_token", "");
        assertEquals(wang.get("imToken").getAsString(), token);
        assertEquals("获取TOKEN成功:" + token, ShadowToast.getTextOfLatestToast());
        // ChatServer maps the token back to its owner, which proves the stored token belongs to
        // WANG.
        assertEquals(WANG, ChatServer.userOf(token));

        panel.findViewById(R.id.join_Group).performClick();
        Intent chat = nextStarted();
        assertEquals("telnetor://chat_group", chat.getDataString());
        assertEquals(WEEKEND, chat.getStringExtra("groupId"));
        assertEquals("上海周末去哪儿", chat.getStringExtra("groupName"));
        assertTrue(ChatServer.members(WEEKEND).contains(WANG));

        panel.findViewById(R.id.info_Group).performClick();
        assertEquals("telnetor://info_group", nextStarted().getDataString());

        panel.findViewById(R.id.create_group).performClick();
        // The create screen is started for a result, so its intent is kept to pair with the
        // receiveResult call that hands the new group back to the panel.
        Intent createIntent = shadowOf(panel).getNextStartedActivityForResult().intent;
        assertTrue(createIntent.getBooleanExtra("isCreate", false));
        // The screen is opened from a copy, leaving the kept intent unchanged for that pairing.
        GroupInfoActivity create = open(new Intent(createIntent));
        assertEquals("开通我的群", ((TextView) create.findViewById(R.id.bottom_button)).getText().toString());
        create.findViewById(R.id.bottom_button).performClick();
        // Submitting without a name only shows a toast, and the screen stays open.
        assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.group_name_layout).performClick();
        // Each layout click starts an editor, and its answer is faked with an "edit" extra.
        // nextStarted must follow each click at once so each reply goes to the right request.
        shadowOf(create).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("edit", "老王的饭局"));
        create.findViewById(R.id.group_desc_layout).performClick();
        shadowOf(create).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("edit", "每周一聚"));
        File photo = new File(app.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x40 PNG is written so the faked crop reply points to a file the screen can
            // upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        create.findViewById(R.id.group_headimage_layout).performClick();
        shadowOf(create).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("crop_path", photo.getPath()));
        // The portrait view's tag is filled once the upload returns, so it marks that the group
        // can be submitted with a portrait.
        waitUntil("the uploaded portrait", () -> create.headImage.getTag() != null);
        create.findViewById(R.id.bottom_button).performClick();
        waitUntil("the new group", create::isFinishing);

        JsonObject group = api.store().find("groups", "groupName", "老王的饭局");
        assertNotNull(group);
        assertEquals(WANG, group.get("groupOwner").getAsString());
        // Passing the create screen's result back makes the panel open the new group's chat and
        // close itself.
        shadowOf(panel).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        Intent ownChat = nextStarted();
        assertEquals(group.get("groupId").getAsString(), ownChat.getStringExtra("groupId"));
        assertEquals("老王的饭局", ownChat.getStringExtra("groupName"));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void joiningAnswersAlreadyInFullAndRemovedAsTheServerSays() {
        signIn(SHOES);
        CreateGroupAcivity panel = openPanel();
        panel.findViewById(R.id.join_Group).performClick();
        // The server answers 302 for a member who is already in, and the panel then opens that
        // chat directly.
        assertEquals("302 already in opens the chat", WEEKEND, nextStarted().getStringExtra("groupId"));

        // The fixture group already has three members, so a cap of 3 makes it full for a new
        // joiner.
        api.store().find("groups", "groupId", WEEKEND).addProperty("maxNum", 3);
        signIn(WANG);
        panel.findViewById(R.id.join_Group).performClick();
        waitUntil("the full-group dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("群成员已满", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // reset clears the latest dialog; otherwise the next wait would match the full-group
        // dialog at once.
        ShadowAlertDialog.reset();

        JsonObject group = api.store().find("groups", "groupId", WEEKEND);
        // Putting WANG on the kicked list makes the server refuse the join as a removed member.
        group.getAsJsonArray("kicked").add(WANG);
        panel.findViewById(R.id.join_Group).performClick();
        waitUntil("the removed-member dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog removed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你已经被移出该群", shadowOf(removed).getMessage().toString());
        // A refusal must not start the chat screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
