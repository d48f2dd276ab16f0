/*
 * Wraps a successful request and its parsed data in a Runnable. Running it, on whatever thread
 * executes it, hands both to the activity's onCallApiSuccess.
 */
package com.eltevia.chat;

import com.renrelor.core.network.AbstractHttpRequest;

class ApiRequestTask implements Runnable {
    final BaseApiActivity activity;
final AbstractHttpRequest request;
final Object data;
    ApiRequestTask(BaseApiActivity activity,AbstractHttpRequest request,Object data)
    {
        this.activity = activity;
        this.request = request;
        this.data = data;
    }
    public void run() {
activity.onCallApiSuccess(request,data);
    }
}
