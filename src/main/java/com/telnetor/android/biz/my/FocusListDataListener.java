/*
 * Parses a page of user records from the focus list response and merges it into the activity's
 * shared fields. hasNext picks the swipe mode, a start of 0 clears the adapter's list, and
 * isLoadMore decides whether the page is appended to items or replaces it. Every path ends by
 * posting message 0 to the activity handler, which hands items to the adapter, and by clearing
 * request.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.UserInfo;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.SwipeRefreshLayout;

class FocusListDataListener implements Response.Listener {

    final FocusListActivity activity;

    FocusListDataListener(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Logger.info("===response====" + response);
        // The TypeToken subclass keeps the full generic type, so Gson builds UserCollections of
        // UserInfo rather than plain maps.
        ResponseEntity<UserCollections<UserInfo>> entity = activity.gson.fromJson(response, new FocusListDataResponseType().getType());
        // A non-200 code shows a toast, and the data below is still processed when present.
        if (entity != null && entity.code != 200) {
            ViewUtils.showToast(activity, "" + entity.message);
        }
        if (entity == null || entity.data == null) {
            // Stops both indicators; the list keeps its current items.
            activity.handler.sendEmptyMessage(0);
            activity.request = null;
            return;
        }
        UserCollections<UserInfo> collections = entity.data;
        activity.hasNext = collections.hasNext;
        if (activity.hasNext) {
            // BOTH also allows pulling up for the next page; when there is no next page, only
            // pull-from-start refresh is offered.
            activity.swipeRefresh.setMode(SwipeRefreshLayout.RefreshMode.BOTH);
        } else {
            activity.swipeRefresh.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_START);
        }
        if (activity.start == 0) {
            // The adapter's list is cleared here directly; the new items reach the adapter only
            // when the handler runs.
            activity.adapter.getLists().clear();
        }
        if (activity.isLoadMore) {
            for (UserInfo info : collections.result) {
                activity.items.add(info);
            }
        } else {
            activity.items = collections.result;
        }
        activity.handler.sendEmptyMessage(0);
        activity.request = null;
    }
}
