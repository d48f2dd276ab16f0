/*
 * Gson type token for ResponseEntity<UserCollections<SearchTagBean>>, giving the tag listener the
 * nested parameterized type that erasure would otherwise drop.
 */
package com.telnetor.android.biz.search;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.SearchTagBean;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class SearchTagResponseType extends TypeToken<ResponseEntity<UserCollections<SearchTagBean>>> {

	
	 final SearchTagResponseListener listener;

	 SearchTagResponseType(SearchTagResponseListener searchTagResponseListener) {
		 this.listener = searchTagResponseListener;
	}

}
