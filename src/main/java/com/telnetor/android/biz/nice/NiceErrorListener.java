/*
 * Reacts to a failed list request of NiceMainFragment. It ends the pull-to-refresh animation two
 * seconds later through RetryHandler, shows the failure view when the list is empty, and otherwise
 * takes the paging offset back one page, never below 0.
 */
package com.telnetor.android.biz.nice;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class NiceErrorListener implements Response.ErrorListener {
	final NiceMainFragment owner;

	NiceErrorListener(NiceMainFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError arg) {
		Logger.info("=====onErrorResponse======" + arg);
		Handler handler = new RetryHandler(this);
		handler.sendEmptyMessageDelayed(0, 2000);
		if (owner.adapter.getCount() == 0) {
			owner.showOnlyView(owner.failedView);
		} else {
			owner.start = Math.max(0, owner.start - owner.limit);
		}
		owner.volleyRequest = null;
	}
}
