/*
 * Binds a list of shop comments to recycled row views. getView inflates a row only when no
 * convertView is given and attaches a ViewHolder through the view tag; setItemView then fills the
 * holder with the avatar, name, a sign line built from title and lastUpdate, one text line per
 * commented feature, and a grid of the first feature's images. Each bind installs new photo and
 * more-button listeners that capture the current comment and use this adapter for context and
 * analytics.
 */
package com.telnetor.android.biz.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.biz.bean.ShopComment;
import com.telnetor.android.biz.bean.ShopFeature;
import com.telnetor.android.biz.business.NetworkImageAdapter;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;

public class ShopCommentAdapter extends ListAdapter<ShopComment> {

    /**
     * Caches one row's child views; the constructor also inflates the author head layout into its
     * container, which runs once per new row, so recycled rows never add it twice.
     */
    private class ViewHolder {
        LinearLayout headContainer;
        View headLayout;
        CircleImageView headImage;
        TextView headName;
        TextView headSign;

        LinearLayout experienceContainer;

        CBKGridView imageGrid;
        Button moreButton;

        public ViewHolder(View view) {
            headContainer = ViewUtils.findViewById(view, R.id.shop_experience_head);
            headLayout = LayoutInflater.from(getContext()).inflate(R.layout.shop_detail_head_image_layout, null);
            headContainer.addView(headLayout);
            headImage = ViewUtils.findViewById(headLayout, R.id.head_image);
            headName = ViewUtils.findViewById(headLayout, R.id.head_name);
            headSign = ViewUtils.findViewById(headLayout, R.id.head_sign);
            // getDimension returns pixels as a float; it is truncated to int and used as both
            // width and height, giving a square avatar centered horizontally in its frame.
            float size = getContext().getResources().getDimension(R.dimen.shop_comment_headiamge_radius);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) size, (int) size);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            headImage.setLayoutParams(params);

            experienceContainer = ViewUtils.findViewById(view, R.id.business_experience_container);
            imageGrid = ViewUtils.findViewById(view, R.id.business_experience_image_container);
            moreButton = ViewUtils.findViewById(view, R.id.business_experience_more);
        }

    }

    public ShopCommentAdapter(final Context context) {
        super(context);
    }

    private void setItemView(ShopComment comment, ViewHolder holder) {
        // The avatar URL gets the C300 size suffix and loads through the shared ImageLoader.
        holder.headImage.setImageUrl(BitmapUtils.appendSizeSuffix(comment.authorImage, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());

        // Empty fields are hidden rather than left alone, because a recycled row would otherwise
        // keep the previous comment's text.
        if (!TextUtils.isEmpty(comment.authorName)) {
            holder.headName.setText(comment.authorName);
            holder.headName.setVisibility(View.VISIBLE);
        } else {
            holder.headName.setVisibility(View.GONE);
        }

        // Sign line format: title T with lastUpdate D gives <T-D>, and D alone gives <D>; the
        // isEmpty check on the buffer tells whether a title was written first.
        if (TextUtils.isEmpty(comment.lastUpdate) && TextUtils.isEmpty(comment.title)) {
            holder.headSign.setVisibility(View.GONE);
        } else {
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(comment.title)) {
                buffer.append("<").append(comment.title);
            }

            if (!TextUtils.isEmpty(comment.lastUpdate)) {
                if (TextUtils.isEmpty(buffer)) {
                    buffer.append("<").append(comment.lastUpdate).append(">");
                } else {
                    buffer.append("-").append(comment.lastUpdate).append(">");
                }
            }

            holder.headSign.setText(buffer);
            holder.headSign.setVisibility(View.VISIBLE);
        }

        // The container belongs to a recycled row, so old feature lines are removed first; without
        // this, lines from earlier comments would pile up.
        holder.experienceContainer.removeAllViews();
        if (comment.features != null && comment.features.size() > 0) {
            for (int i = 0; i < comment.features.size(); i++) {
                ShopFeature feature = comment.features.get(i);

                if (!TextUtils.isEmpty(feature.comment)) {
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.shop_detail_experience_item, null);
                    // Each line is capped at three lines ending in an ellipsis and reads as
                    // title:comment.
                    textView.setMaxLines(3);
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    textView.setText(feature.title + ":" + feature.comment);
                    holder.experienceContainer.addView(textView);
                }
            }
        }

        // Only the first feature's images are shown; a null adapter clears images left from an
        // earlier comment when there are no features.
        if (comment.features != null && !comment.features.isEmpty()) {
            holder.imageGrid.setAdapter(new NetworkImageAdapter(comment.features.get(0).images, getContext()));
        } else {
            holder.imageGrid.setAdapter(null);
        }
        // Listeners are replaced on every bind so they point at the current comment, not the one
        // the recycled row showed last.
        holder.imageGrid.setOnItemClickListener(new PhotoItemClickListener(this, comment));

        // 查看全文
        holder.moreButton.setText("查看全文");
        holder.moreButton.setOnClickListener(new ReportClickListener(this, comment));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.business_experience_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Reading the holder back from the tag covers both the new and the reused row.
        holder = (ViewHolder) convertView.getTag();
        setItemView(getItem(position), holder);

        return convertView;
    }

}
