/*
 * Stores the loaded profile on the user center and then posts message 0, so UserCenterHandler
 * shows the content and updates the UI from it. The in-flight request is cleared afterwards.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.biz.model.UserProfile;
import com.telnetor.android.util.Logger;

final class UserCenterProfileListener implements
		Response.Listener<UserProfile> {

	UserCenterProfileListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final UserProfile response) {
		Logger.info("===response====" + response);
		activity.userProfile = response;
		activity.handler.sendEmptyMessage(0);
		activity.request = null;
	}

	final UserCenterActivity activity;
}
