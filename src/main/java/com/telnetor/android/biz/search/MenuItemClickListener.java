/*
 * Item-click handler for the first column of a two-level drop-down: choosing an entry swaps the
 * second column's adapter to that entry's result list.
 */
package com.telnetor.android.biz.search;

import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.biz.search.bean.DescBean;

import java.util.ArrayList;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final SearchResultListActivity activity;
	final SearchResultListActivity.MenuAdapter adapter;
	final ArrayList<DescBean> list;

	MenuItemClickListener(SearchResultListActivity searchResultListActivity, SearchResultListActivity.MenuAdapter menuAdapter, ArrayList<DescBean> descBeans) {
		this.activity = searchResultListActivity;
		this.adapter = menuAdapter;
		this.list = descBeans;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// pos indexes list directly, so list must be in the same order as the rows of the clicked
		// column.
		adapter.setItems(list.get(pos).result);
	}

}
