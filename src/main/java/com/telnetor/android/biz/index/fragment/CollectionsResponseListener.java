/*
 * Parses the collections response into ResponseEntity<UserCollections<TravelBean>> via
 * CollectionsTypeToken and fills IndexTravelFragment's list. The content view is shown and the
 * refresh ended before the code is checked. Code 200 sets the adapter items, the footer and the
 * empty-data layout, then clears volleyRequest. Other codes may toast the message and then show
 * the load failure.
 */
package com.telnetor.android.biz.index.fragment;

import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.biz.index.bean.TravelBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class CollectionsResponseListener implements Response.Listener {
    private final IndexTravelFragment fragment;

    CollectionsResponseListener(IndexTravelFragment indexTravelFragment) {
        this.fragment = indexTravelFragment;
    }

    public void handleResponse(String response) {
        Logger.info("=====response===" + response);
        // Parsing comes before any view change, so if Gson throws on a malformed body, none of the
        // steps below run.
        ResponseEntity<UserCollections<TravelBean>> responseEntity =
                fragment.gson.fromJson(response, new CollectionsTypeToken(this).getType());
        // This happens for every parsed response, including failures, where showLoadFailure then
        // follows.
        fragment.showOnlyView(fragment.contentView);
        fragment.mPullToRefreshListView.onRefreshComplete();
        if (responseEntity != null && responseEntity.code == 200) {
            UserCollections<TravelBean> collections = responseEntity.data;
            if (collections != null) {
                if (collections.result != null) {
                    fragment.adapter.setItems(collections.result);
                    ((ListView) fragment.mPullToRefreshListView.getRefreshableView()).removeFooterView(fragment.footerView);
                    ((ListView) fragment.mPullToRefreshListView.getRefreshableView()).addFooterView(fragment.footerView);
                    fragment.loadingLayout.setVisibility(View.GONE);
                    // An empty result shows no_data_layout. For example, zero items make it
                    // VISIBLE and three items hide it.
                    fragment.getView().findViewById(R.id.no_data_layout).setVisibility(collections.result.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
            // volleyRequest is reset only on code 200. Failures leave it as it was.
            fragment.volleyRequest = null;
        } else {

                if (responseEntity != null && responseEntity.code != 205) {
                    ViewUtils.showToast(fragment.activity, "" + responseEntity.message);

                }
                fragment.showLoadFailure() ;


        }

    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
