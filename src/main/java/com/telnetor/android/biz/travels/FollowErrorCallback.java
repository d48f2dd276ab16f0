/*
 * Error callback of the follow GsonRequest sent from TravelDetailActivity. It chooses a toast from
 * the kind of VolleyError and then re-enables the follow button it was given.
 */
package com.telnetor.android.biz.travels;

import android.widget.Button;

import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.ViewUtils;

/**
 * Error path of the follow request.
 */
class FollowErrorCallback implements GsonRequest.ErrorCallback
{
  final TravelDetailActivity activity;
  final Button button;

  FollowErrorCallback(TravelDetailActivity activity, Button button)
  {
    this.activity = activity;
    this.button = button;
  }

  @Override
  public void onError(VolleyError volleyerror)
  {
    // A failure that is not an ApiError shows a generic network toast. An ApiError with code 200
    // shows nothing.
    if (!(volleyerror instanceof ApiError)){
    	ViewUtils.showToast(activity.mContext, "网络错误");
    }
    else if (((ApiError)volleyerror).getCode() != 200){
    	// Example: an ApiError with code 500 shows its own message as a toast, while one with code
    	// 200 shows nothing.
    	ViewUtils.showToast(activity.mContext, volleyerror.getMessage());
    }
    // The button is re-enabled in every case so the tap can be retried.
    button.setEnabled(true);
  }
}
