/*
 * Success path of a follow-feed request: the JSON body is parsed into a
 * ResponseEntity<FollowBean>, and the content view is shown and the spinner stopped whatever the
 * code. Only a code of 200 changes the rows, the recommend header, hasNext and volleyRequest.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.Response;
import com.telnetor.android.biz.index.bean.FollowBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

class FollowResponseListener implements Response.Listener {
	final IndexFollowFragment fragment;

	FollowResponseListener(IndexFollowFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResponse(String s) {
		Logger.info((new StringBuilder()).append("=====response===").append(s).toString());
		// The TypeToken subclass keeps the generic type at runtime, so Gson builds a FollowBean
		// for data.
		ResponseEntity responseentity = fragment.gson.fromJson(s, (new FollowResponseType(this)).getType());
		fragment.showOnlyView(fragment.contentView);
		fragment.mPullToRefreshListView.onRefreshComplete();
		if (responseentity != null && responseentity.code == 200) {
			FollowBean followbean = (FollowBean) responseentity.data;
			if (followbean != null) {
				if (followbean.travel != null && followbean.travel.result != null) {
					// A refresh replaces the rows; an empty first page clears them.
					if (!fragment.loadMore) {
						if (followbean.travel.result.isEmpty())
							fragment.adapter.clear();
						else
							fragment.adapter.setItems(followbean.travel.result);
					} else {
						fragment.adapter.addAll(followbean.travel.result);
						// An empty load-more page fires the end handler at once (delay 0), instead
						// of after the 1500 ms used in hasNoMoreData.
						if (followbean.travel.result.size() == 0)
							fragment.endHandler.sendEmptyMessageDelayed(1, 0L);
					}
				}
				if (followbean.author != null)
					fragment.renderRecommend(followbean.author);
				// A missing travel block counts as having no next page.
				fragment.hasNext = followbean.travel != null && followbean.travel.hasNext;
			} else {
				fragment.hasNext = false;
				fragment.adapter.clear();
			}
			fragment.volleyRequest = null;
		}
	}

	@Override
	public void onResponse(Object obj) {
		// The listener is raw, so the body arrives as an Object and is cast; anything but a String
		// would throw ClassCastException.
		handleResponse((String) obj);
	}
}
