/*
 * Handles a failed ads-config request for IndexTravelFragment. It logs the error, shows the
 * failure view only when no config JSON was cached by an earlier success, and then clears the
 * fragment's request field.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;

class AdsConfigErrorListener  implements Response.ErrorListener{
	private final IndexTravelFragment indexTravelFragment;

    AdsConfigErrorListener(IndexTravelFragment indexTravelFragment) {
		this.indexTravelFragment = indexTravelFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.info("=====response===" + error);
		// A cached "index_config_json" means earlier banners and buttons can still be shown, so
		// the failure view is skipped.
		if (!PreferenceStore.getInstance(indexTravelFragment.activity).contains("index_config_json")) {
			indexTravelFragment.showOnlyView(indexTravelFragment.failedView);
		}
		indexTravelFragment.request = null;
	}
}
