/*
 * Handles the string response of a request sent from TravelDetialSecondActivity. It logs the body
 * and parses it as ResponseEntity<String> through SecondDetailChatGroupTypeToken. Depending on the
 * code, it then opens the chat_group screen for the travel's group, shows a confirm dialog or
 * shows the server message as a toast.
 */
package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class SecondDetailChatGroupListener implements com.android.volley.Response.Listener<String> {
	final TravelDetialSecondActivity activity;

	SecondDetailChatGroupListener(TravelDetialSecondActivity travelDetialActivity) {
		activity = travelDetialActivity;
	}

	@Override
	public void onResponse(String response1) {
		Logger.info((new StringBuilder("=====response===")).append(response1).toString());
		// A type token is needed because a plain class literal would lose the String type argument
		// to erasure.
		ResponseEntity<String> data = activity.gson.fromJson(response1, new SecondDetailChatGroupTypeToken(this).getType());
		// Non-200 responses: 302 still opens the group chat, 301 and 303 show the message in a
		// confirm dialog, and other codes toast it.
		if (data != null && data.code != 200) {
			if (data.code == 302) {
				// Both chat_group launches need travel.imGroupEntity to be non-null, and both pass
				// its groupId and groupName.
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://chat_group"));
				intent.putExtra("groupId", activity.travel.imGroupEntity.groupId);
				intent.putExtra("groupName", activity.travel.imGroupEntity.groupName);
				activity.startActivity(intent);
			} else if (data.code == 301 || data.code == 303) {
				activity.showConfirmDialog(data.message);
			} else {
				// Appending to "" turns a null message into the text "null" instead of throwing.
				ViewUtils.showToast(activity.mContext, (new StringBuilder()).append("").append(data.message).toString());
			}
		} else if (data != null && (String) data.data != null) {
			// Code 200 opens the chat only when data.data is non-null. A null entity, or code 200
			// with null data, does nothing at all.
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://chat_group"));
			intent.putExtra("groupId", activity.travel.imGroupEntity.groupId);
			intent.putExtra("groupName", activity.travel.imGroupEntity.groupName);
			activity.startActivity(intent);
		}
	}

}
