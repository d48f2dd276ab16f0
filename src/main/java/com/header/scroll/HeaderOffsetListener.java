package com.header.scroll;

import android.widget.AbsListView;

/**
 * Pager pages under a shared header. The activity hears each page's list scroll (with the page's
 * position) and moves the header; each page hears the header's offset when it is selected, to
 * line its list up with the header.
 */
public interface HeaderOffsetListener {

    void onHeaderOffset(int offset);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position);
}
