/*
 * Volley image callback for the user avatar: a delivered bitmap goes into the fragment's
 * headImage, which is then made visible, while load errors are only logged.
 */
package com.telnetor.android.biz.my.fragment;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.util.Logger;

class AvatarImageListener implements ImageLoader.ImageListener {
    final MyFragment fragment;

    AvatarImageListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        Logger.info("====onErroResponse");
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
        // Volley can call back first with no bitmap while the image still loads, so only a
        // non-null bitmap is shown.
        if (imagecontainer.getBitmap() != null) {
            fragment.headImage.setImageBitmap(imagecontainer.getBitmap());
            fragment.headImage.setVisibility(View.VISIBLE);
        }
    }
}
