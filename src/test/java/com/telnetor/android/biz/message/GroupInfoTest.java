/*
 * Tests GroupInfoActivity against the test backend for a member and for the owner. Helpers open
 * the screen and wait until its content is visible, click grid cells through the adapter's own
 * views, and find the HttpResultDialog buttons. The owner test goes from the chat to the info
 * screen, to the name and description editors and to the image picker. Each result is relayed by
 * hand with receiveResult, and the screen sends one update that the chat then shows. Other tests
 * cover removing a member, leaving, the server's owner-only refusals, and replies that do not
 * report success.
 */
package com.telnetor.android.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.R;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.photo.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GroupInfoTest extends MessageTestCase {

    GroupInfoActivity openInfo(String groupId) {
        GroupInfoActivity info = open(view("telnetor://info_group").putExtra("groupId", groupId));
        // The content view becomes visible only once the group has loaded, so callers can read
        // fields right after this returns.
        waitUntil("the group info", () -> info.contentView.getVisibility() == View.VISIBLE);
        return info;
    }

    static void clickMember(GroupInfoActivity info, int position) {
        GridView grid = info.findViewById(R.id.group_members);
        // The cell view is built by the adapter itself, and its position is passed as both
        // position and id, so the grid's item-click listener gets what a real tap would give it.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberSeesTheGroupWithItsMembersAndOpensAMembersPage() {
        signIn(SHOES);
        GroupInfoActivity info = openInfo(WEEKEND);
        assertEquals("上海周末去哪儿", text(info, R.id.group_name_edit));
        assertEquals("周末一起出去走走", text(info, R.id.group_desc_edit));
        assertEquals("群成员(3人)", text(info, R.id.group_info_count));
        GridView grid = info.findViewById(R.id.group_members);
        // A member's grid holds only the three members; the owner's grid has a fourth delete cell,
        // as the removal test shows.
        assertEquals("no delete cell for a member", 3, grid.getAdapter().getCount());
        assertEquals("我要退群", text(info, R.id.bottom_button));
        assertEquals(View.GONE, info.findViewById(R.id.arrow1).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.right_btn).getVisibility());

        // Position 2 is MOMO's cell, so the click must open MOMO's author page.
        clickMember(info, 2);
        assertEquals("telnetor://authorInfo?authorId=" + MOMO, nextStarted().getDataString());
    }

    @Test
    public void theOwnerEditsNameDescriptionAndPortraitAndTheChatTakesTheNewName() throws IOException {
        signIn(CAT);
        GroupChatActivity chat = open(view("telnetor://chat_group").putExtra("groupId", WEEKEND).putExtra("groupName", "上海周末去哪儿"));
        waitUntil("the conversation", () -> chat.findViewById(R.id.rc_input) != null);
        chat.findViewById(R.id.group_info).performClick();
        // The info screen is started for a result, and its intent is kept to relay the result back
        // to the chat at the end.
        Intent infoIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupInfoActivity info = open(new Intent(infoIntent));
        waitUntil("the group info", () -> info.contentView.getVisibility() == View.VISIBLE);
        assertEquals("提交修改", text(info, R.id.right_btn));

        info.findViewById(R.id.group_name_layout).performClick();
        Intent edit = nextStarted();
        // The "type" extra tells the editor which field to edit.
        assertEquals("群名称", edit.getStringExtra("type"));
        GroupEditActivity nameEditor = open(new Intent(edit));
        assertEquals("上海周末去哪儿", text(nameEditor, R.id.group_name));
        ((EditText) nameEditor.findViewById(R.id.group_name)).setText("上海周末游");
        nameEditor.findViewById(R.id.right_btn).performClick();
        assertTrue(nameEditor.isFinishing());
        // Each editor's result is relayed to the info screen so it keeps the new value until the
        // final submit.
        shadowOf(info).receiveResult(edit, shadowOf(nameEditor).getResultCode(), shadowOf(nameEditor).getResultIntent());

        info.findViewById(R.id.group_desc_layout).performClick();
        edit = nextStarted();
        GroupEditActivity descEditor = open(new Intent(edit));
        ((EditText) descEditor.findViewById(R.id.group_desc)).setText("一起走走");
        // The description has 4 characters and 46 remain, so the editor's limit is 50.
        assertEquals("还可以输入46个字", text(descEditor, R.id.tv_word_count));
        descEditor.findViewById(R.id.right_btn).performClick();
        shadowOf(info).receiveResult(edit, shadowOf(descEditor).getResultCode(), shadowOf(descEditor).getResultIntent());

        info.findViewById(R.id.group_headimage_layout).performClick();
        Intent picker = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("crop", false));
        File photo = new File(app.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("crop_path", photo.getPath()));
        // The tag holds the uploaded image's address, which must become the group's portrait on
        // the server.
        waitUntil("the uploaded portrait", () -> info.headImage.getTag() != null);

        info.findViewById(R.id.right_btn).performClick();
        waitUntil("the saved group", info::isFinishing);
        JsonObject group = api.store().find("groups", "groupId", WEEKEND);
        assertEquals("上海周末游", group.get("groupName").getAsString());
        assertEquals("一起走走", group.get("groupDesc").getAsString());
        assertEquals(info.headImage.getTag(), group.get("groupPortraitUri").getAsString());
        // Exactly one upload must happen, for the portrait only.
        assertEquals(1, api.hits("/upload/image"));

        // Relaying the info screen's result is what updates the chat's title to the new name.
        shadowOf(chat).receiveResult(infoIntent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("上海周末游", text(chat, R.id.page_title));
    }

    @Test
    public void theOwnerRemovesAMemberAfterConfirming() {
        signIn(CAT);
        GroupInfoActivity info = openInfo(WEEKEND);
        GridView grid = info.findViewById(R.id.group_members);
        assertEquals("members and the delete cell", 4, grid.getAdapter().getCount());
        // Position 3 is the delete cell. Clicking its image puts the grid into delete mode, where
        // members show a delete mark.
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.net_image).performClick();

        View momo = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.VISIBLE, momo.findViewById(R.id.delete_image).getVisibility());
        assertEquals("the owner has no delete mark", View.GONE,
                grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete_image).getVisibility());
        momo.findViewById(R.id.delete_image).performClick();
        waitUntil("the dialog", () -> dialogButton(info, R.id.http_result_cancel) != null);
        // The dialog's cancel-id button is the one labeled to continue, so clicking it confirms
        // the removal.
        assertEquals("继续", ((Button) dialogButton(info, R.id.http_result_cancel)).getText().toString());
        dialogButton(info, R.id.http_result_cancel).performClick();

        waitUntil("the removal", info::isFinishing);
        assertEquals("踢人成功", ShadowToast.getTextOfLatestToast());
        assertFalse(api.store().find("groups", "groupId", WEEKEND).getAsJsonArray("members").toString().contains(MOMO));
    }

    static View dialogButton(GroupInfoActivity info, int id) {
        // The dialog is found by its class name as the fragment tag. Null is returned until both
        // the fragment and its dialog exist, so callers can poll it with waitUntil.
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag(HttpResultDialog.class.getName());
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(id);
    }

    @Test
    public void aMemberLeavesTheGroup() {
        signIn(SHOES);
        GroupInfoActivity info = openInfo(WEEKEND);
        info.findViewById(R.id.bottom_button).performClick();
        waitUntil("leaving", info::isFinishing);
        assertEquals("退群成功", ShadowToast.getTextOfLatestToast());
        assertFalse(api.store().find("groups", "groupId", WEEKEND).getAsJsonArray("members").toString().contains(SHOES));
    }

    @Test
    public void onlyTheOwnerMayChangeOrRemove() {
        signIn(CAT);
        GroupInfoActivity info = openInfo(WEEKEND);
        // Ownership moves to MOMO only on the server after the screen has loaded. The screen still
        // shows owner controls, but the server must refuse.
        api.store().find("groups", "groupId", WEEKEND).addProperty("groupOwner", MOMO);
        // A portrait address is set in the tag by hand, the same field an upload fills, so the
        // submit goes out without an upload first.
        info.headImage.setTag("http://127.0.0.1/files/p.jpg");
        info.findViewById(R.id.right_btn).performClick();
        waitUntil("the refusal", () -> "只有群主可以修改群资料".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());

        GridView grid = info.findViewById(R.id.group_members);
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.net_image).performClick();
        // Position 1 is SHOES, who must still be a member after the refused removal.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.delete_image).performClick();
        waitUntil("the dialog", () -> dialogButton(info, R.id.http_result_cancel) != null);
        dialogButton(info, R.id.http_result_cancel).performClick();
        waitUntil("the refusal", () -> "只有群主可以移除成员".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        assertTrue(api.store().find("groups", "groupId", WEEKEND).getAsJsonArray("members").toString().contains(SHOES));
    }

    @Test
    public void quitAndRemoveRepliesWithoutSuccessLeaveTheScreenOpen() {
        signIn(SHOES);
        GroupInfoActivity info = openInfo(WEEKEND);
        // The listeners are built directly on the screen and given raw reply bodies, so failure
        // handling is tested without the backend.
        QuitGroupResponseListener quit = new QuitGroupResponseListener(info);
        RemoveMemberResponseListener remove = new RemoveMemberResponseListener(info);

        // An empty body, null data and false data all give the generic failure toast. A code other
        // than 200 shows the server's own message instead.
        quit.onResponse("");
        assertEquals("退群失败", ShadowToast.getTextOfLatestToast());
        quit.onResponse("{\"code\":200,\"message\":\"ok\",\"data\":null}");
        assertEquals("退群失败", ShadowToast.getTextOfLatestToast());
        quit.onResponse("{\"code\":200,\"message\":\"ok\",\"data\":false}");
        assertEquals("退群失败", ShadowToast.getTextOfLatestToast());
        quit.onResponse("{\"code\":203,\"message\":\"群主不能退群\",\"data\":null}");
        assertEquals("群主不能退群", ShadowToast.getTextOfLatestToast());

        // Remove replies follow the same rule, with their own failure text.
        remove.onResponse("");
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        remove.onResponse("{\"code\":200,\"message\":\"ok\",\"data\":null}");
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        // After all these replies the info screen is still open.
        assertFalse(info.isFinishing());
    }
}
