package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.biz.model.UserProfile;
import com.telnetor.android.util.Logger;

final class OldUserCenterProfileListener implements
		Response.Listener<UserProfile> {

	OldUserCenterProfileListener(OldUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserProfile response) {
		Logger.info("===response====" + response);
		activity.profile = response;
		// Message 0 makes OldUserCenterHandler call updateUi, and it is sent only after
		// profile is stored.
		activity.delayHandler.sendEmptyMessage(0);
		// Clears the pending request reference once the response is handled.
		activity.request = null;
	}

	final OldUserCenterActivity activity;
}
