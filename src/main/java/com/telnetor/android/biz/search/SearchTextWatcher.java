/*
 * Watches the search screen's input and switches its list between suggestion mode and history mode
 * as the text changes. Non-empty text removes the header and footer, sets the suggestion adapter,
 * shows both cancel controls and posts handler message 0 after 100 ms. Empty text requests
 * empty-input suggestions, reloads history into historyAdapter and hides the cancel controls. The
 * history footer is added only when there is history.
 */
package com.telnetor.android.biz.search;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.telnetor.android.util.Logger;

class SearchTextWatcher implements TextWatcher

{
	final SearchListActivity activity;

	SearchTextWatcher(SearchListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable editable)
	{
		String content = editable.toString();
		if (!TextUtils.isEmpty(content))
		{
			Logger.info("^^^^^^^^^afterTextChanged^^^^^has^^^^^^^^^^" + editable.toString());
			((ListView) activity.mPullToRefreshListView.getRefreshableView()).removeHeaderView(activity.headerView);
			((ListView) activity.mPullToRefreshListView.getRefreshableView()).removeFooterView(activity.footerView);
			((ListView) activity.mPullToRefreshListView.getRefreshableView()).setAdapter(activity.adapter);
			activity.cancelButton.setVisibility(View.VISIBLE);
			activity.inputCancel.setVisibility(View.VISIBLE);
			// Moves the cursor to the end of the text.
			Selection.setSelection(editable, editable.length());

			// 输入停止100ms后再处理
			activity.handler.sendEmptyMessageDelayed(0, 100);
		}
		else
		{
			activity.requestEmptyInputSuggest();

			activity.inputCancel.setVisibility(View.GONE);
			activity.historyList = activity.queryHistory();
			activity.cancelButton.setVisibility(View.GONE);
			Logger.info("^^^^^^^^^afterTextChanged^^^^^no^^^^^^^^^^" + editable.toString());
			Logger.info("^^^^^^^^^^^^^^^^^^^nameList^^^^^^^^^^^^^^^^^^^^^" + activity.historyList);
			activity.historyAdapter.setItems(activity.historyList);
			// The footer is added only when history is non-empty. It is removed again the next
			// time the text becomes non-empty.
			if (!activity.historyList.isEmpty())
			{
				((ListView) activity.mPullToRefreshListView.getRefreshableView()).addFooterView(activity.footerView);
			}
			((ListView) activity.mPullToRefreshListView.getRefreshableView()).setAdapter(activity.historyAdapter);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Only logs. All switching happens in afterTextChanged.
		Logger.info("==onTextChanged==s==" + s.toString());
	}
}
