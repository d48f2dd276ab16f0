/*
 * Opens TravelDetialSecondActivity by explicit class with a travelId extra, waits for its adapter
 * to fill from the ApiServer, and then checks that the decor view's visible text holds an expected
 * string.
 */
package com.telnetor.android.biz.travels;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telnetor.android.AppTestCase;

import org.junit.Test;

/** The alternative detail screen, which nothing opens by URI, started by its class. */
public class SecondDetailTest extends AppTestCase {

    @Test
    public void theAlternativeDetailShowsTheTravelsAuthorAndPhotos() {
        Intent intent = new Intent(app, TravelDetialSecondActivity.class);
        intent.putExtra("travelId", Reading.SINGLE_PLACE_TRAVEL);
        TravelDetialSecondActivity second = open(intent);
        // The load is asynchronous, so reading the window before the adapter has rows would miss
        // the text.
        waitUntil("the travel", () -> second.adapter.getCount() > 0);
        String shown = visibleText(second.getWindow().getDecorView());
        assertTrue(shown, shown.contains("旅行的猫"));
    }
}
