/*
 * Centered dialog showing an image loaded from the "imageUrl" argument, with a claim button and a
 * close image that both go to the caller's click listener. While the image loads, a progress bar
 * shows. HongbaoImageListener then swaps it for the bitmap, or for a placeholder on failure. With
 * no URL, the placeholder and the no-image view appear at once.
 */
package com.telnetor.android.biz.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

public class HongbaoDialog extends BaseDialogFragment {

    /**
     * These fields are bound in bindViews and written by HongbaoImageListener, which is why they
     * are package-visible.
     */
    Button hongbaoButton;
    ImageView closeButton;
    ImageView hongbaoImage;
    ProgressBar loadingBar;
    TextView noImageView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown, since the bundle is read without a
        // null check.
        Bundle bundle = getArguments();
        if (clickListener != null) {
            hongbaoButton.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);
        }
        String imageUrl = bundle.getString("imageUrl");
        Logger.info("=====imageUrl===" + imageUrl);
        // The image loads asynchronously. The loading bar stays visible until HongbaoImageListener
        // receives a bitmap or the load fails.
        if (!TextUtils.isEmpty(imageUrl)) {
            loadingBar.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().loadImage(imageUrl, new HongbaoImageListener(this));
        } else {
            noImageView.setVisibility(View.VISIBLE);
            hongbaoImage.setImageResource(R.drawable.net_image_bg);
            hongbaoImage.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        hongbaoButton = ViewUtils.findViewById(view, R.id.get_hongbao);
        closeButton = ViewUtils.findViewById(view, R.id.close_dialog);
        hongbaoImage = ViewUtils.findViewById(view, R.id.hongbao_image);
        loadingBar = ViewUtils.findViewById(view, R.id.hongbao_loading);
        noImageView = ViewUtils.findViewById(view, R.id.hongbaoNoImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hongbao_dialog_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

}
