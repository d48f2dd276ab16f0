/*
 * Parses a travel-list reply with Gson and applies it to MyTravelActivity. A non-200 code shows
 * the server message as a toast. Otherwise the page's hasNext flag picks the swipe mode, the item
 * list is replaced or extended, and either the empty layout or the list layout is shown. After a
 * successful reply the activity's handler is sent message 0 and its pending request field is
 * cleared.
 */
package com.telnetor.android.biz.my;

import android.view.View;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.SwipeRefreshLayout;

class TravelListResponseListener implements Response.Listener<String> {
	final MyTravelActivity	activity;

	TravelListResponseListener(MyTravelActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onResponse(String response) {
		Logger.info("=====response===" + response);
		ResponseEntity<UserCollections<Travel>> entity = activity.gson.fromJson(response, new TravelListTypeToken(this).getType());
		// A null parse result, such as from an empty body, is ignored and nothing on screen
		// changes.
		if (entity == null) {
			return;
		}
		if (entity != null && entity.code != 200) {
			ViewUtils. showToast(activity, entity.message + "");
		} else {
			UserCollections<Travel> userTravels = entity.data;
			activity.hasNext = userTravels. hasNext;
			// When more pages exist, the swipe allows both ends. On the last page only pull from
			// the start remains.
			if (activity.hasNext) {
				activity.swipeRefresh.setMode(SwipeRefreshLayout.RefreshMode. BOTH);
			} else {
				activity.swipeRefresh.setMode(SwipeRefreshLayout.RefreshMode. PULL_FROM_START);
			}

			if (activity.start == 0) {
				activity.adapter.getLists().clear();
			}
			// A load-more appends this page to the existing items. A refresh or reload clears
			// isLoadMore first, so the items are replaced by this page.
			if (activity.isLoadMore) {
				for (Travel travel: userTravels. result) {
					activity.items.add(travel);
				}
			} else {
				activity.items =userTravels. result;
			}

			if (activity. items.size() == 0) {
				activity.addTravelLayout.setVisibility(View.VISIBLE);
				activity.listLayout.setVisibility(View.GONE);
			} else {
				activity.addTravelLayout.setVisibility(View.GONE);
				activity.listLayout.setVisibility(View.VISIBLE);
			}
			activity.handler.sendEmptyMessage(0);
			activity.request = null;
		}
	}
}
