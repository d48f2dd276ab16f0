/*
 * String request for IndexTravelFragment whose parameters carry the "cityId" saved in
 * PreferenceStore. The method, URL and both listeners are passed straight to ApiStringRequest.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

class CityParamsRequest  extends ApiStringRequest {
	private final IndexTravelFragment indexTravelFragment;

	CityParamsRequest(IndexTravelFragment indexTravelFragment,  int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super( method, url, listener, errorListener);
		this.indexTravelFragment = indexTravelFragment;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// With no saved city, the key is still sent, with an empty value.
		params.put("cityId", PreferenceStore.getInstance(indexTravelFragment.activity).getString("cityId", ""));
        return params;
	}
}
