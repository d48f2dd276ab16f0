/*
 * Decodes a paged collections JSON response for the old user center and copies it into the
 * activity's shared fields. On success it updates the paging mode, the count header and the travel
 * list. It then posts message 1, so OldUserCenterHandler rebinds the list on the handler's thread.
 */
package com.telnetor.android.biz.my;

import android.view.View;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.SwipeRefreshLayout;

final class OldUserCenterCollectionsListener implements Response.Listener<String> {

	OldUserCenterCollectionsListener(OldUserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		handleCollections(response);
	}
	
	void handleCollections(String response) {
		ResponseEntity<UserCollections<Travel>> token = activity.gson
				.fromJson(
						response,
						new OldUserCenterCollectionsTypeToken(this)
								.getType());
		// A null parse result, which Gson returns for an empty string, is ignored with no toast.
		if (token == null) {
			return;
		}
		if (token != null && token.code != 200) {
			ViewUtils.showToast(activity, token.message+"");
		} else {
			UserCollections<Travel> map = token.data;
			activity.hasMore = map.hasNext;
			if(activity.hasMore) {
				activity.refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_END);
			}
			activity.selectedIndex = map.total;
			if(map.total > 0){
				String str = activity.isMyself?"我的玩法":"Ta的玩法";
				activity.travelCount.setText(str + "(" + activity.selectedIndex + ")");
				activity.travelTextLayout.setVisibility(View.VISIBLE);
			}
			// With loadMore set, the page is appended to the existing list; otherwise this page's
			// results replace the list.
			if (activity.loadMore) {
				for (Travel bean : map.result) {
					activity.travels.add(bean);
				}
			} else {
				activity.travels = map.result;
			}
			activity.delayHandler.sendEmptyMessage(1);
			activity.request = null;
		}
	}

	final OldUserCenterActivity activity;
}
