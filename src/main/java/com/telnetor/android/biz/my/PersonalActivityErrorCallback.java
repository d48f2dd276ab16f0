/*
 * Handles a failed request on the personal page. It always clears the in-flight request and hides
 * the loading view first, then branches on the error type. API code 201 shows the message and logs
 * out, and other non-200 codes only show it. A timeout shows a toast and writes a timeout notice
 * into the header name, while any other error logs out and shows a toast.
 */
package com.telnetor.android.biz.my;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

final class PersonalActivityErrorCallback implements GsonRequest.ErrorCallback {

	PersonalActivityErrorCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.request = null;
		activity.loadingView().dismiss();
		Logger.info("===error==" + error);
		if (error instanceof ApiError) {
			Logger.info("====((InvalidCodeError) error).getCode()==" + ((ApiError) error).getCode());
            if (((ApiError) error).getCode() == 201) {
				activity.showToast(error.getMessage());
				activity.logout();
			} else if(((ApiError)error).getCode() != 200) {
				activity.showToast(error.getMessage());
			}
		} else if(error instanceof TimeoutError) {
			ViewUtils.showToast(activity, "请求超时,请检查网络是否打开");
			activity.headName.setText("请求超时，请重新打开");
		} else {
			activity.logout();
			ViewUtils.showToast(activity, "请求错误,请重新打开");
		}
	}

	final PersonalActivity activity;
}
