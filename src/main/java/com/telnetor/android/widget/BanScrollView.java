/*
 * ScrollView that intercepts a child's touch stream only when its own interception check agrees
 * and the gesture's latest scroll step is more vertical than horizontal, which leaves horizontal
 * drags to the children. A GestureDetector fed from onInterceptTouchEvent supplies that direction
 * test.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 仅在纵向滑动时拦截触摸事件
 */
public class BanScrollView extends ScrollView {

	private GestureDetector gestureDetector;
	
	public BanScrollView(Context context) {
		this(context, null);
	}
	
	public BanScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener());
	}

	public BanScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener());
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = super.dispatchTouchEvent(ev);
		return result;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The single & evaluates both sides, so the detector sees the event of every intercept
		// call, DOWN included, even when super returns false.
		return super.onInterceptTouchEvent(ev) & (gestureDetector.onTouchEvent(ev));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = super.onTouchEvent(ev);
		return result;
	}
	
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// For example, distanceX 3 and distanceY 10 count as vertical, while 10 and 3 do not.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

}
