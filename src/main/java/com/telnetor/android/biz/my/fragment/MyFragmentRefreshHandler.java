/*
 * Calls the fragment's refreshUserInfo for any message it receives, whatever its what value.
 */
package com.telnetor.android.biz.my.fragment;

import android.os.Handler;
import android.os.Message;

class MyFragmentRefreshHandler extends Handler {
    final MyFragment fragment;

    MyFragmentRefreshHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        fragment.refreshUserInfo();
    }
}
