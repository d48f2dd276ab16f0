/*
 * Tests the stay-date calendar opened from a shop screen. openCalendarFromShop opens a seeded
 * shop, taps its date row, captures the result request and opens the calendar from it, keeping the
 * shop and the request in fields. The tests pick dates on CalendarPickerView and confirm. They
 * then check the start and end returned as midnight timestamps and shown in the shop's date row,
 * or the prompt toast when only one day is chosen.
 */
package com.telnetor.android.timesquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.business.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Stay dates for a shop's goods: the calendar (telnetor://time) and its answer to the shop screen. */
public class TimesSquareTest extends AppTestCase {

    /**
     * Returns local midnight plus days; for example 3 gives midnight three days from today.
     * Clearing every time field down to milliseconds makes getTime() equal the picker's returned
     * extras exactly.
     */
    private static Date daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /**
     * Set by openCalendarFromShop and read later to feed the calendar's result back to the shop,
     * so each test calls that helper first.
     */
    private ShopDetailActivity shop;
    private ShadowActivity.IntentForResult calendarRequest;

    private TimesSquareActivity openCalendarFromShop() {
        shop = open(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("telnetor://shopinfo?shopid=57000000000000000000000a")));
        waitUntil("the shop", () -> shop.findViewById(R.id.select_date) != null);
        shop.findViewById(R.id.select_date).performClick();
        calendarRequest = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals("telnetor://time", calendarRequest.intent.getDataString());
        // The shop must start the calendar for a result with request code 35; the result replayed
        // later is matched against this recorded request.
        assertEquals(35, calendarRequest.requestCode);
        // Opened from a copy of the recorded intent, so the calendar sees the same data while
        // calendarRequest keeps the original for the reply.
        return open(new Intent(calendarRequest.intent));
    }

    @Test
    public void aChosenStayGoesBackToTheShopAndShowsInItsDateRow() {
        TimesSquareActivity calendar = openCalendarFromShop();
        CalendarPickerView picker = calendar.findViewById(R.id.calendar_view);
        // Tapping two days picks check-in and check-out, three and six days from today.
        picker.selectDate(daysFromToday(3));
        picker.selectDate(daysFromToday(6));
        calendar.findViewById(R.id.right_btn).performClick();

        assertTrue(calendar.isFinishing());
        ShadowActivity answer = shadowOf(calendar);
        assertEquals(Activity.RESULT_OK, answer.getResultCode());
        assertEquals(daysFromToday(3).getTime(), answer.getResultIntent().getLongExtra("start", 0));
        assertEquals(daysFromToday(6).getTime(), answer.getResultIntent().getLongExtra("end", 0));
        // The calendar's own result code and intent are replayed into the shop, as the system
        // would deliver them.
        shadowOf(shop).receiveResult(calendarRequest.intent, answer.getResultCode(), answer.getResultIntent());
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        assertEquals("入住 " + day.format(daysFromToday(3)) + "-退房 " + day.format(daysFromToday(6)),
                ((TextView) shop.findViewById(R.id.book_time)).getText().toString());
    }

    @Test
    public void oneDayAsksForTheCheckOutDayAndTwoDaysAreAStayOfOneNight() {
        TimesSquareActivity calendar = openCalendarFromShop();
        CalendarPickerView picker = calendar.findViewById(R.id.calendar_view);
        // The default selection holds two days, tomorrow and the day after.
        assertEquals("tomorrow to the day after by default", 2, picker.getSelectedDates().size());
        // A single new tap leaves one chosen day, so confirming must prompt for a check-out day
        // and keep the calendar open.
        picker.selectDate(daysFromToday(4));
        calendar.findViewById(R.id.right_btn).performClick();
        assertEquals("请选择退房日期", ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());

        // A second day completes the stay: four to five days out is one night, and the end extra
        // equals the later day's midnight.
        picker.selectDate(daysFromToday(5));
        calendar.findViewById(R.id.right_btn).performClick();
        assertTrue(calendar.isFinishing());
        assertEquals(daysFromToday(5).getTime(), shadowOf(calendar).getResultIntent().getLongExtra("end", 0));
    }
}
