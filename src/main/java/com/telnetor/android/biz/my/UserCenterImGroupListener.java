/*
 * Decodes an IM group response into the user center's imGroup and tells the handler whether to
 * show the group button. With code 200, message 3 is sent when the data exists and message 4 when
 * it is null. A null parse result or any other code leaves imGroup and the button unchanged.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

final class UserCenterImGroupListener implements Response.Listener<String> {
	UserCenterImGroupListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleImGroup(response);
	}

	void handleImGroup(String imGroup) {
		Logger.info("=====response===" + imGroup);
		ResponseEntity<ImGroupBean> token = activity.gson.fromJson(
				imGroup,
				new ImGroupResponseType().getType());
		if (token != null && token.code == 200) {
			activity.imGroup = token.data;
			Logger.info("=====token===" + String.valueOf(activity.imGroup));
			if (activity.imGroup != null) {
				activity.handler.sendEmptyMessage(3);
			} else {
				activity.handler.sendEmptyMessage(4);
			}
		}
	}

	final UserCenterActivity activity;

}
