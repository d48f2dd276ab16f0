/*
 * Handles the recommend-list response. It parses the JSON into
 * ResponseEntity<UserCollections<AuthorBean>> through RecommendListTypeToken, always ends the
 * refresh and shows the content view. It then either toasts the server message or hands the
 * authors to the adapter. A parse failure is treated like a null entity.
 */
package com.telnetor.android.biz.index;

import com.android.volley.Response;
import com.telnetor.android.biz.index.bean.AuthorBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;

class RecommendListListener implements Response.Listener {


    final RecommendListActivity activity;

    RecommendListListener(RecommendListActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        Logger.info("=====response===" + response);
        ResponseEntity<UserCollections<AuthorBean>> entity;
        try {
            // JsonSyntaxException extends JsonParseException, so malformed bodies land here and
            // leave entity null instead of throwing.
            entity = activity.gson.fromJson(response, (new RecommendListTypeToken(this)).getType());
        } catch (JsonParseException e) {
            entity = null;
        }
        // These run before the entity is checked, so the list leaves its refreshing state on every
        // response path.
        activity.mPullToRefreshListView.onRefreshComplete();
        activity.showOnlyView(activity.v_content);
        // Only a parsed entity with a non-200 code toasts. A null entity takes the else path,
        // finds no collection and leaves the items as they were.
        if( entity != null && entity.code != HttpURLConnection.HTTP_OK){
            ViewUtils.showToast(activity.mContext, "" + entity.message);
        }else {
            UserCollections<AuthorBean> collection = entity != null ? entity.data : null;
            if (collection != null) {

                // With no next page, the mode becomes pull-from-start only, so pulling from the
                // end stops asking for more. Example: hasNext false gives PULL_FROM_START.
                if(!collection.hasNext){
                    activity.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                if (collection.result != null) {
                    activity.adapter.setItems(collection.result);

                } else {
                    // A null result list is passed on as null rather than keeping the previous
                    // rows.
                    activity.adapter.setItems(null);
                }
            }
            // Only the else path clears volleyRequest; after a non-200 toast it keeps its earlier
            // value.
            activity.volleyRequest = null;
        }
    }


    @Override
    public void onResponse(Object o) {
        this.handleResponse((String)o);
    }


}
