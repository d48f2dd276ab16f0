package com.telnetor.android.biz.my;

import static com.telnetor.android.biz.my.UserCenterTest.logIn;
import static com.telnetor.android.biz.my.UserCenterTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.photo.ImageGridActivity;

import org.junit.Test;

/** My travels (telnetor://myTravels): my travels of every status, the add entries. */
public class MyTravelsTest extends AppTestCase {

    /**
     * Puts one travel into the store's travels collection under a fresh id from newId. Status is
     * stored as a number and lastUpdate as the given text, so a test sets each travel's relative
     * age through that string.
     */
    void addTravel(String authorId, String title, int status, String lastUpdate) {
        JsonObject travel = new JsonObject();
        travel.addProperty("travelId", api.store().newId());
        travel.addProperty("title", title);
        travel.addProperty("authorId", authorId);
        travel.addProperty("cityId", "5448b9fa7996edbc1d249fbc");
        travel.addProperty("lastUpdate", lastUpdate);
        travel.addProperty("status", status);
        api.store().add("travels", travel);
    }

    @Test
    public void myTravelsListEveryStatusAndOpenTheTravelOrTheWriting() {
        // The travels below are filed under this author id while the page is opened as 旅行的猫, so
        // the assertions depend on the two naming the same user.
        String cat = "55a0c1e2f1b2c3d4e5f60001";
        // An empty title: the first row is expected to show 待发布 in its place.
        addTravel(cat, "", 1, "2015-07-03 10:00");
        addTravel(cat, "审核中的一天", 3, "2015-07-02 10:00");
        addTravel(cat, "草稿", 5, "2015-07-01 10:00");
        logIn(api, "旅行的猫");
        MyTravelActivity page = open(view("telnetor://myTravels"));
        ListView list = page.findViewById(R.id.content);
        // Six rows from three seeded travels, so the rest come from the store's starting data.
        // Reading the adapter before the count settles would see a partial list.
        waitUntil("my travels", () -> list.getAdapter().getCount() == 6);
        ListAdapter adapter = list.getAdapter();

        View unpublished = adapter.getView(0, null, list);
        assertEquals("待发布", ((TextView) unpublished.findViewById(R.id.travel_title)).getText().toString());
        // Expected travel_label visibility for rows 0 to 3: shown on the first three, gone on the
        // fourth.
        int[] labels = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < labels.length; i++) {
            assertEquals("label of row " + i, labels[i], adapter.getView(i, null, list).findViewById(R.id.travel_label).getVisibility());
        }
        // The add entry shows inside the first row, while row 1 keeps it gone.
        assertEquals(View.VISIBLE, unpublished.findViewById(R.id.add_travel).getVisibility());
        assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.add_travel).getVisibility());

        // Clicking row 3 starts travelinfo with that row's travelId and a type extra of "2".
        adapter.getView(3, null, list).findViewById(R.id.my_travel_item).performClick();
        Intent travel = nextStarted();
        assertEquals("telnetor://travelinfo", travel.getDataString());
        assertEquals("560000000000000000000015", travel.getStringExtra("travelId"));
        assertEquals("2", travel.getStringExtra("type"));
        // The first row's add_my_travel button starts the writing page directly, unlike the
        // empty-state entry of the next test, which starts it for a result.
        unpublished.findViewById(R.id.add_my_travel).performClick();
        assertEquals("telnetor://addtravel", nextStarted().getDataString());
    }

    @Test
    public void withoutTravelsTheAddEntryOpensWritingAndAReturnReloads() {
        // A user with no travels, so the page shows the empty-state add entry instead of the list.
        JsonObject newcomer = new JsonObject();
        newcomer.addProperty("id", api.store().newId());
        newcomer.addProperty("nickname", "新来的");
        api.store().add("users", newcomer);
        logIn(api, "新来的");
        MyTravelActivity page = open(view("telnetor://myTravels"));
        View add = page.findViewById(R.id.add_travel);
        waitUntil("the add entry", () -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.list_layout).getVisibility());

        add.performClick();
        // The writing page is started for a result, and the test keeps that request so it can
        // answer it below.
        Intent writing = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("telnetor://addTravelTest", writing.getDataString());
        // Seeded before the result is delivered, so the reload triggered by RESULT_OK finds
        // exactly this one travel.
        addTravel(newcomer.get("id").getAsString(), "第一篇", 1, "2015-07-04 10:00");
        shadowOf(page).receiveResult(writing, Activity.RESULT_OK, null);
        ListView list = page.findViewById(R.id.content);
        waitUntil("the reloaded list", () -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.list_layout).getVisibility());
        // Two requests: the first load and the reload after the result.
        assertEquals(2, api.hits("/user/myTravels"));
    }

    @Test
    public void newerMyTravelsListUnderTheAddEntryWhichOpensThePhotoPicker() {
        addTravel("55a0c1e2f1b2c3d4e5f60001", "", 1, "2015-07-03 10:00");
        logIn(api, "旅行的猫");
        MyTravelActivitySecond page = open(view("telnetor://myTravelsSecond"));
        // The page is ready only once all four rows are in and the loading layout is hidden.
        waitUntil("my travels", () -> page.adapter.getCount() == 4 && page.loadingLayout.getVisibility() == View.GONE);
        ListView list = (ListView) page.mPullToRefreshListView.getRefreshableView();
        assertEquals("待发布", ((TextView) page.adapter.getView(0, null, list).findViewById(R.id.travel_title)).getText().toString());
        // tap works on list positions, not adapter positions, and the travel it opens carries the
        // fixed id asserted below.
        tap(list, 1);
        Intent travel = nextStarted();
        assertEquals("telnetor://travelinfo", travel.getDataString());
        assertEquals("560000000000000000000015", travel.getStringExtra("travelId"));

        page.findViewById(R.id.add_travel).performClick();
        Intent photos = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), photos.getComponent().getClassName());
        // The photo picker is asked for up to 50 photos.
        assertEquals(50, photos.getIntExtra("count", 0));
    }

    @Test
    public void aRefreshAfterLoadingMoreShowsTheFirstPageAgain() {
        // Ten published travels (status 2) dated the 10th to the 19th. Two-digit days keep the
        // strings in date order.
        for (int day = 10; day < 20; day++) addTravel("55a0c1e2f1b2c3d4e5f60001", "第" + day + "天", 2, "2015-07-" + day + " 10:00");
        logIn(api, "旅行的猫");
        MyTravelActivitySecond page = open(view("telnetor://myTravelsSecond"));
        waitUntil("the first page", () -> page.adapter.getCount() == 10 && !page.mPullToRefreshListView.isRefreshing());
        assertTrue(page.mPullToRefreshListView.pullFromEnd());
        // Pulling from the end appends the next page, giving thirteen rows, three beyond the ten
        // seeded here.
        waitUntil("the second page", () -> page.adapter.getCount() == 13 && !page.mPullToRefreshListView.isRefreshing());
        assertTrue(page.mPullToRefreshListView.pullFromStart());
        waitUntil("the refresh", () -> !page.mPullToRefreshListView.isRefreshing());
        // A pull from the start replaces the list instead of appending. It drops back to the ten
        // rows of the first page, newest first, with 第19天 on top.
        assertEquals(10, page.adapter.getCount());
        assertEquals("第19天", page.adapter.getItem(0).title);
    }
}
