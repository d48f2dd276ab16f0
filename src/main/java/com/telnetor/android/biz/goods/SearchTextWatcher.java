/*
 * Switches the list between two modes as the text changes. Non-empty text clears the list, removes
 * the hot-tag header and the clear footer, and queues a debounced suggestion fetch. Empty text
 * reloads hot tags and recent history and shows the clear footer only when history exists.
 */
package com.telnetor.android.biz.goods;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.telnetor.android.util.Logger;

class SearchTextWatcher implements TextWatcher {
    final GoodsSearchActivity activity;

    SearchTextWatcher(GoodsSearchActivity goodsearchactivity) {
        activity = goodsearchactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable.toString())) {
            Logger.info("==afterTextChanged==s==" + editable.toString());
            // Old rows are cleared at once so history does not linger while suggestions are on
            // their way.
            activity.adapter.clear();
            activity.clearInputButton
                    .setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.clearHistoryButton.setVisibility(View.GONE);
            ((ListView) activity.mPullToRefreshListView.getRefreshableView())
                    .removeHeaderView(activity.historyHeaderView);
            ((ListView) activity.mPullToRefreshListView.getRefreshableView())
                    .removeFooterView(activity.clearFooterView);
            ((ListView) activity.mPullToRefreshListView.getRefreshableView())
                    .setAdapter(activity.adapter);
            // Keeps the cursor at the end of the text, for example after setText in initSearch.
            Selection.setSelection(editable, editable.length());
            // Each change posts message 0 with a 100 ms delay; SearchDebounceHandler then decides
            // whether to fetch now or wait.
            activity.searchHandler.sendEmptyMessageDelayed(0, 100L);
        } else {
            activity.adapter.clear();
            // Hot tags arrive over the network later, while loadHistory fills goodsList from the
            // database right away.
            activity.loadEmptyInputSuggestions();
            activity.loadHistory();
            activity.historyTitleText
                    .setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
            ((ListView) activity.mPullToRefreshListView.getRefreshableView())
                    .setAdapter(activity.adapter);
            activity.clearInputButton.setVisibility(View.GONE);
            activity.clearHistoryButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.GONE);
            ((ListView) activity.mPullToRefreshListView.getRefreshableView())
                    .addFooterView(activity.clearFooterView);
            // The footer is added first and removed again when history is empty, so it shows only
            // when there is something to clear.
            if (activity.historyList.size() == 0) {
                activity.clearHistoryButton.setVisibility(View.GONE);
                ((ListView) activity.mPullToRefreshListView.getRefreshableView())
                      .removeFooterView(activity.clearFooterView);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        Logger.info((new StringBuilder()).append("==onTextChanged==s==").append(charsequence.toString()).toString());
    }
}
