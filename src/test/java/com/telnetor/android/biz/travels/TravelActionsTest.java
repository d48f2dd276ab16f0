/*
 * Drives the logged-in actions on the multi-place travel's detail screen and checks both the UI
 * and the ApiServer store's collections. Each test opens the detail through
 * TravelDetailTest.openLoaded and keeps it in the detail field so the helpers can reach it. Rows
 * and the header are bound on demand by TravelDetailTest.row and header. Logged-out taps are
 * expected to lead to the login deep link or to a toast, without touching the store.
 */
package com.telnetor.android.biz.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Favourite, like a place and follow from the travel detail; each needs a login. */
public class TravelActionsTest extends AppTestCase {

    private TravelDetailActivity detail;

    private TravelDetailActivity openDetail() {
        detail = TravelDetailTest.openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        return detail;
    }

    private TextView placeLike(android.view.View row) {
        return row.findViewById(R.id.travel_detail_item_place_like);
    }

    private String toastMessage() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom view carries its text in R.id.toast_message, while a plain toast
        // is read through ShadowToast's text, so both kinds compare against the same string.
        return toast.getView() != null
                ? ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void favouriteLikeAndFollowAreCountedByTheStandIn() {
        Reading.logIn(api, Reading.CAT);
        openDetail();

        detail.findViewById(R.id.lfib_navigation_bar_collect).performClick();
        // The store holds one favourite for this travel before the tap, so a count of 2 means the
        // tap added exactly one; the toast appears only after the response is handled.
        waitUntil("the favourite", () -> api.store().list("travelFavors").size() == 2);
        waitUntil("the toast", () -> "收藏成功".equals(toastMessage()));
        // The collect icon switches to ic_collect_down once the travel is favourited; the check
        // compares resource ids, not pixels.
        assertEquals(R.drawable.ic_collect_down, shadowOf(((android.widget.ImageView)
                detail.findViewById(R.id.lfib_navigation_bar_collect)).getDrawable()).getCreatedFromResId());

        android.view.View row = TravelDetailTest.row(detail, 0);
        row.findViewById(R.id.travel_detail_item_place_like_layout).performClick();
        // The row's count rises from 2 to 3 before the server answers, which is why this assertion
        // comes before the wait. The count text carries a leading space.
        assertEquals(" 3", placeLike(row).getText().toString());
        waitUntil("the like", () -> api.store().list("placeLikes").size() == 3);

        Button follow = (Button) TravelDetailTest.header(detail).findViewById(R.id.travel_detail_follow_button);
        follow.performClick();
        waitUntil("the follow", () -> "已关注".contentEquals(follow.getText()));
        // The follow record must pair the signed-in user with the travel's author, WANG.
        assertTrue(api.store().list("follows").stream().anyMatch(f -> f.get("userId").getAsString().equals(Reading.CAT)
                && f.get("authorId").getAsString().equals(Reading.WANG)));

        // a second tap on the favourite cancels it
        detail.findViewById(R.id.lfib_navigation_bar_collect).performClick();
        // Cancelling takes the count from 2 back to 1, removing the record added above.
        waitUntil("the cancel", () -> api.store().list("travelFavors").size() == 1);
        waitUntil("the toast", () -> "取消收藏".equals(toastMessage()));
    }

    @Test
    public void withoutATokenFavouriteAndFollowOpenLoginAndLikeAsksForIt() {
        openDetail();
        detail.findViewById(R.id.lfib_navigation_bar_collect).performClick();
        // Without a login, both the favourite tap and the follow tap are expected to start the
        // login deep link.
        assertEquals("telnetor://login", nextStarted().getDataString());
        TravelDetailTest.header(detail).findViewById(R.id.travel_detail_follow_button).performClick();
        assertEquals("telnetor://login", nextStarted().getDataString());

        android.view.View row = TravelDetailTest.row(detail, 0);
        row.findViewById(R.id.travel_detail_item_place_like_layout).performClick();
        // The like tap does not open login. It shows a plain toast and leaves both the row's count
        // of 2 and the stored likes unchanged.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(" 2", placeLike(row).getText().toString());
        assertEquals(2, api.store().list("placeLikes").size());
    }

    @Test
    public void aPlaceLikeCountsAtOnceAndStaysWhenTheServerRefuses() {
        Reading.logIn(api, Reading.CAT);
        openDetail();
        // the place disappears on the server before the tap: the answer is an error
        api.store().remove("places", "id", "57000000000000000000a002");
        android.view.View row = TravelDetailTest.row(detail, 1);
        row.findViewById(R.id.travel_detail_item_place_like_layout).performClick();
        // Row 1 starts at 0 and shows 1 at once on the tap, and the like view stays enabled while
        // the request is out.
        assertEquals(" 1", placeLike(row).getText().toString());
        assertTrue(placeLike(row).isEnabled());
        waitUntil("the refused like", () -> api.hits("/user/likePlace") == 1);
        // After the refused request the count is still 1: a failure is not rolled back.
        assertEquals(" 1", placeLike(row).getText().toString());

        // unliking never counts below zero
        row.findViewById(R.id.travel_detail_item_place_like_layout).performClick();
        // Unliking from 1 lands on 0, and at zero the like view is disabled.
        assertEquals(" 0", placeLike(row).getText().toString());
        assertFalse(placeLike(row).isEnabled());
    }
}
