/*
 * Parses the history and hot-tag response for SearchListActivity and updates its views. A non-200
 * code shows the server message and the failure view. Any other result shows the content view.
 * When the data carries a tag module, its title goes into hotText and its entries are added to
 * emptyInputList before showHotTags draws them.
 */
package com.telnetor.android.biz.search;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.HistoryHotBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class HistoryHotResponseListener implements Response.Listener<String> {

	final SearchListActivity activity;

	HistoryHotResponseListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String result) {
		handleHistoryHotResponse(result);

	}

	public void handleHistoryHotResponse(String result) {
		// HistoryHotResponseType supplies the full generic type, so Gson can build
		// ResponseEntity<HistoryHotBean> rather than a raw map.
		ResponseEntity<HistoryHotBean> respEntity = activity.gson.fromJson(result, new HistoryHotResponseType(this).getType());

		Logger.info("=====respEntity======" + (respEntity != null ? respEntity.data : null));
		// A null entity skips this branch, so it falls through to the content view with nothing
		// added.
		if (respEntity != null && respEntity.code != 200) {
			ViewUtils.showToast(activity.mContext, "" + respEntity.message);
			activity.showOnlyView(activity.v_loadfailed);
		} else {
			activity.showOnlyView(activity.v_content);
			HistoryHotBean data = respEntity != null ? respEntity.data : null;
			if (data != null) {
				activity.hotText = data.tagModule != null ? data.tagModule.title : null;
				Logger.info("========title=======" + activity.hotText);
				if ((data.tagModule != null) && (data.tagModule != null)) {
					activity.emptyInputList.addAll(data.tagModule.result);
					activity.showHotTags(data.tagModule.result);
				}
			}
		}

	}

}
