/*
 * Builds the row for topic-style travel items by inflating home_topic_item into this LinearLayout.
 * The thumbnail, title and subtitle are exposed as public fields, which TravelListAdapter fills
 * for each item. The constructor fixes the thumbnail height as a share of the screen width.
 */
package com.telnetor.android.biz.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.telnetor.android.R;
import com.telnetor.android.util.ScreenUtils;

public class TravelTopicListItem extends LinearLayout {

    public NetworkImageView thumbnail;
    public TextView title;
    public TextView subtitle;

    public TravelTopicListItem(Context context) {
        super(context);
        
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.home_topic_item, this, true);
        
        thumbnail = (NetworkImageView) root.findViewById(R.id.niv_thumb);
        // Height is three quarters of the screen width, for example 1080 × 0.75 = 810 pixels.
        int thumbnailHeight = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.75F);
        // The FrameLayout variant is named explicitly. MATCH_PARENT is read through the inherited
        // LinearLayout.LayoutParams, but it is the same ViewGroup constant, so the width still
        // fills the parent.
        FrameLayout.LayoutParams thumbnailParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, thumbnailHeight);
        thumbnail.setLayoutParams(thumbnailParams);
        
        title = (TextView) root.findViewById(R.id.tv_title);
        subtitle = (TextView) root.findViewById(R.id.tv_subtitle);
    }
}
