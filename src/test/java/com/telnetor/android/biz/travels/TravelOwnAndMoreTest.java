/*
 * Covers the travel detail's secondary paths: the comment's more link, the author's own view with
 * edit and delete, another user's view, and loads that fail or have no id. In the author's view
 * the collect button starts the editor for a result, and the delete button asks first through an
 * HttpResultDialog. Only confirming removes the travel and its places from the store and finishes
 * the screen with RESULT_OK.
 */
package com.telnetor.android.biz.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.model.Travel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The full comment, one's own travel (edit, delete) and the failed and empty loads. */
public class TravelOwnAndMoreTest extends AppTestCase {

    @Test
    public void theMoreLinkShowsTheWholeComment() {
        TravelDetailActivity detail = TravelDetailTest.openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        TravelDetailTest.header(detail).findViewById(R.id.travel_detail_comment_more).performClick();
        Intent more = nextStarted();
        assertEquals("telnetor://travelinfo_more", more.getDataString());
        TravelDetailMoreActivity screen = open(more);
        String shown = visibleText(screen.getWindow().getDecorView());
        // The more screen's text begins with its title followed by the start of the comment, so
        // startsWith also checks their order.
        assertTrue(shown, shown.startsWith("详情\n从城隍庙出发"));
        assertTrue(shown, shown.contains("最好的结尾"));
    }

    @Test
    public void myOwnTravelCanBeEditedAndDeletedAfterConfirming() {
        startToHome();
        Reading.logIn(api, Reading.WANG);
        Intent own = Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL);
        // Type "2" opens the author's own view, which loads through /travel/draft, as checked just
        // below.
        own.putExtra("type", "2");
        TravelDetailActivity detail = TravelDetailTest.openLoaded(this, own);
        assertEquals(1, api.hits("/travel/draft"));

        // In the author's view the collect button starts the editor for a result instead of
        // favouriting.
        detail.findViewById(R.id.lfib_navigation_bar_collect).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("telnetor://edittravel", edit.intent.getDataString());
        // The edit is started with request code 17, and the parcelled Travel carries all three
        // places.
        assertEquals(17, edit.requestCode);
        assertEquals(3, ((Travel) edit.intent.getParcelableExtra("travel")).places.size());
        assertEquals(Reading.MULTI_PLACE_TRAVEL, edit.intent.getStringExtra("travelId"));
        // Opening a copy of the edit intent shows the editor in its modify mode, judged by its
        // title.
        assertEquals("修改玩法", ((TextView) open(new Intent(edit.intent)).findViewById(R.id.tv_navigation_bar_title)).getText().toString());

        detail.findViewById(R.id.lfib_navigation_bar_delete).performClick();
        waitUntil("the confirm dialog", () -> dialog(detail) != null && dialog(detail).getView() != null);
        // "否" only closes it
        dialog(detail).getView().findViewById(R.id.http_result_cancel).performClick();
        waitUntil("the dialog closed", () -> dialog(detail) == null);
        // Cancelling left the stored travel untouched.
        assertNotNull(api.store().find("travels", "travelId", Reading.MULTI_PLACE_TRAVEL));

        detail.findViewById(R.id.lfib_navigation_bar_delete).performClick();
        waitUntil("the confirm dialog", () -> dialog(detail) != null && dialog(detail).getView() != null);
        dialog(detail).getView().findViewById(R.id.http_result_ok).performClick();
        // Confirming deletes the travel through the server and then finishes the detail, whose
        // result code is checked next.
        waitUntil("the travel deleted", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNull(api.store().find("travels", "travelId", Reading.MULTI_PLACE_TRAVEL));
        // Deleting the travel also removes its places from the store.
        assertTrue(api.store().list("places").stream()
                .noneMatch(p -> p.get("travelId").getAsString().equals(Reading.MULTI_PLACE_TRAVEL)));
    }

    @Test
    public void someoneElsesTravelHasNoEditOrDelete() {
        Reading.logIn(api, Reading.CAT);
        TravelDetailActivity detail = TravelDetailTest.openLoaded(this, Reading.travelInfo(Reading.MULTI_PLACE_TRAVEL));
        // Another user sees no delete button and keeps the collect button.
        assertEquals(View.GONE, detail.findViewById(R.id.lfib_navigation_bar_delete).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lfib_navigation_bar_collect).getVisibility());
    }

    @Test
    public void aWrongTravelShowsTheFailedStateAndRetryAsksAgainWhileNoTravelGoesBack() {
        // An id the store does not hold makes the detail request fail, which shows failed_layout.
        TravelDetailActivity wrong = open(Reading.travelInfo("5600000000000000000000ff"));
        waitUntil("the failed state", () -> wrong.findViewById(R.id.failed_layout).getVisibility() == View.VISIBLE);
        wrong.findViewById(R.id.retry_load).performClick();
        // Retry sends /travel/detail again, for two hits in all.
        waitUntil("the second try", () -> api.hits("/travel/detail") == 2);

        TravelDetailActivity none = open(Reading.travelInfo(""));
        waitUntil("going back", none::isFinishing);
        // An empty id finishes the screen without a request, so the count is still 2.
        assertEquals(2, api.hits("/travel/detail"));
    }

    private static HttpResultDialog dialog(TravelDetailActivity detail) {
        return (HttpResultDialog) detail.getSupportFragmentManager().findFragmentByTag(HttpResultDialog.class.getName());
    }
}
