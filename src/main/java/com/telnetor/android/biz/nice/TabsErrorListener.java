/*
 * Volley error listener for the tab requests. It logs the error and makes the owner show its
 * failure view instead of its other views.
 */
package com.telnetor.android.biz.nice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

/**
 * Any request failure is logged and leaves only the owner's failure view showing.
 */
class TabsErrorListener implements Response.ErrorListener {

	final NiceTabFragment owner;

	TabsErrorListener(NiceTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.info("===volleyError===" + volleyError);
		owner.showOnly(owner.failedView);
	}

}
