/*
 * Parses one page of collections, picking the Gson type from the activity's type field, and merges
 * it into the activity's collections list. A failed or unparsable response leaves the list as it
 * was. On every path it clears the pending request and messages UserCollectionsRefreshHandler to
 * stop the indicators and refresh the adapter.
 */
package com.telnetor.android.biz.usercenter;

import java.lang.reflect.Type;

import android.widget.Toast;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;

class UserCollectionsResponseListener implements Response.Listener<String> {
    private final UserCollectionsActivity activity;

    UserCollectionsResponseListener(final UserCollectionsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ResponseEntity responseEntity;
        // The "shop" type reads the data as UserCollections of Shop; any other type uses
        // UserCollectionsTypeToken.
        if ("shop".equals(activity.type)) {
            Type type = new UserCollectionsShopTypeToken(this).getType();
            responseEntity = activity.gson.fromJson(response, type);
        } else {
            Type type = new UserCollectionsTypeToken(this).getType();
            responseEntity = activity.gson.fromJson(response, type);
        }
        if (responseEntity == null || responseEntity.code != 200) {
            if (responseEntity != null) {
                Toast.makeText(activity, responseEntity.message, Toast.LENGTH_SHORT).show();
            }
            // Stops the spinner as the error listener does; the list keeps what it had.
            activity.handler.sendEmptyMessage(0);
            activity.request = null;
            return;
        }
        // The cast is needed because responseEntity is declared raw, so data comes back as Object.
        UserCollections userCollections = (UserCollections) responseEntity.data;
        // The server's hasNext flag is kept in canLoadMore so the activity can decide whether to
        // ask for another page.
        activity.canLoadMore = userCollections.hasNext;
        // When loading more, the new items are appended to the current list. On a refresh the list
        // is replaced instead, so a refresh that returns 10 items leaves exactly those 10.
        if (activity.loading) {
            for(Object data: userCollections.result){
                activity.collections.add(data);
            }
        } else {
            activity.collections = userCollections.result;
        }
        activity.handler.sendEmptyMessage(0);
        activity.request = null;
    }
}
