/*
 * Reports horizontal scrolling to a listener as one of three states: start reached, end reached or
 * in between. It does this by comparing the last child's edges with the visible window on every
 * scroll change.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
	private HorizontalScrollListener listener;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}
	public MyHorizontalScrollView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 监听水平滚动
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Needs at least one child and a listener set before any scroll, since the listener is
		// called without a null check.
		View view = (View) getChildAt(getChildCount() - 1);
		// The checks use exact equality: a child left edge of 0 with scroll X 0 reports start, and
		// a right edge of 1000 with width 400 and scroll X 600 reports end.
		if (view.getLeft() - getScrollX() == 0) {
			listener.onReachStart();
		} else if (view.getRight()- (getWidth() + getScrollX()) == 0) {
			listener.onReachEnd();
		} else {
			listener.onScrolling();
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void setOnScrollListener(HorizontalScrollListener listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * 水平滚动监听接口：
	 * 
	 * 1.滚动到起始位置时回调
	 * 
	 * 2.滚动到终点时回调
	 * 
	 * 3.滚动时回调
	 * 
	 */
	public interface HorizontalScrollListener{
		public void onReachStart();
		public void onReachEnd();
		public void onScrolling();
	}
}
