/*
 * Gson type token that captures ResponseEntity<HistoryHotBean>, a generic type a class literal
 * loses to erasure; getType() on an instance is what fromJson receives.
 */
package com.telnetor.android.biz.search;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.HistoryHotBean;
import com.google.gson.reflect.TypeToken;

class HistoryHotResponseType extends TypeToken<ResponseEntity<HistoryHotBean>> {

	
	 final HistoryHotResponseListener listener;

	 HistoryHotResponseType(HistoryHotResponseListener historyHotResponseListener) {
		 this.listener = historyHotResponseListener;
	}

}
