/*
 * Applies a successful comments page to the old shop comments screen, changing the activity's
 * list, cursor and pull modes. One instance is built per request, and reset decides whether the
 * page replaces the list or extends it.
 */
package com.telnetor.android.biz.business;

import android.view.View;

import com.android.volley.Response;
import com.telnetor.android.biz.bean.ShopCommentDataResult;
import com.telnetor.android.widget.SwipeRefreshLayout;

class OldShopCommentsResponseListener implements Response.Listener {
    final OldShopCommetsActivity activity;
    final boolean reset;

    OldShopCommentsResponseListener(OldShopCommetsActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    public void handleResult(ShopCommentDataResult response) {
        // Checked before any comments are added, so the list is revealed only when the first page
        // arrives.
        if (activity.commentAdapter.getCount() == 0) {
            activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
            activity.loadingLayout.setVisibility(View.GONE);
        }

        // lastOrder is kept as start, which the refresh and load-more listeners pass back into
        // loadComments.
        activity.start = response.lastOrder;
        // With reset, 30 shown comments and a 10-item page leave 10; without it, they become 40.
        if (reset) {
            activity.commentAdapter.clear();
        }
        activity.commentAdapter.addAll(response.result);
        activity.swipeRefreshLayout.setLoading(false);
        activity.swipeRefreshLayout.setRefreshing(false);
        // Without a next page only pull-from-start stays enabled, so the list can no longer be
        // pulled up for more.
        if (response.hasNext) {
            activity.swipeRefreshLayout.setMode(SwipeRefreshLayout.RefreshMode.BOTH);
        } else {
            activity.swipeRefreshLayout.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_START);
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands over an untyped object, and anything but a ShopCommentDataResult fails this
        // cast.
        handleResult((ShopCommentDataResult) response);
    }
}
