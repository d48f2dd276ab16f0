/*
 * Parses a search-result page for SearchResultListActivity and updates its list, filters and
 * header. The activity's loadMore flag decides the mode: a fresh search clears the adapter and may
 * draw selection filters, while a next page appends. recordModule.hasNext decides whether pull-up
 * paging stays on, and request is cleared on both outcomes.
 */
package com.telnetor.android.biz.search;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.SearchResultBean;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchResultResponseListener implements Response.Listener<String> {

	final SearchResultListActivity activity;

	SearchResultResponseListener(SearchResultListActivity searchResultListActivity) {
		this.activity = searchResultListActivity;
	}

	public void handleResultResponse(String result) {
		GsonRequest.dumpToFile(result);
		Logger.info("=====response===" + result);
		ResponseEntity<SearchResultBean> respEntity = activity.gson.fromJson(result, new SearchResultResponseType(this).getType());

		// The refresh ends and the content view is shown before the code is checked; the failure
		// branch may then swap to the failure view.
		activity.mPullToRefreshListView.onRefreshComplete();
		activity.showOnlyView(activity.v_content);
		if (respEntity == null || respEntity.code != 200) {

			if (respEntity != null) {
				ViewUtils.showToast(activity.mContext, "" + respEntity.message);
			}
			activity.request = null;
			if(activity.adapter.getCount()>0){
				activity.isfirstload= false;
			}
			
			// A failed next page keeps the rows already shown; only a fresh search shows the
			// failure view.
			if(!activity.loadMore){
				activity.showOnlyView(activity.v_loadfailed);
			}
			
			activity.mPullToRefreshListView.onRefreshComplete();
		} else {
			activity.isfirstload= false;
			activity.searchResult = respEntity.data;
			if (respEntity.data != null) {
			
				activity.searchResult = respEntity.data;
				// Filters are drawn only for a fresh search that returned at least one record, so
				// an empty result or a later page leaves them unchanged.
				if ((activity.searchResult.selectionModule != null) && (!activity.loadMore)&&(activity.searchResult.recordModule!=null)&&(activity.searchResult.recordModule.recordList!=null)&&(activity.searchResult.recordModule.recordList.size()>0)) {
					activity.showSelections(activity.searchResult.selectionModule.result);
				}

				if (activity.searchResult.recordModule != null) {
					// BOTH lets a pull-up fetch the next page; PULL_FROM_START turns that off once
					// the server reports no more records.
					if (activity.searchResult.recordModule.hasNext) {
						activity.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						activity.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					// Clearing only on a fresh search makes later pages append to the rows already
					// listed.
					if (!activity.loadMore) {
						activity.adapter.clear();
					}
					if (activity.searchResult.recordModule.recordList != null) {
						activity.adapter.addAll(activity.searchResult.recordModule.recordList);
					}
				}
				// Runs for any non-null data, even when recordModule is null.
				activity.showRecommendHeader(activity.searchResult.tagModule,activity.searchResult.recordModule);

			} else {
				activity.adapter.clear();
			}
			activity.request = null;
		
		}
	}

	@Override
	public void onResponse(String result) {

		handleResultResponse(result);

	}

}
