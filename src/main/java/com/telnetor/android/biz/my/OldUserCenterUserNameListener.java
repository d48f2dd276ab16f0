/*
 * Resolves a user name from a JSON response and then starts the old user center's dependent loads.
 * Only a non-null entity with code 200 and non-null data goes on. The name is stored as authorName
 * before loadUserInfo and loadTravels run, because OldUserCenterRequest reads authorName from the
 * activity when it builds its parameters.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.GroupUserBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

final class OldUserCenterUserNameListener implements Response.Listener<String> {

	OldUserCenterUserNameListener(OldUserCenterActivity activity) {
		this.listener = activity;
	}

	@Override
	public void onResponse(String response) {
		Logger.info("=====response===" + response);
		ResponseEntity<GroupUserBean> token = listener.gson
				.fromJson(
						response,
						new OldUserCenterUserNameTypeToken(this)
								.getType());
		if (token != null && token.code == 200) {
			GroupUserBean map = token.data;
			Logger.info("=====token===" + map);
			if (map != null) {
				Logger.info("=======map===" + map.userName);
				listener.authorName = map.userName;
				listener.loadUserInfo(listener.authorName);
				listener.loadTravels();
			}
		}
		
	}
	final OldUserCenterActivity listener;
}
