/*
 * Extends the support SwipeRefreshLayout so that the pull gesture and a load-more at the end of a
 * list both pass one mode check. The base class's refresh callback always lands in
 * PullRefreshListener and then onPulledFromStart, which either calls the app's refresh listener or
 * cancels the spinner. The list's scroll events land in LoadMoreScrollListener and then
 * onListScrolled, which calls loadMore. The loading flag is set by loadMore and cleared only by
 * setLoading(false), so no second load starts until the caller ends the first.
 */
package com.telnetor.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * SwipeRefreshLayout with load-more: pulling down from the start refreshes, and scrolling the
 * list to its last item loads the next page. Which of the two is allowed is set with
 * {@link #setMode(RefreshMode)}; both are allowed until a mode is set.
 * <p>
 * The list is the first AbsListView among the children (searched depth-first when it is not a
 * direct child). The layout installs its own OnScrollListener on that list to notice the end.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /**
     * Which gestures are allowed. PULL_FROM_START is the pull-to-refresh, PULL_FROM_END is the
     * load-more at the end of the list.
     */
    public enum RefreshMode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        final boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        final boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Load-more listener: onLoad() runs when the list reaches its end and the mode allows PULL_FROM_END. */
    public interface OnLoadListener {
        void onLoad();
    }

    /** Refresh listener: onRefresh() runs after a pull from the start when the mode allows PULL_FROM_START. */
    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    /**
     * Every gesture is allowed until setMode is called.
     */
    private RefreshMode mode = RefreshMode.BOTH;
    /**
     * True from loadMore until the caller passes false to setLoading; while it is true canLoadMore
     * is false, so a caller that never clears it gets no further loads.
     */
    private boolean loading;
    private boolean loadNoFull = true;
    /**
     * The app's refresh listener, kept apart from the base class, which only ever sees
     * PullRefreshListener.
     */
    private android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    /**
     * The list whose scroll listener this layout owns; null until one is found, and null again
     * after that list is removed.
     */
    private AbsListView listView;
    /**
     * Created once per layout and reused for whichever list gets attached; field initialisers run
     * after the base constructor, so during that constructor this is still null.
     */
    private final LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(this);

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the base method directly, past this class's override, so the base callback is
        // always PullRefreshListener and the app's listener is reached only through the mode
        // check.
        super.setOnRefreshListener(new PullRefreshListener(this));
    }

    public void setMode(RefreshMode mode) {
        // Null is read as DISABLED, so neither gesture works.
        this.mode = (mode == null) ? RefreshMode.DISABLED : mode;
    }

    /**
     * Shows or hides the load-more state. While loading, no further load-more starts; false ends
     * it so the next end of the list can load again.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Whether reaching the last item loads more even when all items fit on the screen without
     * scrolling. True until set.
     */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    /**
     * Sets the four spinner colours from colour resource ids. If a resource is missing the current
     * colours are kept.
     */
    public void setColor(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        try {
            setColorSchemeResources(colorRes1, colorRes2, colorRes3, colorRes4);
        } catch (Resources.NotFoundException e) {
            // keep the default scheme
        }
    }

    /** The listener is called only when the mode allows a pull from the start. */
    @Override
    public void setOnRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
        // Only stored; calling super here would replace PullRefreshListener and skip the mode
        // check.
        this.refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Does what reaching the end of the list does: when the mode allows PULL_FROM_END and nothing is
     * loading or refreshing, sets loading and calls the load listener.
     *
     * @return whether the load started
     */
    public boolean loadMore() {
        if (!canLoadMore()) {
            return false;
        }
        // Set before onLoad runs, so a scroll event raised while the listener adds items finds
        // canLoadMore false and does not start a second load.
        loading = true;
        loadListener.onLoad();
        return true;
    }

    /** Blocks the pull gesture of the base class when the mode does not allow PULL_FROM_START. */
    @Override
    public boolean canChildScrollUp() {
        // Reporting that the child can still scroll up makes the base class leave the gesture
        // alone, so with DISABLED or PULL_FROM_END no pull starts.
        return !mode.allowsStart() || super.canChildScrollUp();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Also called from the base constructor for its spinner view, before the fields are set.
        if (child instanceof AbsListView && listView == null) {
            attachList((AbsListView) child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Removing the listener takes this layout out of the list's events, and clearing the field
        // lets the next layout pass look for another list.
        if (child != null && child == listView) {
            listView.setOnScrollListener(null);
            listView = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onViewAdded sees only direct children, so a list nested inside a child layout is found
        // here; the search runs again on every layout until a list turns up.
        if (listView == null) {
            AbsListView found = findList(this);
            if (found != null) {
                attachList(found);
            }
        }
    }

    final void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Called from the base class after a pull from the start. */
    final void onPulledFromStart() {
        // Without PULL_FROM_START the refresh listener is skipped and setRefreshing(false) hides
        // the spinner that the base class started.
        if (mode.allowsStart()) {
            notifyRefresh();
        } else {
            setRefreshing(false);
        }
    }

    final boolean canLoadMore() {
        // All four must hold: a load listener exists, the mode allows the end, no load is running
        // and no refresh is showing, so a load never starts during a refresh.
        return loadListener != null && mode.allowsEnd() && !loading && !isRefreshing();
    }

    /** Starts a load-more when the list shows its last item (and fills the screen, if required). */
    final void onListScrolled(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10, 5 visible, 15 in all: 10 + 5 = 15 is not below 15, so the
        // last item shows and the checks go on; with 16 in all the method returns. An empty list
        // never loads.
        if (totalItemCount <= 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (!canLoadMore()) {
            return;
        }
        // With loadNoFull false, a list whose items all fit on screen does not load more just by
        // showing its last item.
        if (!loadNoFull && !isListFull(list)) {
            return;
        }
        loadMore();
    }

    private void attachList(AbsListView list) {
        listView = list;
        list.setOnScrollListener(scrollListener);
    }

    /** Whether the items overflow the list, so that reaching the last one took a scroll. */
    private static boolean isListFull(AbsListView list) {
        // No child views means nothing is laid out yet, which counts as not full.
        int childCount = list.getChildCount();
        if (childCount == 0) {
            return false;
        }
        // Items scrolled off the top, or fewer views than items, mean part of the data is off
        // screen.
        if (list.getFirstVisiblePosition() > 0 || childCount < list.getCount()) {
            return true;
        }
        View first = list.getChildAt(0);
        View last = list.getChildAt(childCount - 1);
        // Every item has a view here, so the list is full only if the first view starts above the
        // top padding or the last ends below the bottom padding edge; example: height 800, bottom
        // padding 20, last bottom 790 gives 790 > 780, so full.
        return first.getTop() < list.getPaddingTop()
                || last.getBottom() > list.getHeight() - list.getPaddingBottom();
    }

    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
        }
        // All direct children are checked before any group is searched, so a direct child list
        // wins over a nested one that comes earlier in order.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                AbsListView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Receives the base class's refresh callback. */
    private static class PullRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
        final SwipeRefreshLayout layout;

        PullRefreshListener(SwipeRefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onRefresh() {
            layout.onPulledFromStart();
        }
    }

    /** Watches the list for its last item. */
    private static class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        final SwipeRefreshLayout layout;

        LoadMoreScrollListener(SwipeRefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When the list comes to rest its end is checked again from the current first position
            // and child count, which covers a last onScroll that arrived while a load or refresh
            // was still running.
            if (scrollState == SCROLL_STATE_IDLE) {
                layout.onListScrolled(view, view.getFirstVisiblePosition(), view.getChildCount(), view.getCount());
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            layout.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
