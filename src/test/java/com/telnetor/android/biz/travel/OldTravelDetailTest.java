/*
 * Opens the older travel detail screen by its class with a known travel and checks the like
 * toggle. The count changes on screen at once, and the api store follows asynchronously. Without a
 * login, the like is refused.
 */
package com.telnetor.android.biz.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.travels.Reading;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The older detail screen, opened by its class: liking the travel. */
public class OldTravelDetailTest extends AppTestCase {

    /**
     * Waits until the screen has loaded the travel before anything on it is read.
     */
    private OldTravelDetailActivity openOld() {
        Intent intent = new Intent(app, OldTravelDetailActivity.class);
        intent.putExtra("travelId", Reading.MULTI_PLACE_TRAVEL);
        OldTravelDetailActivity old = open(intent);
        waitUntil("the travel", () -> old.travel != null);
        return old;
    }

    private static String likes(OldTravelDetailActivity old) {
        return ((TextView) old.findViewById(R.id.travel_like_count)).getText().toString();
    }

    @Test
    public void likingTheTravelCountsAtOnceAndOnTheStandIn() {
        Reading.logIn(api, Reading.CAT);
        OldTravelDetailActivity old = openOld();
        String shown = visibleText(old.getWindow().getDecorView());
        assertTrue(shown, shown.contains("豫园的一天") && shown.contains("南翔馒头店") && shown.contains("吃货老王的豫园群"));
        // One like already exists before the test's account likes the travel. A tap shows 2 and a
        // second tap shows 1, and the stored like count follows each tap.
        assertEquals("1", likes(old));

        old.findViewById(R.id.travel_like_container).performClick();
        assertEquals("2", likes(old));
        waitUntil("the like", () -> api.store().list("travelLikes").size() == 2);

        old.findViewById(R.id.travel_like_container).performClick();
        assertEquals("1", likes(old));
        waitUntil("the unlike", () -> api.store().list("travelLikes").size() == 1);
    }

    @Test
    public void withoutATokenTheLikeAsksForLogin() {
        // Without a login, the tap shows a login toast, the count stays at 1, and no
        // /user/likeTravel call is made.
        OldTravelDetailActivity old = openOld();
        old.findViewById(R.id.travel_like_container).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("1", likes(old));
        assertEquals(0, api.hits("/user/likeTravel"));
    }
}
