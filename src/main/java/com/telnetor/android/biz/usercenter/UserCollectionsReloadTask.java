/*
 * Runnable that repeats the refresh steps on the collections activity, setting loading to false
 * and then calling loadData, so they can be posted or scheduled.
 */
package com.telnetor.android.biz.usercenter;

class UserCollectionsReloadTask implements Runnable {
    final UserCollectionsActivity activity;

    UserCollectionsReloadTask(UserCollectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loading = false;
        activity.loadData();
    }
}
