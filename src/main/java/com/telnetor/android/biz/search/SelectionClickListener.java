/*
 * Click handler on one filter tab of SearchResultListActivity that opens the drop-down menu
 * anchored at view with the tab's options. bean and textView go along so a later choice can update
 * that tab.
 */
package com.telnetor.android.biz.search;

import android.view.View;
import android.widget.TextView;

import com.telnetor.android.biz.search.bean.SelectionBean;

class SelectionClickListener implements View.OnClickListener {

	final SearchResultListActivity activity;
	final View view;
	final SelectionBean bean;
	final TextView textView;

	SelectionClickListener(SearchResultListActivity searchResultListActivity, View view, SelectionBean selectionBean, TextView textView) {
		this.activity = searchResultListActivity;
		this.view = view;
		this.bean = selectionBean;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		activity.showDropMenu(view, bean.result, bean, textView);
	}

}
