/*
 * Tracks list scrolling on the detail screen. While item 1 is the first visible row, it reports
 * that row's offset to onListViewScroll; past item 1 it hides the share tip; and when a touch
 * scroll begins, it starts the polling handler.
 */
package com.telnetor.android.biz.travels;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

class SecondDetailScrollListener implements AbsListView.OnScrollListener
{
	final TravelDetialSecondActivity activity;

	SecondDetailScrollListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// When item 1 is on top, offSetY is how far the first visible child has scrolled up. A top
		// of -40 gives 40.
		if (firstVisibleItem == 1)
		{
			// getChildAt(0) is the first visible row, which here is item 1. It is cast to
			// ViewGroup.
			ViewGroup view = (ViewGroup) ((ListView) activity.mPullToRefreshListView.getRefreshableView()).getChildAt(0);
			// offSetY is stored on the activity before it is reported, so other activity code can
			// read the latest value.
			activity.offSetY = -view.getTop();
			activity.onListViewScroll(activity.offSetY);
		} else if (firstVisibleItem > 1)
		{
			// Once past item 1, the share tip is fully transparent.
			activity.shareTip.setAlpha(0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState)
	{
		// State 1 is SCROLL_STATE_TOUCH_SCROLL. scrollHandler gets message 1 after 5 ms.
		if (scrollState == 1)
		{
			// The fling state (2) and the idle state (0) do not start polling.
			activity.scrollHandler.sendEmptyMessageDelayed(1, 5);
		}
	}
}
