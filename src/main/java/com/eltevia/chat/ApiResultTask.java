/*
 * This is the failure counterpart of ApiRequestTask. It holds the request and the BaseException it
 * ended with, and running it passes both to the activity's onCallApiFailure.
 */
package com.eltevia.chat;

import com.renrelor.core.network.AbstractHttpRequest;

class ApiResultTask implements Runnable {
    final BaseApiActivity activity;
final AbstractHttpRequest request;
final com.renrelor.core.exception.BaseException e;
    ApiResultTask(BaseApiActivity activity,AbstractHttpRequest request, com.renrelor.core.exception.BaseException e)
    {
        this.activity = activity;
        this.request = request;
        this.e = e;
    }
    public void run() {
activity.onCallApiFailure(request,e);
    }
}
