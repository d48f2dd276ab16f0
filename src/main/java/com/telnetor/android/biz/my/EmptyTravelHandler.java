/*
 * Handler that hides MyTravelActivitySecond's loading layout, shows a toast saying the user has
 * written no play guides yet, and sets the pull-to-refresh list to DISABLED so neither pulling
 * down nor pulling up starts a load; msg.what is ignored.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EmptyTravelHandler extends Handler {
    final MyTravelActivitySecond activity;

    EmptyTravelHandler(MyTravelActivitySecond activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.loadingLayout.setVisibility(View.GONE);
        ViewUtils.showToast(activity.mContext, "你还没有写过玩法");
        activity.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
