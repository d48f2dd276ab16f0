/*
 * Refreshes the publish screen's grid when a message with what 1 arrives, as ImageLoadTask sends
 * after each decoded picture and once when it ends; other codes are ignored.
 */
package com.telnetor.android.biz.photo;

import android.os.Handler;
import android.os.Message;

class GridUpdateHandler extends Handler {

    final PublishedActivity.GridAdapter gridAdapter;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, which
     * then runs handleMessage.
     */
    GridUpdateHandler(PublishedActivity.GridAdapter adapter) {
        this.gridAdapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                gridAdapter.activity.adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
