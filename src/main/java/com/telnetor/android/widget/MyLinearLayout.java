/*
 * LinearLayout that logs every intercepted touch event and takes over cancel events instead of
 * passing them through to its children.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.telnetor.android.util.Logger;

public class MyLinearLayout extends LinearLayout {

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.info("===onInterceptTouchEvent===" + ev.getAction());
		// Returning true for ACTION_CANCEL intercepts it at this layout; every other action falls
		// back to the default LinearLayout decision.
		if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
			return true;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

}
