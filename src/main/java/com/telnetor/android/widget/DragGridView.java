/*
 * Lets the user press and hold a grid item and drag a translucent snapshot of it, reordering by
 * reporting each item crossed to an OnItemChangeListener. dispatchTouchEvent records the pressed
 * item, its offsets and a bitmap on ACTION_DOWN, and schedules longPressRunnable after
 * dragResponseMs. Moving off the item, or lifting, cancels that runnable. onTouchEvent handles
 * events itself only while isDrag is true and a drag image exists. Moves then go through
 * moveDragImage to reposition the window and to moveDragItem to swap visibility. ACTION_UP or
 * ACTION_CANCEL ends the drag in stopDrag.
 */
package com.telnetor.android.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telnetor.android.util.Logger;

@SuppressLint("NewApi")
public class DragGridView extends CBKGridView {
    /**
     * Non-null only between showDragImage and removeDragImage, and onTouchEvent's null check
     * relies on removeDragImage clearing it.
     */
    private ImageView dragImageView;

    private WindowManager.LayoutParams windowParams;

    Bitmap dragBitmap;

    int downX;
    int downY;
    int moveX;
    int moveY;

    /**
     * Offset of the down point from the pressed item's top-left corner, in grid coordinates;
     * subtracting it keeps the image aligned with where the finger grabbed the item.
     */
    private int pointOffsetY;

    private int pointOffsetX;

    /**
     * Screen position minus grid position of the down point, used to convert grid coordinates into
     * window coordinates.
     */
    private int rawOffsetX;
    private int rawOffsetY;

    private int statusBarHeight;
    /**
     * Delay in milliseconds between ACTION_DOWN and the long-press runnable; setDragResponseMS
     * affects only presses that start afterwards.
     */
    private long dragResponseMs = 1000;

    boolean isDrag = false;
    /**
     * Adapter position currently under the drag; set from the down point and advanced by
     * moveDragItem.
     */
    int dragPosition;
    View dragView = null;
    Handler handler = new Handler();
    private Runnable longPressRunnable = new LongPressRunnable(this);
    Runnable dragUpdateRunnable = new DragUpdateRunnable(this);
    Vibrator vibrator;
    private WindowManager windowManager;
    /**
     * Set on each press to a quarter and three quarters of the grid height, e.g. 200 and 600 for
     * an 800px grid.
     */
    int topEdge;
    int bottomEdge;

