/*
 * Gson type token for the nested generic ResponseEntity<UserCollections<DescBean>>; its getType()
 * gives SearchListResponseListener the full parameterized type that erasure would otherwise drop.
 */
package com.telnetor.android.biz.search;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class SearchListResponseType extends TypeToken<ResponseEntity<UserCollections<DescBean>>> {

	
	 final SearchListResponseListener listener;

	 SearchListResponseType(SearchListResponseListener searchListResponseListener) {
		 this.listener = searchListResponseListener;
	}

}
