/*
 * Gson type token subclass capturing ResponseEntity<GroupUserBean>, so the user name listener can
 * decode the generic envelope; the stored listener is not read.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.message.bean.GroupUserBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

final class OldUserCenterUserNameTypeToken extends
		TypeToken<ResponseEntity<GroupUserBean>> {
	
	OldUserCenterUserNameTypeToken(OldUserCenterUserNameListener listener) {
		super();
		this.listener = listener;
	}

	final OldUserCenterUserNameListener listener;
}
