/*
 * Volley calls this when the collect request fails. It posts to the activity's shared handler,
 * clears the shared request field and shows a failure toast, so the screen returns to its state
 * before the tap.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.ViewUtils;

/**
 * Error path of the collect request.
 */
class CollectErrorListener implements Response.ErrorListener
{
  final TravelDetailActivity activity;

  CollectErrorListener(TravelDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    // Message 1 makes the handler only dismiss the loading view. isFavor is untouched, so the icon
    // stays as it was.
    activity.handler.sendEmptyMessage(1);
    // Clearing request here matches the success path, which also sets the field to null once the
    // request is done.
    activity.request = null;
    ViewUtils.showToast(activity.mContext, "收藏失败");    
  }
}
