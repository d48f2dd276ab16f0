/*
 * Success handler for the collect request. It parses the JSON body into a ResponseEntity with the
 * activity's Gson and toggles isFavor only on code 200. It shows a toast either way and then posts
 * message 0 so the activity's handler can close the loading view and redraw the icon. The
 * activity, its handler and the collect listeners all share isFavor and request.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;

class CollectResponseListener implements Response.Listener<String>
{
  final TravelDetailActivity activity;

  CollectResponseListener(TravelDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response)
  {
    // If the body parses to null, reading responseEntity.code throws here, before the handler is
    // told to close the loading view.
    ResponseEntity responseEntity = activity.gson.fromJson(response, ResponseEntity.class);
    // isFavor is flipped only when the server returns code 200. Any other code shows the server's
    // message and keeps the old state.
    if (responseEntity.code == 200)
    {
      activity.isFavor = !activity.isFavor;
      String msg = activity.isFavor? "收藏成功": "取消收藏";
      activity.showToast(msg);
    }
    else
      activity.showToast(responseEntity.message);
    // Message 0 always goes out, so the loading view closes and the icon matches isFavor.
    activity.handler.sendEmptyMessage(0);
    activity.request = null;
  }
}
