/*
 * Centered progress dialog with a spinner and the "messageTag" text, animated with one to three
 * trailing dots by ToastHandler. The animation starts in initData and runs until onDestroyView
 * removes every pending message.
 */
package com.telnetor.android.biz.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.util.ViewUtils;

public class ToastDialog extends BaseDialogFragment {

    TextView messageView;
    ProgressBar progressBar;

    String message;


    @SuppressWarnings("deprecation")
    Handler handler = new ToastHandler(this);

    @Override
    public void initData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        String msg = bundle.getString("messageTag");
        message = msg;
        // With an empty message, the text stays as the layout has it and no animation starts.
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        messageView = ViewUtils.findViewById(view, R.id.toast_message);
        progressBar = ViewUtils.findViewById(view, R.id.toast_progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Messages are cleared before super so that no queued step writes to a view being torn
        // down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.toast_dialog_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getDialogTheme() {
        return R.style.toastDialog;
    }


}
