/*
 * After the list draws its rows, dispatchDraw finds the nearest header at or above the first
 * visible row and paints a separate copy of it at the top. The copy is built from the adapter only
 * when the section changes, and it is cached together with its position. An adapter that is not a
 * PinnedSectionListAdapter, or an empty list, draws no header.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter marks some view types as section headers: the header of the section at
 * the top of the list stays drawn over the first rows while the list scrolls.
 */
public class PinnedSectionListView extends ListView {

    /** Adapter that tells which view types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    /**
     * -1 means that no header is cached.
     */
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int position = findSectionAbove(getFirstVisiblePosition());
        if (position < 0 || getChildCount() == 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (position != pinnedPosition || pinnedView == null) {
            // Passing no convertView asks the adapter for a new view rather than reusing one of
            // the list's rows.
            pinnedView = getAdapter().getView(position, null, this);
            // Measured at the list's width minus padding with unlimited height, then laid out at
            // 0,0; the canvas translate below puts it in place.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = position;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        drawChild(canvas, pinnedView, getDrawingTime());
        canvas.restore();
    }

    private int findSectionAbove(int position) {
        if (!(getAdapter() instanceof PinnedSectionListAdapter)) {
            return -1;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        // Scans backwards from the first visible row, clamped to the last item; with headers at 0
        // and 5 and row 7 on top, it returns 5.
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }
}
