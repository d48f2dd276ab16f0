/*
 * Reacts to account broadcasts for an IndexFollowFragment: the logout action clears its adapter,
 * and every other action this receiver gets reloads the list.
 */
package com.telnetor.android.biz.index.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The follow feed belongs to the logged-in user: a login or profile change loads it again from the
 * first page, a logout empties it.
 */
class UserStateReceiver extends BroadcastReceiver {

    final IndexFollowFragment fragment;

    UserStateReceiver(IndexFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.telnetor.android.logout".equals(intent.getAction())) {
            // Only the adapter is cleared and no request is sent, so the list stays empty until
            // something reloads it.
            fragment.adapter.clear();
        } else {
            // not a load-more: hasNoMoreData starts again at 0
            fragment.loadMore = false;
            fragment.getListData();
        }
    }
}
