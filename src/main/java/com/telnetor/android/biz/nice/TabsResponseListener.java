/*
 * Parses the tab request's reply with TabsTypeToken and drives NiceTabFragment's state views. A
 * non-200 code shows the server message and the failure view. A non-empty tag list replaces
 * tabNames, shows content and rebuilds the pager through initPager; a missing body or empty tag
 * list shows the no-data view.
 */
package com.telnetor.android.biz.nice;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.nice.bean.NiceTotalBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class TabsResponseListener implements Response.Listener<String> {
	final NiceTabFragment owner;

	TabsResponseListener(NiceTabFragment owner) {
		this.owner = owner;
	}

	public void handleResponse(String response) {
		Logger.info("=====response===" + response);
		ResponseEntity<NiceTotalBean> responseEntity = owner.gson.fromJson(response, new TabsTypeToken(this).getType());
		if (responseEntity != null) {
			if (responseEntity.code != 200) {
				ViewUtils.showToast(owner.activity, "" + responseEntity.message);
				owner.showOnly(owner.failedView);
				return;
			}
		}
		NiceTotalBean beans = responseEntity != null ? responseEntity.data : null;
		Logger.info("===beans===");
		if (beans != null) {
			if (beans.tags != null && !beans.tags.isEmpty()) {
				// Cleared first so a reload after a city change keeps none of the earlier tabs.
				owner.tabNames.clear();
				owner.showOnly(owner.contentView);
				owner.tabNames.addAll(beans.tags);
				owner.initPager();
			} else {
				owner.showOnly(owner.noDataView);
			}
		} else {
			owner.showOnly(owner.noDataView);
		}
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
}
