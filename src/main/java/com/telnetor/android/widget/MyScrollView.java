/*
 * ScrollView that reports its vertical scroll offset to a listener on each touch event. For down,
 * move and up events it also posts a delayed message to a ScrollHandler bound to this view.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    /**
     * Created with this view as its argument; messages sent from onTouchEvent are delivered to it.
     */
    Handler handler = new ScrollHandler(this);
    /**
     * Last offset passed to the listener; it is only updated while a listener is set.
     */
    int scrollY = 0;
    ScrollListener listener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 监听该ScrollView的滚动过程
        if (listener != null) {
            // Read before super handles the event, so the reported value is the offset from before
            // this touch event is applied.
            scrollY = this.getScrollY();
            listener.onScrolled(scrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // An empty message is sent with a 5 ms delay; cancel and other actions send none.
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScrolled(int scrollY);
    }

}
