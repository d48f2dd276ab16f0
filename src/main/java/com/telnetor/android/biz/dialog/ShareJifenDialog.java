/*
 * Dialog showing the "messageTag" argument, with a confirm button and a close image that both go
 * to the caller's click listener. It uses the share dialog theme and leaves window placement to
 * that theme.
 */
package com.telnetor.android.biz.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

public class ShareJifenDialog extends BaseDialogFragment {

    Button confirmButton;
    ImageView closeButton;
    TextView messageView;

    /**
     * Replaces the base window setup with a log call only. As a result outsideDismiss, gravity and
     * width are never applied, and the dialog keeps the default cancel behaviour and the theme's
     * placement.
     */
    @Override
    public void applyWindowParams() {

        Logger.info("===setDialogLocation==");
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Logger.info("====bundle ===" + savedInstanceState);
        Bundle bundle = getArguments();
        String message = bundle.getString("messageTag");
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (clickListener != null) {
            confirmButton.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        confirmButton = ViewUtils.findViewById(view, R.id.get_hongbao);
        closeButton = ViewUtils.findViewById(view, R.id.close_dialog);
        messageView = ViewUtils.findViewById(view, R.id.message);

    }

    @Override
    public int getLayoutId() {
        return R.layout.share_jifen_dialog_layout;
    }

    @Override
    public int getGravity() {
        // Not used for placement here, since applyWindowParams is overridden.
        return -1;
    }

    @Override
    public int getDialogTheme() {
        return R.style.ShareDialogTheme;
    }

}
