package com.telnetor.android.biz.my;

import static com.telnetor.android.biz.my.UserCenterTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Who I follow: FocusListActivity and FocusListActivitySecond, started explicitly. */
public class FocusListTest extends AppTestCase {

    /** Adds follows of the same author by the same user, as many as asked. */
    private void follow(int times) {
        // Each iteration uses a new store id but the same userId and authorId. The counts asserted
        // below show the store already holds one follow: follow(1) gives 2 rows, and follow(10)
        // gives 11, a full first page of 10 plus one on the second page.
        for (int i = 0; i < times; i++) {
            JsonObject follow = new JsonObject();
            follow.addProperty("id", api.store().newId());
            follow.addProperty("userId", "55a0c1e2f1b2c3d4e5f60001");
            follow.addProperty("authorId", "55a0c1e2f1b2c3d4e5f60002");
            api.store().add("follows", follow);
        }
    }

    @Test
    public void theUsersIFollowListAndOpenTheirProfiles() {
        follow(1);
        logIn(api, "旅行的猫");
        FocusListActivity first = open(new Intent(app, FocusListActivity.class));
        ListView list = first.findViewById(R.id.content);
        waitUntil("who I follow", () -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Momo", ((TextView) row.findViewById(R.id.head_name)).getText().toString());
        assertEquals("暂无个性签名", ((TextView) row.findViewById(R.id.head_introduce)).getText().toString());
        // The clicked position, 1, decides which profile opens; the view passed in is only the row
        // built for position 0.
        list.performItemClick(row, 1, 1);
        assertEquals("telnetor://authorInfo?authorName=小白鞋", nextStarted().getDataString());

        FocusListActivitySecond second = open(new Intent(app, FocusListActivitySecond.class));
        ListView list2 = (ListView) second.mPullToRefreshListView.getRefreshableView();
        waitUntil("who I follow", () -> second.adapter.getCount() == 2);
        tap(list2, 0);
        assertEquals("telnetor://authorInfo?authorName=Momo", nextStarted().getDataString());
    }

    @Test
    public void aFailedPageStopsTheSpinnersSaysSoAndIsAskedForAgain() {
        follow(10);
        logIn(api, "旅行的猫");
        FocusListActivity screen = open(new Intent(app, FocusListActivity.class));
        ListView list = screen.findViewById(R.id.content);
        waitUntil("the first page", () -> list.getAdapter().getCount() == 10);

        // ApiPaths.baseUrl is a static that every request reads, so the served URL is kept and put
        // back before the retry.
        String served = ApiPaths.baseUrl;
        ApiPaths.baseUrl = unreachableUrl();
        assertTrue(screen.swipeRefresh.loadMore());
        waitUntil("the failure", () -> "请求错误,请重新打开".equals(ShadowToast.getTextOfLatestToast()));
        // A failed page must stop the refresh spinner as well as show the toast.
        assertFalse(screen.swipeRefresh.isRefreshing());
        ApiPaths.baseUrl = served;
        assertTrue(screen.swipeRefresh.loadMore());
        // The retry requests the second page again, and it brings the eleventh follow.
        waitUntil("the follow on the second page", () -> list.getAdapter().getCount() == 11);
    }
}
