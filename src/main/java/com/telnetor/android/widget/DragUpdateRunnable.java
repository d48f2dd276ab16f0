/*
 * Drag loop that keeps the dragged item under the finger and scrolls the grid while the finger
 * sits near an edge. It reads the finger position, the edges, the drag position and the handler
 * from the DragGridView on every run, so it always acts on the latest move. At 20 px every 25 ms,
 * the grid scrolls about 800 px per second.
 */
package com.telnetor.android.widget;

import android.view.View;

/**
 * Posted after every drag move. While the finger is below bottomEdge or above topEdge the grid
 * scrolls by SPEED pixels toward that edge and the runnable re-posts itself every 25 ms; between
 * the edges it stops. Each run also moves the dragged item to the cell now under the finger.
 */
class DragUpdateRunnable implements Runnable {
    /** Pixels scrolled per run. */
    static final int SPEED = 20;

    /** Delay between runs while near an edge, in ms. */
    static final long INTERVAL_MS = 25;

    final DragGridView gridView;

    DragUpdateRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        int scrollY;
        if (gridView.moveY > gridView.bottomEdge) {
            // Near the bottom: move the content up to reveal later items.
            scrollY = -SPEED;
            gridView.handler.postDelayed(this, INTERVAL_MS);
        } else if (gridView.moveY < gridView.topEdge) {
            // Near the top: move the content down to reveal earlier items.
            scrollY = SPEED;
            gridView.handler.postDelayed(this, INTERVAL_MS);
        } else {
            scrollY = 0;
            // Removing any pending copy keeps a single loop alive once the finger leaves the edge
            // zone.
            gridView.handler.removeCallbacks(this);
        }

        gridView.moveDragItem(gridView.moveX, gridView.moveY);

        // The dragged item's row may be off screen; then view is null and this run does not
        // scroll.
        View view = gridView.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
        if (view != null && scrollY != 0) {
            gridView.smoothScrollToPositionFromTop(gridView.dragPosition, view.getTop() + scrollY);
        }
    }
}
