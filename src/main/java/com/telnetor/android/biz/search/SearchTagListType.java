/*
 * Gson type token for ArrayList<SearchTagBean>, giving the full generic list type that a class
 * literal cannot express.
 */
package com.telnetor.android.biz.search;

import com.telnetor.android.biz.search.bean.SearchTagBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SearchTagListType extends TypeToken<ArrayList<SearchTagBean>> {

	
	 final SearchMainFragment fragment;

	 SearchTagListType(SearchMainFragment searchMainFragment) {
		 this.fragment = searchMainFragment;
	}

}
