/*
 * Centered share prompt that shows a title, a message and an icon from its arguments "titleTag",
 * "messageTag" and "imageUrl". Its ok and cancel buttons go to the caller's click listener. The
 * icon loads asynchronously through ShareIconListener. An empty URL skips the load and keeps the
 * layout's icon, and a missing title or message hides that text view.
 */
package com.telnetor.android.biz.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

public class ShareLinkDialog extends BaseDialogFragment {

    TextView titleView;
    TextView contentView;
    Button okButton;
    Button cancelButton;
    /**
     * Package-visible so ShareIconListener can set the loaded bitmap.
     */
    ImageView iconView;

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String title = bundle.getString("titleTag");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        String message = bundle.getString("messageTag");
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        } else contentView.setVisibility(View.GONE);

        // There is no progress view here: the dialog shows at once and the icon changes when the
        // load finishes.
        String imageUrl = bundle.getString("imageUrl");
        Logger.info("======imageUrl====" + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderManager.getInstance().loadImage(imageUrl, new ShareIconListener(this));
        }

        if (clickListener != null) {
            okButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        contentView = ViewUtils.findViewById(view, R.id.share_content);
        okButton = ViewUtils.findViewById(view, R.id.http_result_ok);
        cancelButton = ViewUtils.findViewById(view, R.id.http_result_cancel);
        titleView = ViewUtils.findViewById(view, R.id.share_title);
        iconView = ViewUtils.findViewById(view, R.id.share_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_link_dialog_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

}
