/*
 * Centered dialog with a text field and up to two buttons. Their labels come from the "okTag" and
 * "cancelTag" arguments, and an empty label hides its button. Both buttons share the caller's
 * click listener, which reads the typed text through the public inputView.
 */
package com.telnetor.android.biz.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.util.ViewUtils;

public class InputDialog extends BaseDialogFragment {

    public EditText inputView;
    Button okButton;
    Button cancelButton;
    View divider;
    TextView titleView;

    /**
     * Read once in bindViews, so setShowDivider only takes effect when called before the view is
     * created.
     */
    boolean showDivider = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String ok = bundle.getString("okTag");
        if (!TextUtils.isEmpty(ok)) {
            okButton.setText(ok);
        } else okButton.setVisibility(View.GONE);

        String cancel = bundle.getString("cancelTag");
        if (!TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
        } else cancelButton.setVisibility(View.GONE);

        if (clickListener != null) {
            okButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        // Public so the click listener can read the entered text when a button is pressed.
        inputView = ViewUtils.findViewById(view, R.id.input);
        okButton = ViewUtils.findViewById(view, R.id.dialog_ok);
        cancelButton = ViewUtils.findViewById(view, R.id.dialog_cancel);
        divider = ViewUtils.findViewById(view, R.id.dialog_devide);
        titleView = ViewUtils.findViewById(view, R.id.dialog_title);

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
        return R.layout.input_dialog_layout;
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
