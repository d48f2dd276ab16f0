/*
 * Checks the paged comment list a shop opens from its "more" link, against comments held on the
 * test API server. The test adds eleven comments for the hotel, opens the shop through
 * ShopDetailTest.openShop, and opens the intent the link starts. It then pulls from the end until
 * the server reports no next page, and checks a row's text and its travel link.
 */
package com.telnetor.android.biz.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A shop's comments ("玩法推荐", telnetor://shop_comment), paged. */
public class ShopCommentsTest extends AppTestCase {

    @Test
    public void moreOfTheShopListsItsCommentsTenAPageUntilTheServerHasNoNextPage() {
        // These eleven, with the hotel's other comments already on the server, make 13, so pages
        // of ten give 10 and then 3.
        for (int i = 0; i < 11; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", api.store().newId());
            comment.addProperty("shopId", ShopDetailTest.HOTEL);
            comment.addProperty("travelId", "560000000000000000000009");
            comment.addProperty("authorId", "55a0c1e2f1b2c3d4e5f60004");
            comment.addProperty("star", 30);
            comment.addProperty("lastUpdate", String.format("2015-05-%02d 10:00", i + 1));
            comment.addProperty("title", "外滩的一天");
            comment.add("features", new JsonArray());
            api.store().add("shopComments", comment);
        }
        ShopDetailActivity shop = ShopDetailTest.openShop(this, ShopDetailTest.HOTEL);
        shop.findViewById(R.id.business_experience_more).performClick();
        Intent more = nextStarted();
        // travelNum must be the hotel's full comment count, 13, carried on the link.
        assertEquals("telnetor://shop_comment?shop=" + ShopDetailTest.HOTEL + "&travelNum=13", more.getDataString());
        ShopCommentsListActivity comments = open(more);
        waitUntil("the first page", () -> comments.adapter.getCount() == 10);
        // The comment dated 2015-06-21 sorts ahead of the added May comments, so it is first.
        assertEquals("陆家嘴的一天", comments.adapter.getItem(0).title);
        assertTrue(comments.hasNext);

        assertTrue(comments.mPullToRefreshListView.pullFromEnd());
        waitUntil("the last page", () -> comments.adapter.getCount() == 13);
        assertFalse(comments.hasNext);
        // A pull after the last page makes no request (the hits stay at 2), but shows the end
        // toast and limits the list to pulling from the start.
        assertTrue(comments.mPullToRefreshListView.pullFromEnd());
        waitUntil("the end of the list", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, comments.mPullToRefreshListView.getMode());
        assertEquals(2, api.hits("/shop/comments"));

        // A null convertView makes the adapter build a new row for item 0.
        View row = comments.adapter.getView(0, null, comments.mPullToRefreshListView.getRefreshableView());
        assertTrue(visibleText(row).startsWith("旅行的猫\n2015-06-21 16:20\n"));
        row.findViewById(R.id.shop_comment_item_travel_layout).performClick();
        Intent travel = nextStarted();
        assertEquals("telnetor://travelinfo", travel.getDataString());
        assertEquals("560000000000000000000015", travel.getStringExtra("travelId"));
    }
}
