/*
 * Parses the suggestion-list response for SearchListActivity and fills its adapter. A non-200 code
 * only shows the server message. Otherwise a non-empty result becomes suggestList, is shown in the
 * content view and ends the refresh with headerView removed. An empty or missing result clears the
 * adapter instead.
 */
package com.telnetor.android.biz.search;

import android.widget.ListView;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class SearchListResponseListener implements Response.Listener<String> {

	final SearchListActivity activity;

	SearchListResponseListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String result) {
		handleSearchResponse(result);
	}

	public void handleSearchResponse(String result) {
		Logger.info("=====response===" + result);
		ResponseEntity<UserCollections<DescBean>> respEntity = activity.gson.fromJson(result, new SearchListResponseType(this).getType());
		// A null entity counts as success here and reaches the clearing branch below.
		if (respEntity != null && respEntity.code != 200) {
			ViewUtils.showToast(activity.mContext, "" + respEntity.message);
		} else {
			Logger.info("=====respEntity===" + respEntity);
			UserCollections<DescBean> userCollections = respEntity != null ? respEntity.data : null;
			// Data must be non-null with at least one entry to count as results; a size of 0
			// clears the list.
			if ((userCollections != null)&&(userCollections.result != null)&&(userCollections.result.size()>0)) {
				activity.suggestList = userCollections.result;
				activity.showOnlyView(activity.v_content);
				activity.adapter.setItems(activity.suggestList);
				((ListView) activity.mPullToRefreshListView.getRefreshableView()).removeHeaderView(activity.headerView);
				activity.mPullToRefreshListView.onRefreshComplete();
				Logger.info("====data===" + activity.suggestList.size());
			}else{
				activity.adapter.clear();
				activity.showOnlyView(activity.v_content);
			}
			activity.request = null;
		}
	}

}
