/*
 * Long-press action for DragGridView that reads the press state the grid recorded on ACTION_DOWN
 * and switches the grid into drag mode.
 */
package com.telnetor.android.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fires dragResponseMs after ACTION_DOWN unless the press was cancelled, and starts dragging the
 * pressed item: the item is hidden and its snapshot, taken on ACTION_DOWN, follows the finger.
 */
class LongPressRunnable implements Runnable {
    final DragGridView gridView;

    LongPressRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        // A press outside every item leaves nothing to drag.
        if (gridView.dragPosition == AdapterView.INVALID_POSITION || gridView.dragView == null
                || gridView.dragBitmap == null) {
            return;
        }
        gridView.isDrag = true;
        if (gridView.vibrator != null) {
            // A 50 ms vibration signals that dragging has begun; it is skipped when there is no
            // vibrator.
            gridView.vibrator.vibrate(50);
        }
        // INVISIBLE keeps the cell's space, so the other items do not shift when dragging starts.
        gridView.dragView.setVisibility(View.INVISIBLE);
        gridView.showDragImage(gridView.dragBitmap, gridView.downX, gridView.downY);
    }
}
