/*
 * Handles the home tag response for SearchMainFragment. It ends the refresh and parses the tags.
 * On success it stores them in tagBeans, caches them as JSON in PreferenceStore under search_json
 * and renders them. A non-200 code only shows the server message.
 */
package com.telnetor.android.biz.search;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.SearchTagBean;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;

class SearchTagResponseListener implements Response.Listener<String> {

	final SearchMainFragment fragment;

	SearchTagResponseListener(SearchMainFragment searchMainFragment) {
		this.fragment = searchMainFragment;
	}

	@Override
	public void onResponse(String result) {

		handleTagResponse(result);

	}

	public void handleTagResponse(String result) {
		
		Logger.info("=====response===" + result);
		// Called before parsing, so the refresh indicator stops whatever the response holds.
		fragment.refreshScrollView.onRefreshComplete();
		ResponseEntity<UserCollections<SearchTagBean>> respEntity = fragment.gson.fromJson(result, new SearchTagResponseType(this).getType());
		if (respEntity != null && respEntity.code != 200) {
			ViewUtils.showToast(fragment.activity, "" + respEntity.message);
		} else if (respEntity != null && respEntity.data != null) {
			UserCollections<SearchTagBean> userCollections = respEntity.data;
			// A null result list leaves the previous tags and cache untouched; an empty list still
			// replaces both.
			if ((userCollections.result != null)) {
					fragment.tagBeans = userCollections.result;
					
					// Cache the tags locally as JSON
					String json = fragment.gson.toJson(fragment.tagBeans);
					PreferenceStore.getInstance(fragment.activity).putString3("search_json", json);
					fragment.renderTags(fragment.tagBeans);
			}
		}

		
	}

}
