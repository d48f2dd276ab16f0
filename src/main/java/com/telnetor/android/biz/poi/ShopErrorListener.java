package com.telnetor.android.biz.poi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.util.ViewUtils;

class ShopErrorListener implements Response.ErrorListener {

	final AddShopActivity activity;

    ShopErrorListener(AddShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        // Every failure dismisses the loading view and re-enables submit. An ApiError with code
        // 200 shows no toast. Any other error shows a network-error toast.
        activity.loadingView().dismiss();
        activity.submitButton.setEnabled(true);
        if (volleyError instanceof ApiError) {

            if (((ApiError) volleyError).getCode() != 200) {
                ViewUtils.showToast(activity.mContext, volleyError.getMessage());
            }
        } else {
            ViewUtils.showToast(activity.mContext, "网络错误");
        }
    }
}
