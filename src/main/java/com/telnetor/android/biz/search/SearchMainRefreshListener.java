/*
 * Pull-to-refresh listener for the scroll view of SearchMainFragment: pulling down reloads home
 * data through requestHomeData, while pulling up does nothing, so only the top gesture has an
 * effect.
 */
package com.telnetor.android.biz.search;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchMainRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	final SearchMainFragment fragment;

	SearchMainRefreshListener(SearchMainFragment searchMainFragment) {
		this.fragment = searchMainFragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.requestHomeData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}

}
