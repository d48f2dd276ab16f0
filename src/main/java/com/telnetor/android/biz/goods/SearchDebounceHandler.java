/*
 * Limits keyword suggestion fetches to about one per second while the user types.
 */
package com.telnetor.android.biz.goods;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/** 输入防抖 */
class SearchDebounceHandler extends Handler {
    final GoodsSearchActivity activity;
    long lastRunTime = 0L;

    SearchDebounceHandler(GoodsSearchActivity goodssearchactivity) {
        activity = goodssearchactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.isfirstload = false;
        // lastRunTime starts at 0, so the first message always runs. Later, a message handled 400
        // ms after a run is re-posted every 100 ms until more than 1000 ms have passed, then
        // fetches once with the current text.
        if (System.currentTimeMillis() - lastRunTime > 1000L) {
            lastRunTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(activity.searchInput.getText().toString().trim()))
                activity.getListData();
            // Drops queued repeats once a fetch has run, so a burst of keystrokes leads to one
            // request.
            activity.searchHandler.removeMessages(0);
        } else {
            activity.searchHandler.sendEmptyMessageDelayed(0, 100L);
        }
    }

}
