/*
 * Item-click handler for an option in a filter drop-down. It records the option as the filter's
 * current choice, shows its name on the tab and logs an analytics event tagged with that name. It
 * then restarts the search from its first page under a new query id and closes the menu.
 */
package com.telnetor.android.biz.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnetor.android.biz.search.bean.SelectionBean;
import com.telnetor.android.util.CommonUtils;

import java.util.HashMap;

class SelectionOptionClickListener implements AdapterView.OnItemClickListener {

	final SearchResultListActivity activity;
	final SelectionBean bean;
	final SearchResultListActivity.MenuAdapter adapter;
	final TextView textView;

	SelectionOptionClickListener(SearchResultListActivity searchResultListActivity, SelectionBean selectionBean, SearchResultListActivity.MenuAdapter menuAdapter, TextView textView) {
		this.activity = searchResultListActivity;
		this.bean = selectionBean;
		this.adapter = menuAdapter;
		this.textView = textView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		bean.currentOption = adapter.getItem(pos);
		textView.setText(bean.currentOption.name);
		HashMap<String, String> conditionMap = new HashMap<String, String>();
		conditionMap.put("tag", bean.currentOption.name);
		activity.uMengOnEvent("search_result_filter_keyword", conditionMap);
		// With isfirstload true and loadMore false, the next response clears and replaces the rows
		// instead of appending to them.
		activity.isfirstload = true;
		activity.loadMore = false;
		activity.queryId = CommonUtils.hashUniqueId(activity.mContext);
		activity.getListData();
		
		activity.dropMenu.dismiss();
	}

}
