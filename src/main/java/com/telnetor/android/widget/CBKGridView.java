/*
 * GridView that, while unExpanded is false (the default), measures with a near-maximal AT_MOST
 * height so it grows to show every row instead of scrolling; when unExpanded is true, the parent's
 * specs pass through unchanged.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView
 */
public class CBKGridView extends GridView {

    boolean unExpanded = false;

    public boolean isUnExpanded() {
        return unExpanded;
    }

    public void setUnExpanded(boolean unExpanded) {
        this.unExpanded = unExpanded;
    }

    public CBKGridView(Context context) {
        super(context);
    }

    public CBKGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBKGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isUnExpanded()) {
            MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Integer.MAX_VALUE >> 2 stays inside the 30 size bits that MeasureSpec keeps beside
            // its 2 mode bits, so the AT_MOST mode is not corrupted.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

}