    private OnItemChangeListener onChangeListener;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because getStatusBarHeight casts it to one while the
     * constructor runs.
     */
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
    }

    // 获取状态栏高度
    private static int getStatusBarHeight(Context context) {
        // The visible frame's top equals the status bar height once the window is laid out, but it
        // can still be 0 earlier. In that case the height is read through reflection on an
        // internal dimension resource; if that fails, the exception is printed and 0 is returned.
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                int height = Integer.parseInt(c.getField("status_bar_height")
                        .get(o).toString());
                statusBarHeight = context.getResources()
                        .getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private void moveDragImage(int x, int y) {
        // Example: down at grid (120, 300) on an item at (100, 250) gives pointOffset (20, 50);
        // raw (120, 500) gives rawOffset (0, 200). With a 50px status bar, y = 300 - 50 + 200 - 50
        // = 400, the item's on-screen top.
        windowParams.x = x - pointOffsetX + rawOffsetX;
        windowParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight;

        // The window must already exist from showDragImage, since windowParams and dragImageView
        // are created there.
        windowManager.updateViewLayout(dragImageView, windowParams);
        moveDragItem(x, y);
        handler.post(dragUpdateRunnable);
    }

    /**
     * Places the bitmap in its own top-left-gravity window at 55% opacity, using the same position
     * formula as moveDragImage.
     */
    void showDragImage(Bitmap bitmap, int x, int y) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = x - pointOffsetX + rawOffsetX;
        windowParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight;
        windowParams.alpha = 0.55f;
        windowParams.width = LayoutParams.WRAP_CONTENT;
        windowParams.height = LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches fall through to the grid and keep driving
        // the drag.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        windowManager.addView(dragImageView, windowParams);
    }

    /**
     * Inclusive bounds test in grid coordinates, since getLeft and getTop are relative to this
     * parent; a null view counts as outside.
     */
    private boolean isTouchInView(View view, int moveX, int moveY) {
        if (view == null) {
            return false;
        }
        int left = view.getLeft();
        int top = view.getTop();
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        boolean isInView = false;
        if (moveX >= left && moveX <= right && moveY >= top && moveY <= bottom) {
            isInView = true;
        }
        return isInView;
    }

    private void removeDragImage() {
        if (dragImageView != null) {
            Logger.info("==removeDragImage====");
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    final void moveDragItem(int moveX, int moveY) {
        Logger.info("========movex===" + moveX);
        Logger.info("========moveY===" + moveY);
        try {
            int tempPosition = pointToPosition(moveX, moveY);
            // Only a different, valid position triggers a swap. The newly covered child is hidden
            // and the previous one shown again, so the gap follows the finger. Then the listener
            // receives (old, new) and dragPosition advances. getChildAt returns null for
            // off-screen positions, and the resulting exception is caught and printed.
            if (tempPosition != dragPosition && tempPosition != INVALID_POSITION) {
                getChildAt(tempPosition - getFirstVisiblePosition())
                        .setVisibility(View.INVISIBLE);
                getChildAt(dragPosition - getFirstVisiblePosition())
                        .setVisibility(View.VISIBLE);
                if (onChangeListener != null) {
                    onChangeListener.onItemMoved(dragPosition, tempPosition);
                }
                dragPosition = tempPosition;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopDrag() {
        try {
            Logger.info("===onStopDrag===");
            // Makes the last covered item visible again before removing the floating image; an
            // off-screen position throws, which is caught and skips removeDragImage.
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(
                    View.VISIBLE);
            removeDragImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.info("=====ev.getAction()====" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Scheduled before the position check, so a press between items still posts the
                // long-press runnable.
                handler.postDelayed(longPressRunnable, dragResponseMs);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                dragPosition = pointToPosition(downX, downY);
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                // getChildAt takes an index among visible children, hence the subtraction of the
                // first visible position.
                dragView = getChildAt(dragPosition - getFirstVisiblePosition());
                pointOffsetY = downY - dragView.getTop();
                pointOffsetX = downX - dragView.getLeft();
                // ev.getRawX and getRawY are screen coordinates while getX and getY are relative
                // to this grid; their difference is the grid's screen offset.
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                topEdge = getHeight() / 4;
                bottomEdge = getHeight() * 3 / 4;
                dragView.setDrawingCacheEnabled(true);
                // createBitmap copies the cache so the snapshot survives destroyDrawingCache on
                // the next line.
                dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
                dragView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger cancels a pending long press and any queued drag update.
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(dragUpdateRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // 如果我们在按下的item上面移动，只要不超过item的边界我们就不移除mRunnable
                if (!isTouchInView(dragView, moveX, moveY)) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // During an active drag the update runnable is left queued; otherwise both pending
                // runnables are dropped.
                if (isDrag && dragImageView != null) {
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    // 如果我们在按下的item上面移动，只要不超过item的边界我们就不移除mRunnable
                    if (!isTouchInView(dragView, moveX, moveY)) {
                        handler.removeCallbacks(longPressRunnable);
                    }
                } else {
                    handler.removeCallbacks(longPressRunnable);
                    handler.removeCallbacks(dragUpdateRunnable);
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        Logger.info("===super.dispatchTouchEvent(ev)====" + handled);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.info("===onInterceptTouchEvent===" + ev.getAction());
        // Refusing to intercept ACTION_CANCEL leaves it to children instead of the superclass's
        // intercept logic.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isTouch = false;
        Logger.info("===isDrag===" + isDrag);
        Logger.info("===mDragImageView===" + dragImageView);
        // ACTION_UP and ACTION_CANCEL end the drag and clear isDrag, and ACTION_MOVE repositions
        // the image. Every event is reported as consumed while dragging.
        if (isDrag && dragImageView != null) {
            Logger.info("===ev.getAction===" + ev.getAction());
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    isDrag = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    moveDragImage(moveX, moveY);
                    break;
                default:
                    break;
            }
            isTouch = true;
        } else {
            isTouch = super.onTouchEvent(ev);
            Logger.info("===super.onTouchEvent(ev)====" + isTouch);
        }
        return isTouch;
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMs = dragResponseMS;
    }

    public void setOnChangeListener(OnItemChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnItemChangeListener {

        public void onItemMoved(int oldPosition, int newPosition);
    }

}
