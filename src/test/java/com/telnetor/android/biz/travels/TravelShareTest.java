/*
 * Follows a share from the travel detail. The share button starts a share link carrying the title,
 * the URL, the channels and a timestamp. A later success broadcast with that timestamp makes the
 * detail report the share to /user/shareSuccess. The user then sees a points dialog whose button
 * opens the myJifen page from the travel config set on the chat manager.
 */
package com.telnetor.android.biz.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.dialog.ShareJifenDialog;
import com.telnetor.android.biz.model.TravelConfig;

import org.junit.Test;

import java.util.HashMap;

/** Sharing a travel from its detail and the points the share success earns. */
public class TravelShareTest extends AppTestCase {

    /** What WXEntryActivity broadcasts when WeChat reports the share done. */
    static Intent weixinShared(String channel, long timestamp) {
        // The action string and the channel and timestamp extras make up the success broadcast.
        // The timestamp pairs the broadcast with the share that started it.
        Intent shared = new Intent("weixin.share.success.action");
        shared.putExtra("channel", channel);
        shared.putExtra("timestamp", timestamp);
        return shared;
    }

    static ShareJifenDialog pointsDialog(TravelDetailActivity detail) {
        // Found by its class-name tag; null until the dialog is shown.
        return (ShareJifenDialog) detail.getSupportFragmentManager().findFragmentByTag(ShareJifenDialog.class.getName());
    }

    @Test
    public void sharingOpensTheShareSheetAndTheSuccessEarnsPoints() {
        Reading.logIn(api, Reading.CAT);
        TravelConfig config = new TravelConfig();
        config.h5Url = new HashMap<>();
        config.h5Url.put("myJifen", api.baseUrl() + "/h5/myJifen");
        // The myJifen URL is set on the application's chat manager before the detail opens, so the
        // points dialog has a page to link to.
        CBKApplication.getInstance().getChatManager().setTravelConfig(config);
        TravelDetailActivity detail = TravelDetailTest.openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        assertEquals("分享赚积分", ((TextView) detail.findViewById(R.id.share_tip)).getText().toString());

        detail.findViewById(R.id.lfib_navigation_bar_right).performClick();
        Intent sheet = nextStarted();
        Uri uri = sheet.getData();
        assertEquals("share", uri.getHost());
        assertEquals("豫园的一天", uri.getQueryParameter("title"));
        // shareUrl is the server's /h5/travel/ path followed by the travel id.
        assertEquals(api.baseUrl() + "/h5/travel/" + Reading.MULTI_PLACE_TRAVEL, uri.getQueryParameter("shareUrl"));
        assertEquals(3, sheet.getIntegerArrayListExtra("channels").size());
        // This timestamp identifies the share; the success broadcasts below are matched against
        // it.
        long timestamp = sheet.getLongExtra("timestamp", 0);

        // another share's result is not this one's
        app.sendBroadcast(weixinShared("1", timestamp - 1));
        app.sendBroadcast(weixinShared("1", timestamp));
        waitUntil("the points dialog", () -> pointsDialog(detail) != null && pointsDialog(detail).getView() != null);
        assertEquals(1, api.hits("/user/shareSuccess"));
        assertEquals("分享成功，积分+10",
                ((TextView) pointsDialog(detail).getView().findViewById(R.id.message)).getText().toString());
        // One reward record, holding the channel that the broadcast carried.
        assertEquals(1, api.store().list("shareRewards").size());
        assertEquals("1", api.store().list("shareRewards").get(0).get("channel").getAsString());

        pointsDialog(detail).getView().findViewById(R.id.get_hongbao).performClick();
        Intent points = nextStarted();
        assertEquals("telnetor://web", points.getDataString());
        // The points button opens the web link with the configured myJifen URL.
        assertEquals(api.baseUrl() + "/h5/myJifen", points.getStringExtra("url"));
    }

    @Test
    public void aGroupShareIsReportedWithItsChannel() {
        Reading.logIn(api, Reading.CAT);
        TravelDetailActivity detail = TravelDetailTest.openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        detail.findViewById(R.id.lfib_navigation_bar_right).performClick();
        long timestamp = nextStarted().getLongExtra("timestamp", 0);
        // The group-share action is a different broadcast from the weixin one, and its channel "5"
        // is passed through to the reward record.
        Intent shared = new Intent("telnetor.group.share.success.action");
        shared.putExtra("channel", "5");
        shared.putExtra("timestamp", timestamp);
        app.sendBroadcast(shared);
        waitUntil("the reward", () -> api.store().list("shareRewards").size() == 1);
        assertEquals("5", api.store().list("shareRewards").get(0).get("channel").getAsString());
    }
}
