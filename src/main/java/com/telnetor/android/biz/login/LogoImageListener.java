/*
 * Puts the QQ avatar fetched by QqUserInfoHandler into the login input screen's logo view.
 */
package com.telnetor.android.biz.login;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class LogoImageListener implements ImageLoader.ImageListener {
    final QqUserInfoHandler parentHandler;

    LogoImageListener(QqUserInfoHandler parentHandler) {
        this.parentHandler = parentHandler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley's ImageLoader can call onResponse with a null bitmap before the download ends.
        // The view is made visible only once a real bitmap arrives.
        if (response.getBitmap() != null) {
            parentHandler.activity.logoView.setImageBitmap(response.getBitmap());
            parentHandler.activity.logoView.setVisibility(View.VISIBLE);
        }
    }
}
