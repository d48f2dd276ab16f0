/*
 * Reloads the focus list as a fresh load, clearing isLoadMore before loadData so that
 * FocusListDataListener replaces items instead of appending to them.
 */
package com.telnetor.android.biz.my;

class FocusListResetRunnable implements Runnable {
    final FocusListActivity activity;

    FocusListResetRunnable(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isLoadMore = false;
        activity.loadData();
    }
}
