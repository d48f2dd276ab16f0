/*
 * SendMessageCallback whose error, success and progress handlers are all empty, so a send made
 * with it ignores every outcome. The MainActivity reference is held but not used here.
 */
package com.eltevia.chat;

import io.rong.imlib.RongIMClient;

class EmptySendMessageCallback implements RongIMClient.SendMessageCallback {
    final MainActivity activity;
    EmptySendMessageCallback(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onError(int messageId, RongIMClient.SendMessageCallback.ErrorCode e) {

    }

    @Override
    public void onSuccess(int messageId) {


    }

    @Override
    public void onProgress(int messageId, int progress) {

    }
}
