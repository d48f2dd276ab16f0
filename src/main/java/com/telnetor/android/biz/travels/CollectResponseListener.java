package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;

class CollectResponseListener implements Response.Listener<String>
{
  final TravelDetailActivity this$0;

  CollectResponseListener(TravelDetailActivity activity)
  {
    this$0 = activity;
  }

  @Override
  public void onResponse(String response)
  {
    ResponseEntity responseEntity = this$0.gson.fromJson(response, ResponseEntity.class);
    // isFavor is flipped only when the server returns code 200. Any other code shows the server's
    // message and keeps the old state.
    if (responseEntity.code == 200)
    {
      this$0.isFavor = !this$0.isFavor;
      String msg = this$0.isFavor? "收藏成功": "取消收藏";
      this$0.showToast(msg);
    }
    else
      this$0.showToast(responseEntity.message);
    // Message 0 always goes out, so the loading view closes and the icon matches isFavor.
    this$0.handler.sendEmptyMessage(0);
    this$0.request = null;
  }
}
