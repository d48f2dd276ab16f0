/*
 * Decodes a group-user JSON response and, on success, loads the user center profile for the
 * returned user name. A null parse result or a non-200 code shows the failed layout. With code 200
 * but null data, nothing happens. The name is stored as authorName before loadUserProfile is
 * called with it.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.GroupUserBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

final class UserCenterGroupListener implements Response.Listener<String> {

	UserCenterGroupListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		Logger.info("=====response===" + response);
		ResponseEntity<GroupUserBean> token = activity.gson
				.fromJson(
						response,
						new UserCenterGroupTypeToken(this)
								.getType());
		if (token == null || token.code != 200) {
			activity.showOnly(activity.failedLayout);
		} else {
			GroupUserBean map = token.data;
			Logger.info("=====token===" + map);
			if (map != null) {
				Logger.info("=======map===" + map.userName);
				activity.authorName = map.userName;
				activity.loadUserProfile(activity.authorName);
			}
		}
	}
	final UserCenterActivity activity;
}
