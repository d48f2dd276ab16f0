/*
 * Centered message dialog configured from its arguments "titleTag", "messageTag", "okTag" and
 * "cancelTag". Each empty or missing value hides its view, so the same layout serves one-button,
 * two-button and text-only dialogs. Both buttons share the caller's click listener. The middle
 * divider shows only if setShowDivider was called before the view is created.
 */
package com.telnetor.android.biz.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

public class HttpResultDialog extends BaseDialogFragment {

    TextView messageView;
    Button okButton;
    Button cancelButton;
    View divider;
    View titleDivider;
    TextView titleView;

    /**
     * Read in bindViews, so it must be set before the dialog's view is created.
     */
    boolean showDivider = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String title = bundle.getString("titleTag");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // The divider under the title is shown and hidden together with the title.
            titleDivider.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        }
        String message = bundle.getString("messageTag");
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else messageView.setVisibility(View.GONE);

        String ok = bundle.getString("okTag");
        if (!TextUtils.isEmpty(ok)) {
            okButton.setText(ok);
        } else okButton.setVisibility(View.GONE);

        String cancel = bundle.getString("cancelTag");
        if (!TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
        } else cancelButton.setVisibility(View.GONE);

        Logger.info("===onClickListener======" + clickListener);

        // Listeners go on both buttons even when one was hidden above. The caller tells the
        // buttons apart by view, for example by its id.
        if (clickListener != null) {
            okButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        messageView = ViewUtils.findViewById(view, R.id.message);
        okButton = ViewUtils.findViewById(view, R.id.http_result_ok);
        cancelButton = ViewUtils.findViewById(view, R.id.http_result_cancel);
        divider = ViewUtils.findViewById(view, R.id.http_result_devide);
        titleView = ViewUtils.findViewById(view, R.id.dialog_title);
        titleDivider = ViewUtils.findViewById(view, R.id.dialog_devider);

        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public int getLayoutId() {
        return R.layout.http_result_dialog_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getDialogTheme() {
        return R.style.BaseDialog;
    }

}
