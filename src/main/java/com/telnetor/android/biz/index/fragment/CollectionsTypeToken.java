/*
 * Gives Gson the full generic type ResponseEntity<UserCollections<TravelBean>> through a TypeToken
 * subclass, so the nested TravelBean element type survives erasure. The stored listener is not
 * used by the type.
 */
package com.telnetor.android.biz.index.fragment;

import com.telnetor.android.biz.index.bean.TravelBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class CollectionsTypeToken extends TypeToken<ResponseEntity<UserCollections<TravelBean>>> {
	final CollectionsResponseListener listener;

	CollectionsTypeToken(CollectionsResponseListener listener) {
		this.listener = listener;
	}
}
