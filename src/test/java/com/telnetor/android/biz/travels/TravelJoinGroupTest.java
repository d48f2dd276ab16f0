package com.telnetor.android.biz.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.dialog.HttpResultDialog;

import org.junit.Test;

/** Joining the author's group chat from the travel detail. */
public class TravelJoinGroupTest extends AppTestCase {

    private static final String GROUP = "5a000000000000000000d001";

    private TravelDetailActivity tapJoin(String userId) {
        Reading.logIn(api, userId);
        TravelDetailActivity detail = TravelDetailTest.openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        // tapJoin signs in first, so each call opens a fresh detail as a different user.
        TravelDetailTest.row(detail, 3).findViewById(R.id.join_Group).performClick();
        return detail;
    }

    private String dialogMessage(TravelDetailActivity detail) {
        HttpResultDialog dialog = (HttpResultDialog) detail.getSupportFragmentManager()
                .findFragmentByTag(HttpResultDialog.class.getName());
        // The result is null until the dialog is added and its view is created, and null again
        // once it is dismissed, so waits on it cover both showing and closing.
        return dialog == null || dialog.getView() == null ? null
                : ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void joiningTheGroupOpensItsChat() {
        tapJoin(Reading.CAT);
        Intent chat = nextStarted();
        assertEquals("telnetor://chat_group", chat.getDataString());
        assertEquals(GROUP, chat.getStringExtra("groupId"));
        assertEquals("吃货老王的豫园群", chat.getStringExtra("groupName"));
        // The group's member list in the store now holds the cat's id.
        assertTrue(api.store().find("groups", "groupId", GROUP).getAsJsonArray("members").toString().contains(Reading.CAT));
    }

    @Test
    public void aMemberGoesToTheChatAndAFullGroupOrAKickedUserSeesWhy() {
        // 302: already a member
        tapJoin(Reading.MOMO);
        assertEquals("telnetor://chat_group", nextStarted().getDataString());

        // 301: the group (max 3) is full once the cat joined
        synchronized (api.store()) {
            // Adds the cat straight into the store's member list, synchronized on the store
            // object, so the group is full without another join request.
            api.store().find("groups", "groupId", GROUP).getAsJsonArray("members").add(Reading.CAT);
        }
        TravelDetailActivity full = tapJoin(Reading.SNEAKER);
        waitUntil("the full dialog", () -> "群成员已满".equals(dialogMessage(full)));

        // 303: removed by the owner
        TravelDetailActivity kicked = tapJoin(Reading.AFEI);
        waitUntil("the kicked dialog", () -> "你已经被移出该群".equals(dialogMessage(kicked)));
        kicked.getSupportFragmentManager().findFragmentByTag(HttpResultDialog.class.getName())
                .getView().findViewById(R.id.http_result_ok).performClick();
        waitUntil("the dialog closed", () -> dialogMessage(kicked) == null);
        // Three joins reached the server in this test: the member, the full group and the kicked
        // user.
        assertEquals(3, api.hits("/im/joinGroup"));
    }

    @Test
    public void withoutATokenJoiningOpensLogin() {
        TravelDetailActivity detail = TravelDetailTest.openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        TravelDetailTest.row(detail, 3).findViewById(R.id.join_Group).performClick();
        assertEquals("telnetor://login", nextStarted().getDataString());
        // Zero hits shows that the login redirect happens before any request.
        assertEquals(0, api.hits("/im/joinGroup"));
    }
}
