/*
 * Drives the app from launch under Robolectric against the test API server `api`: splash to home,
 * the paged travel feed and its pull-to-refresh, a failed feed and its retry, and the splash ad
 * screen with its countdown. Each test starts activities, then polls with waitUntil until
 * background loads reach the views. It checks what the views show and what the server recorded,
 * such as store contents and per-path hit counts. Intents the app starts are read back with
 * nextStarted and launched with open.
 */
package com.telnetor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.home.HomeActivity;
import com.telnetor.android.app.splash.AdsImageActvity;
import com.telnetor.android.app.splash.SplashActivity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import standin.api.ApiFail;
import standin.api.TravelRoutes;

/** The app's start: splash, the splash ad, then home with its travel feed. */
public class StartTest extends AppTestCase {

    @Test
    public void splashLeadsHomeWhereTheFeedShowsTheStandInsTravelsAndPages() throws ReflectiveOperationException {
        HomeActivity home = startToHome();
        ListView list = home.findViewById(R.id.fl_container).findViewById(R.id.lv_content);
        // The feed loads asynchronously, so the test polls until the first page of ten rows is in
        // the adapter; a null adapter means the list has not been given one yet.
        waitUntil("the first page of the feed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        ListAdapter adapter = list.getAdapter();
        // Row 0 must be the newest travel of that city: the server's travels for the cityId are
        // reduced to their greatest lastUpdate string, which orders by time only because the
        // timestamps share one fixed-width format.
        assertEquals(api.store().list("travels").stream()
                        .filter(t -> t.get("cityId").getAsString().equals("5448b9fa7996edbc1d249fbc"))
                        .map(t -> t.get("lastUpdate").getAsString()).max(String::compareTo).get(),
                ((Travel) adapter.getItem(0)).lastUpdate);
        assertTrue(visibleText(home.getWindow().getDecorView()).contains("上海及周边"));
        int row = 0;
        while (((Travel) adapter.getItem(row)).type != 2) row++;
        list.performItemClick(null, row, row);
        // The intent the click started is only recorded, not launched; its travelId extra must be
        // the clicked row's.
        assertEquals(((Travel) adapter.getItem(row)).travelId, nextStarted().getStringExtra("travelId"));

        SwipeRefreshLayout refresh = home.findViewById(R.id.srl_container);
        // loadMore returns true while another page is expected; pages of ten take the count to 10,
        // 20, then 25, so the city has 25 travels and the third call must return false.
        assertTrue(refresh.loadMore());
        waitUntil("the second page", () -> list.getAdapter().getCount() == 20);
        assertTrue(refresh.loadMore());
        waitUntil("the last page", () -> list.getAdapter().getCount() == 25);
        assertFalse("no page after the last", refresh.loadMore());

        // a pull from the top starts the spinner's animation; the frame that ends it (Robolectric
        // draws none) hands the pull on to the refresh
        list.setSelection(0);
        // All four events share one timestamp; the layout goes by the action and the y position
        // (down at 10, moves to 30 and 600, release at 600), a pull long enough to trigger a
        // refresh.
        long now = SystemClock.uptimeMillis();
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 30}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 100, touch[1], 0));
        }
        assertTrue(refresh.isRefreshing());
        // Robolectric draws no frames, so the spinner animation never ends by itself; calling
        // View's private onAnimationEnd on each child that still has an animation lets the layout
        // go on to the refresh.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i).getAnimation() != null) animationEnd.invoke(refresh.getChildAt(i));
        }
        // A refresh replaces the loaded pages, so the count falls back from 25 to 10.
        waitUntil("the refreshed first page", () -> list.getAdapter().getCount() == 10);
        // Four feed requests: the first page, two more pages and the refresh; the loadMore that
        // returned false sent none.
        assertEquals(4, api.hits("/index/recommend"));
    }

    @Test
    public void aFailedFeedShowsTheRetryPaneAndRetryLoadsTheFeed() {
        // Every feed request fails with an API error until the travel routes are registered again,
        // so home must show its retry pane.
        api.route("/index/recommend", call -> {
            throw new ApiFail(205, "系统繁忙");
        });
        HomeActivity home = startToHome();
        View retryPane = home.findViewById(R.id.no_data_layout);
        waitUntil("the retry pane", () -> retryPane.getVisibility() == View.VISIBLE);

        // Registering TravelRoutes again replaces the failing route, so the retry click reaches
        // working data.
        new TravelRoutes().register(api);
        home.findViewById(R.id.reload_btn).performClick();
        ListView list = home.findViewById(R.id.fl_container).findViewById(R.id.lv_content);
        waitUntil("the feed after retry", () -> list.getAdapter().getCount() == 10);
        assertEquals(View.GONE, retryPane.getVisibility());
    }

    @Test
    public void anUnexpiredSplashAdWithItsImageShowsTheAdScreenThenHome() {
        // A real 8x8 PNG, so the image the ad points at is a decodable picture served from the
        // store's static files.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        api.store().putStaticFile("/files/ad.png", png.toByteArray());
        JsonObject startPage = new JsonObject();
        startPage.addProperty("image", "/files/ad.png");
        startPage.addProperty("url", "telnetor://web?url=http%3A%2F%2F127.0.0.1%2Fad");
        // Expiry is one day (86400000 ms) after now, so the ad counts as unexpired.
        startPage.addProperty("expireDate", System.currentTimeMillis() + 86400000L);
        // The store is shared with the server's request threads, so the config change is made
        // under its lock.
        synchronized (api.store()) {
            api.store().config().add("startPage", startPage);
        }

        // setup runs the splash through create, start and resume; with the ad configured it must
        // start the ad screen rather than home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent ad = nextStarted();
        assertEquals("exampleapp://ads", ad.getDataString());
        assertTrue(ad.getStringExtra("imageUrl").endsWith("/files/ad.png"));
        // The opened ad screen must itself start home and finish.
        AdsImageActvity adScreen = open(ad);
        Intent home = nextStarted();
        assertEquals("exampleapp://home", home.getDataString());
        assertTrue(open(home) instanceof HomeActivity);
        assertTrue(adScreen.isFinishing());
    }

    @Test
    public void leavingAndReturningToTheAdScreenKeepsOneCountdown() {
        ActivityController<AdsImageActvity> ad = Robolectric.buildActivity(AdsImageActvity.class, Accounts.view("exampleapp://ads")).setup();
        // After a pause and resume, ten seconds of main-looper time leave the counter at "1" and
        // queue exactly one home start; a second countdown would queue another, which the final
        // assertNull rules out.
        ad.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("1", ((TextView) ad.get().findViewById(R.id.ads_time)).getText().toString());
        assertEquals("exampleapp://home", nextStarted().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
