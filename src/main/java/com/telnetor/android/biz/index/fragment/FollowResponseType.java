/*
 * Subclassing TypeToken captures ResponseEntity<FollowBean> at runtime so Gson can parse the
 * nested data. The listener field only records which listener created it.
 */
package com.telnetor.android.biz.index.fragment;

import com.telnetor.android.biz.index.bean.FollowBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class FollowResponseType extends TypeToken<ResponseEntity<FollowBean>>{

	final FollowResponseListener listener;

	FollowResponseType(FollowResponseListener followresponselistener) {
		super();
		listener = followresponselistener;
	}
}
