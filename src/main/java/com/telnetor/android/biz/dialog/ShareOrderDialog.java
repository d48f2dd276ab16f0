/*
 * Dialog fragment that shows a title with highlighted segments, an order image, a QR code image
 * with a fixed caption, and a save button. bindViews looks up the views, wires the save button and
 * sizes the order image from the dialog width. initData reads a title and two image URLs from the
 * arguments, sets the title, and starts image loads whose listeners later write into orderImage
 * and qrCodeImage. initData writes into views that bindViews assigns, so the views must be bound
 * before it runs. Cancelling the dialog notifies the host activity when it is a
 * CBKWebViewActivity.
 */
package com.telnetor.android.biz.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.app.CBKWebViewActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareOrderDialog extends BaseDialogFragment {

    TextView titleText;
    /**
     * Package-visible so OrderImageListener and QrCodeImageListener can set bitmaps on these
     * views.
     */
    ImageView orderImage;
    ImageView qrCodeImage;
    TextView qrCodeText;
    /**
     * Handed to the save button as its tag, so the shared click listener can reach this layout.
     */
    public LinearLayout orderLayout;
    Button saveButton;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_webview_layout;
    }


    // Every odd segment between "###" markers is highlighted in the resulting text
    private Spannable buildHighlightedTitle(String title) {
        // Example: "a###bc###d" splits into ["a","bc","d"]; "bc" is at odd index 1 and starts at
        // offset 1, so the spans cover offsets 1 to 3 of "abcd".
        String[] strArray = title.split("###");
        Logger.info("======strArray===" + strArray.length);
        List<IndexSpan> indexList = new ArrayList<IndexSpan>();
        // index sums segment lengths without the markers, so each recorded start matches a
        // position in the text after replaceAll removes every "###".
        int index = 0;
        for (int i = 0; i < strArray.length; i++) {
            if (i % 2 == 1) {
                IndexSpan indexSpan = this.new IndexSpan();
                indexSpan.title = strArray[i];
                indexSpan.index = index;
                index += strArray[i].length();
                indexList.add(indexSpan);
                Logger.info("======" + strArray[i]);
            } else {
                index += strArray[i].length();
            }
        }

        // This is the same text whose lengths were summed above, so every recorded start and end
        // falls inside it.
        SpannableString spanTitle = new SpannableString(title.replaceAll("###", ""));
        int color = activity.getResources().getColor(R.color.cbk_light_green);
        for (int i = 0; i < indexList.size(); i++) {
            spanTitle.setSpan(new ForegroundColorSpan(color), indexList.get(i).index, indexList.get(i).index + indexList.get(i).title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The size is 20 with dip set to true, so it is in density-independent pixels rather
            // than raw pixels.
            spanTitle.setSpan(new AbsoluteSizeSpan(20, true), indexList.get(i).index, indexList.get(i).index + indexList.get(i).title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Logger.info("=======" + indexList.get(i).toString());
        }
        return spanTitle;
    }

    /**
     * One highlighted segment: its text and its start offset in the marker-free title.
     */
    class IndexSpan {
        String title;
        int index;

        @Override
        public String toString() {
            return "IndexSpan{" +
                    "title='" + title + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        String title = bundle.getString("titleTag");
        Logger.info("======title====" + title);
        // Each argument is optional; a missing or empty title or URL leaves that view as the
        // layout defines it.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(buildHighlightedTitle(title));
        }
        String imageUrl = bundle.getString("imageUrl");
        Logger.info("======imageUrl====" + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            // The load finishes asynchronously; the listener keeps this dialog and sets the bitmap
            // on its view when it arrives.
            ImageLoaderManager.getInstance().loadImage(imageUrl, new OrderImageListener(this));
        }
        String qrCodeUrl = bundle.getString("qrCodeUrl");
        Logger.info("======qrCodeUrl====" + qrCodeUrl);
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            ImageLoaderManager.getInstance().loadImage(qrCodeUrl, new QrCodeImageListener(this));
        }
    }

    @Override
    public void bindViews(View rootView, Bundle savedInstanceState) {
        titleText = ViewUtils.findViewById(rootView, R.id.share_order_title);
        orderImage = ViewUtils.findViewById(rootView, R.id.share_order_image);
        qrCodeImage = ViewUtils.findViewById(rootView, R.id.qr_code_image);
        qrCodeText = ViewUtils.findViewById(rootView, R.id.qr_code_text2);
        orderLayout = ViewUtils.findViewById(rootView, R.id.share_order_layout);

        saveButton = ViewUtils.findViewById(rootView, R.id.share_order_save);
        // The save button only gets a listener when clickListener was supplied; its tag carries
        // orderLayout for that listener.
        if (clickListener != null) {
            saveButton.setTag(orderLayout);
            saveButton.setOnClickListener(clickListener);
        }

        int color = activity.getResources().getColor(R.color.cbk_light_green);
        SpannableString textString = new SpannableString("来自游乐派，5分钟搞定周末游");
        // Characters at offsets 2 to 4 of the caption get the light green colour and a 14dp size.
        textString.setSpan(new ForegroundColorSpan(color), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textString.setSpan(new AbsoluteSizeSpan(14, true), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        qrCodeText.setText(textString);

        // The order image width is the dialog width less margin_size on each side, and its height
        // is about 0.598 of that width; e.g. a 600 px dialog and 20 px margin give 560 x 334.
        int margin = (int) activity.getResources().getDimension(R.dimen.margin_size);
        int imageWidth = getWidth() - margin * 2;
        int height = (int) (imageWidth * 0.59778595f);
        Logger.info("====height===" + height);
        Logger.info("====imageWidth===" + imageWidth);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, height);

        orderImage.setLayoutParams(lp);

        setOutsideDismiss(true);

    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public ShareOrderDialog() {
    }


    /**
     * Screen width in pixels less share_dialog_margin on both sides; bindViews also uses it to
     * size the order image.
     */
    @Override
    public int getWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int margin = (int) activity.getResources().getDimension(R.dimen.share_dialog_margin);
        return metrics.widthPixels - margin * 2;
    }

    @Override
    public int getDialogTheme() {
        return R.style.BaseDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // After the base cancel handling, a host CBKWebViewActivity is notified through
        // sendCancelCallback; other hosts get no callback.
        super.onCancel(dialog);
        Logger.info("========mActivity===" + activity);
        if (activity instanceof CBKWebViewActivity) {
            ((CBKWebViewActivity) activity).sendCancelCallback();
        }
    }
}
