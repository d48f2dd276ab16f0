package com.telnetor.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The share sheets: a link to WeChat chat, Moments or an in-app group; a local image to WeChat. */
public class ShareSheetTest extends AppTestCase {

    /**
     * The WeChat sign-in is held through static WXAPIFactory calls, so it is cleared after every
     * test to keep it from carrying into the next.
     */
    @After
    public void signOutOfWeChat() {
        WXAPIFactory.signOut();
    }

    private SNSShareActivity openSheet(Integer... channels) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://share?title=%E5%91%A8%E6%9C%AB"
                + "&shareUrl=http%3A%2F%2F127.0.0.1%2Ft%2F1&desc=d&iconUrl=" + Uri.encode(api.baseUrl() + "/files/none.png")));
        intent.putExtra("timestamp", 42L);
        // With no channels the extra is left out and the sheet shows all its targets; passing 5
        // limits it to the group entry, as the first test shows.
        if (channels.length > 0) {
            intent.putIntegerArrayListExtra("channels", new ArrayList<>(Arrays.asList(channels)));
        }
        return open(intent);
    }

    private Intent lastBroadcast() {
        // Robolectric keeps broadcasts in send order, so the last element is the most recent one.
        return shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
    }

    private static void tap(SNSShareActivity sheet, int position) {
        GridView targets = sheet.findViewById(R.id.gv_share);
        // The cell's own view is passed with the click, and the position also serves as the item
        // id.
        targets.performItemClick(targets.getChildAt(position), position, position);
    }

    @Test
    public void theGroupEntryAsksForLoginThenHandsTheLinkToTheGroupList() {
        SNSShareActivity sheet = openSheet(5);
        assertEquals("彩贝壳群\n", visibleText(sheet.findViewById(R.id.gv_share)));
        tap(sheet, 0);
        Intent login = nextStarted();
        assertEquals("telnetor://login", login.getDataString());
        Accounts.signIn(api, "13800000001");
        // The user is signed in before the login result is delivered, so the sheet finds a
        // signed-in user when it goes on to the group list.
        shadowOf(sheet).receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent groups = nextStarted();
        assertEquals("telnetor://grouplist", groups.getDataString());
        assertEquals("http://127.0.0.1/t/1", groups.getStringExtra("shareUrl"));
        assertEquals("周末", groups.getStringExtra("title"));
        assertEquals(42L, groups.getLongExtra("timestamp", 0));
        // The sheet stays open while the group list is showing and finishes only when its result
        // comes back.
        assertFalse(sheet.isFinishing());
        shadowOf(sheet).receiveResult(groups, Activity.RESULT_OK, new Intent());
        assertTrue(sheet.isFinishing());

        SNSShareActivity cancelled = openSheet(5);
        tap(cancelled, 0);
        // A cancelled group list still finishes the sheet, after a cancel toast.
        shadowOf(cancelled).receiveResult(nextStarted(), Activity.RESULT_CANCELED, new Intent());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void momentsGetTheLinkWithTheShareKindAndTimeForTheAnswer() {
        SNSShareActivity sheet = openSheet();
        // Without a channel filter the grid lists the group, WeChat friend and Moments entries in
        // that order, so position 2 below is Moments.
        assertEquals("彩贝壳群\n微信好友\n朋友圈\n", visibleText(sheet.findViewById(R.id.gv_share)));
        WXAPIFactory.signIn("wx-open-1", "微信用户");
        tap(sheet, 2);
        // Opening the intent started by the tap plays out the WeChat round trip; the success
        // broadcast checked below follows it.
        open(nextStarted());
        Intent shared = lastBroadcast();
        assertEquals("weixin.share.success.action", shared.getAction());
        // Channel 2 is the Moments target tapped above, and the timestamp extra from openSheet
        // comes back unchanged.
        assertEquals("2", shared.getStringExtra("channel"));
        assertEquals(42L, shared.getLongExtra("timestamp", 0));
    }

    @Test
    public void aLocalImageIsSharedToWeChat() throws Exception {
        File image = new File(app.getCacheDir(), "chat.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 300x200 PNG is written because the native sheet shares the file named in
            // iconUrl.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WXAPIFactory.signIn("wx-open-1", "微信用户");
        SNSShareNativeActivity sheet = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("telnetor://share_native_image?iconUrl=" + Uri.encode(image.getPath()))));
        GridView targets = sheet.findViewById(R.id.gv_share);
        assertEquals("微信好友\n微信朋友圈\n", visibleText(targets));
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        // The native sheet finishes as soon as a target is tapped, before WeChat answers.
        assertTrue(sheet.isFinishing());
        open(nextStarted());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Intent shared = lastBroadcast();
        assertEquals("weixin.share.success.action", shared.getAction());
        // Channel 1 is the WeChat friend target tapped at position 0.
        assertEquals("1", shared.getStringExtra("channel"));
    }
}
