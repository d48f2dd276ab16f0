/*
 * Captures ResponseEntity<AdsConfigBean> as a full generic Type for Gson through a TypeToken
 * subclass. The stored listener plays no part in the type.
 */
package com.telnetor.android.biz.index.fragment;

import com.telnetor.android.biz.index.bean.AdsConfigBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class AdsConfigTypeToken extends TypeToken<ResponseEntity<AdsConfigBean>> {
	final AdsConfigResponseListener listener;

	AdsConfigTypeToken(AdsConfigResponseListener listener) {
		this.listener = listener;
	}
}
