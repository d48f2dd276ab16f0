/*
 * Stores a loaded profile on the personal page and then posts a message, so
 * PersonalActivityHandler calls bindUserProfile. Because the profile is stored first, the bind
 * sees it; the in-flight request is cleared afterwards.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.biz.model.UserProfile;
import com.telnetor.android.util.Logger;

final class PersonalActivityProfileListener implements
		Response.Listener<UserProfile> {

	PersonalActivityProfileListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserProfile response) {
		Logger.info("===response====" + response);
		activity.userProfile = response;
		activity.handler.sendEmptyMessage(0);
		activity.request = null;
	}

	final PersonalActivity activity;
}
