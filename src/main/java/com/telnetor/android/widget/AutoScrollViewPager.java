/*
 * Adds no behaviour to ViewPager: its two constructors only pass through, and the second allows
 * inflation from layout XML with attributes.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Banner pager of the home feed. Its owner turns the pages on a timer (IndexTravelFragment's
 * AutoScrollTask) and sets its scroller, so it is a plain ViewPager.
 */
public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
