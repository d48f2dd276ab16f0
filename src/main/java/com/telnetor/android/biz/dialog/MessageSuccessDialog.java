/*
 * Centered dialog whose content comes fixed from its layout, with two buttons that both report to
 * the caller's click listener. It reads no arguments and uses the default theme.
 */
package com.telnetor.android.biz.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.telnetor.android.R;
import com.telnetor.android.util.ViewUtils;

public class MessageSuccessDialog extends BaseDialogFragment {

    Button okButton;
    Button cancelButton;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Without a listener set before the dialog is created, neither button reacts.
        if (clickListener != null) {
            okButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        okButton = ViewUtils.findViewById(view, R.id.http_result_ok2);
        cancelButton = ViewUtils.findViewById(view, R.id.http_result_cancel2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_success_dialog_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

}
