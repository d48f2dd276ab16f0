/*
 * Opens the recommended authors list and checks its order, its follow buttons and its row clicks,
 * both logged in and with no token. openList returns only after the first page of authors has
 * arrived. Follows are checked against the store's follows records, and the no-token case is
 * checked by counting requests.
 */
package com.telnetor.android.biz.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.travels.Reading;

import org.junit.Test;

/** Recommended authors (telnetor://recommend_list), from the follow feed. */
public class RecommendListTest extends AppTestCase {

    /**
     * Blocks until the adapter has at least one author, so callers can read rows immediately.
     */
    private RecommendListActivity openList() {
        RecommendListActivity list = open(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://recommend_list")));
        waitUntil("the authors", () -> list.adapter.getCount() > 0);
        return list;
    }

    @Test
    public void theAuthorsAreListedAndOneCanBeFollowed() {
        Reading.logIn(api, Reading.CAT);
        RecommendListActivity list = openList();
        // every author with published travels but me, most travels first
        assertEquals(4, list.adapter.getCount());
        assertEquals("Momo", list.adapter.getItem(0).name);
        // The first author is already followed by the logged-in user.
        assertTrue(list.adapter.getItem(0).isFollow);

        ListView listView = (ListView) list.mPullToRefreshListView.getRefreshableView();
        // Row 1 is an author not yet followed, so its button still offers a follow.
        View row = list.adapter.getView(1, null, listView);
        Button follow = row.findViewById(R.id.recommend_follow_button);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitUntil("the follow", () -> "已关注".contentEquals(follow.getText()));
        String followed = list.adapter.getItem(1).id;
        assertTrue(api.store().list("follows").stream().anyMatch(f -> f.get("userId").getAsString().equals(Reading.CAT)
                && f.get("authorId").getAsString().equals(followed)));

        // Header views come first, so getHeaderViewsCount() + 1 is the position of the second
        // author; the author link carries the name as is.
        listView.performItemClick(row, listView.getHeaderViewsCount() + 1, 0);
        assertEquals("telnetor://authorInfo?authorName=" + list.adapter.getItem(1).name, nextStarted().getDataString());
    }

    @Test
    public void withoutATokenFollowingOpensLoginAndAShortListCannotBePulledForMore() {
        RecommendListActivity list = openList();
        // With nobody logged in no author is excluded as "me", so the list has one more author
        // than in the logged-in case.
        assertEquals(5, list.adapter.getCount());
        // Returns false because the first page already holds every author.
        assertFalse("everything is on the first page", list.mPullToRefreshListView.pullFromEnd());
        View row = list.adapter.getView(0, null, (ListView) list.mPullToRefreshListView.getRefreshableView());
        row.findViewById(R.id.recommend_follow_button).performClick();
        assertEquals("telnetor://login", nextStarted().getDataString());
        // No follow request reached the server; the button only opened the login screen.
        assertEquals(0, api.hits("/user/focusUser"));
    }
}
