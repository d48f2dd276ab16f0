/*
 * Error callback for a request started by a Button in IndexTravelFragment. It shows the API error
 * message or a generic network-error toast, then re-enables the button.
 */
package com.telnetor.android.biz.index.fragment;

import android.widget.Button;

import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.ViewUtils;

class ButtonErrorListener implements GsonRequest.ErrorCallback {
    private final IndexTravelFragment fragment;
    private final Button button;

    ButtonErrorListener(IndexTravelFragment indexTravelFragment, Button button) {
        this.fragment = indexTravelFragment;
        this.button = button;
    }

    @Override
    public void onError(VolleyError error) {
        if (error instanceof ApiError) {
            // An ApiError carrying code 200 gets no toast. Any other code shows its message.
            if (((ApiError) error).getCode() != 200) {
                ViewUtils.showToast(fragment.activity, error.getMessage());
            }
        } else {
            ViewUtils.showToast(fragment.activity, "网络错误");
        }
        // This runs after both branches, so every error reported here leaves the button clickable
        // again.
        button.setEnabled(true);
    }
}
