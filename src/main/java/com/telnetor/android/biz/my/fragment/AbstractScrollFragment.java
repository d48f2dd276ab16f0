package com.telnetor.android.biz.my.fragment;

import android.widget.AbsListView;

import com.telnetor.android.base.BaseListFragment;
import com.header.scroll.HeaderOffsetListener;

/**
 * Base for pager pages that forward scroll events to a HeaderOffsetListener. Its own onScroll
 * does nothing, and listener stays null until setScrollListener is called.
 */
public abstract class AbstractScrollFragment extends BaseListFragment implements HeaderOffsetListener {

	protected HeaderOffsetListener listener;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int mPosition) {
	}

	public void setScrollListener(HeaderOffsetListener listener) {
		this.listener = listener;
	}
}
