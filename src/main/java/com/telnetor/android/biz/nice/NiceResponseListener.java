/*
 * Handles a successful list reply for NiceMainFragment: Gson parses it with NiceTypeToken, and the
 * content view is shown and the pull-to-refresh animation ended before anything is checked. A
 * non-200 code toasts the server message and, on load-more, takes start back by limit. A fresh
 * load replaces the adapter's items with ads followed by items.result; a load-more appends
 * items.result and copies hasNext.
 */
package com.telnetor.android.biz.nice;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.nice.bean.BaseNiceBean;
import com.telnetor.android.biz.nice.bean.NiceTotalBean;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class NiceResponseListener implements Response.Listener<String> {
	final NiceMainFragment owner;

	NiceResponseListener(NiceMainFragment owner) {
		this.owner = owner;
	}

	public void handleResponse(String response) {
		Logger.info("=====response===" + response);
		ResponseEntity<NiceTotalBean> responseEntity = owner.gson.fromJson(response, new NiceTypeToken(this).getType());
		owner.showOnlyView(owner.contentView);
		owner.mPullToRefreshListView.onRefreshComplete();
		if (responseEntity != null) {
			ApiStringRequest request = owner.volleyRequest;
			if (responseEntity.code != 200) {
				if (owner.loadMore) {
					// Undoes the advance hasNoMoreData made: start 60 with limit 30 returns to 30.
					owner.start = owner.start - owner.limit;
				}
				ViewUtils.showToast(owner.activity, "" + responseEntity.message);
				return;
			}
		}
		// A null parse or missing data leaves the list as it was.
		owner.totalBean = responseEntity != null ? responseEntity.data : null;
		if (owner.totalBean != null) {
			if (!owner.loadMore) {
				owner.adapter.clear();
				owner.listItems = new ArrayList<BaseNiceBean>();
				if (owner.totalBean.ads != null && owner.totalBean.ads.size() > 0) {
					owner.listItems.addAll(owner.totalBean.ads);
				}
				if (owner.totalBean.items != null && owner.totalBean.items.result.size() > 0) {
					owner.listItems.addAll(owner.totalBean.items.result);
				}
				if (owner.listItems.isEmpty()) {
					// An empty first page turns pulling off; hasNoMoreData restores both
					// directions on a later refresh.
					owner.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				owner.adapter.setItems(owner.listItems);
			} else {
				if (owner.totalBean.items != null) {
					if (owner.totalBean.items.result.size() > 0) {
						owner.adapter.addAll(owner.totalBean.items.result);
						owner.hasNext = owner.totalBean.items.hasNext;
					} else {
						// Zero delay: NoMoreDataHandler still runs on a later pass of the main
						// loop, after this method returns.
						owner.noMoreHandler.sendEmptyMessageDelayed(1, 0);
					}
					owner.hasNext = owner.totalBean.items.hasNext;
				}
			}
		}
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
}
