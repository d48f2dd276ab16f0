package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.ViewUtils;

/**
 * Error path of the collect request.
 */
class CollectErrorListener implements Response.ErrorListener
{
  final TravelDetailActivity this$0;

  CollectErrorListener(TravelDetailActivity activity)
  {
    this$0 = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    // Message 1 makes the handler only dismiss the loading view. isFavor is untouched, so the icon
    // stays as it was.
    this$0.handler.sendEmptyMessage(1);
    this$0.request = null;
    ViewUtils.showToast(this$0.mContext, "收藏失败");    
  }
}
