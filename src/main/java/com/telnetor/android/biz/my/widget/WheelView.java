/*
 * Vertical wheel that shows five adapter rows with the current item in the middle. Touch drags
 * turn the finger distance into whole rows, and each row moves the current item by one.
 * setCurrentItem rebuilds the rows and then notifies every changing listener.
 */
package com.telnetor.android.biz.my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items: the current item in the middle row, its neighbours
 * above and below. Dragging up or down by one row height moves the current item by one.
 */
public class WheelView extends LinearLayout {
    /**
     * There are five rows, so the middle row is index 2, and two neighbours are shown on each
     * side.
     */
    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter viewAdapter;
    /**
     * This is an adapter index starting at 0. It is changed only through setCurrentItem, which
     * keeps it in range.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Holds the Y position that was last turned into row steps. Any leftover distance under one
     * row is kept here, so slow drags still add up.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to the item; an index outside the adapter's items is ignored. */
    public void setCurrentItem(int index, boolean animated) {
        // Indexes out of range, the current index, and calls made before an adapter is set all do
        // nothing and notify no one.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        // Iterating over a copy lets a listener add listeners during the callback without breaking
        // the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuildItems() {
        if (viewAdapter == null) {
            return;
        }
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            View old = row < getChildCount() ? getChildAt(row) : null;
            // Row r shows index currentItem - 2 + r. For example, at item 0 the rows ask for
            // -2..2, so the top two are blank.
            View item = viewAdapter.getItem(currentItem - VISIBLE_ITEMS / 2 + row, old, this);
            // Marking only the middle row as selected lets a state-based style highlight it.
            item.setSelected(row == VISIBLE_ITEMS / 2);
            // The adapter normally hands back the same TextView, so after the first build nothing
            // is added or removed.
            if (item != old) {
                if (old != null) {
                    // The old child is removed before the new one is inserted at the same index,
                    // so the row order is kept.
                    removeViewAt(row);
                }
                addView(item, row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // This keeps a scrolling parent from taking over the drag once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int rowHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
                // For example, height 250 gives rows of 50. A drag from y 300 to 180 is 120
                // upward, which is 2 rows.
                int rows = (int) ((lastY - event.getY()) / rowHeight);
                if (rows != 0) {
                    // Only the distance for whole rows is used up. In that example lastY becomes
                    // 200, and the remaining 20 counts toward the next step.
                    lastY -= rows * rowHeight;
                    // The target is clamped to the first and last item, so fast drags past the
                    // ends stop there.
                    int target = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + rows));
                    setCurrentItem(target, true);
                }
                return true;
            default:
                return true;
        }
    }
}
