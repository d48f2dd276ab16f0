/*
 * Gson type token for ResponseEntity<SearchResultBean>, keeping the generic argument that a class
 * literal would lose, for use by SearchResultResponseListener.
 */
package com.telnetor.android.biz.search;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.SearchResultBean;
import com.google.gson.reflect.TypeToken;

class SearchResultResponseType extends TypeToken<ResponseEntity<SearchResultBean>> {

	
	 final SearchResultResponseListener listener;

	 SearchResultResponseType(SearchResultResponseListener searchResultResponseListener) {
		 this.listener = searchResultResponseListener;
	}

}
