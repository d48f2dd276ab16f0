/*
 * Supplies square network images to a four-column grid from a list of URLs. A null list is
 * replaced by an empty one. getItem adds the C300 size suffix to each URL, and getView reuses rows
 * through a holder and binds the suffixed URL with the shared ImageLoader. The holder sizes every
 * image when the row is first inflated, and it casts the context to Activity, so the adapter must
 * be built with an Activity.
 */
package com.telnetor.android.biz.business;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.telnetor.android.R;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.ViewUtils;

import java.util.Collections;
import java.util.List;

public class NetworkImageAdapter extends BaseAdapter {

    private List<String> urls;
    private Context context;

    public NetworkImageAdapter(List<String> urls, Context context) {

        if (urls == null) this.urls = Collections.emptyList();
        else this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public String getItem(int position) {
        // The size suffix is applied on every read, so callers of getItem get the sized URL and
        // never the raw one.
        return BitmapUtils.appendSizeSuffix(urls.get(position), BitmapUtils.ImageSize.C300);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;

        // Rows are inflated only when no recycled view is supplied; a recycled view already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.place_feature_image, parent,false);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String url = getItem(position);

        holder.image.setImageUrl(url, ImageLoaderManager.getInstance().getImageLoader());

        return convertView;
    }

    class ImageViewHolder {
        NetworkImageView image;

        public ImageViewHolder(View convertView) {

            // Four equal columns share the screen width minus two outer margins and three gaps.
            // With a width of 1080, margin 30 and spacing 10, that is (1080-60-30)/4 = 247 after
            // integer division.
            int imageSize = (ViewUtils.getRawScreenWidth((Activity)context) - ((int)context.getResources().getDimension(R.dimen.margin_size))*2 - ((int)context.getResources().getDimension(R.dimen.travel_image_spacing))*3) / 4;

            image = (NetworkImageView) ViewUtils.findViewById(convertView, R.id.grid_image);

            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(imageSize, imageSize);

            image.setLayoutParams(imageParam);
        }
    }

}
