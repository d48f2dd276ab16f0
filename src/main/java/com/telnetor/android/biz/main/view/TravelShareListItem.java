/*
 * Builds the row for shared travel posts by inflating home_share_item into this RelativeLayout.
 * Its child views are exposed as public fields, which TravelListAdapter fills for each item. The
 * constructor sizes the thumbnail from the screen width. buildSubtitle composes the subtitle text
 * from the city, hotel and first tag of a Travel.
 */
package com.telnetor.android.biz.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.telnetor.android.R;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;

public class TravelShareListItem extends RelativeLayout {

    public NetworkImageView thumbnail;
    public CircleImageView avatar;
    public TextView title;
    public TextView subtitle;
    public ImageView goodTravelIcon;
    public TextView price;
    public LinearLayout priceLayout;

    public TravelShareListItem(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.home_share_item, this, true);

        thumbnail = (NetworkImageView) root.findViewById(R.id.niv_thumb);
        avatar = (CircleImageView) root.findViewById(R.id.civ_user_avatar);
        // Height is a fixed fraction of the screen width; on a 1080-pixel-wide screen, 1080 ×
        // 0.59305555 ≈ 640.49, which the int cast truncates to 640.
        int thumbnailHeight = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555F);
        // Inside a RelativeLayout subclass, the unqualified LayoutParams resolves to
        // RelativeLayout.LayoutParams; the width fills the parent and only the height is fixed.
        LayoutParams thumbnailParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, thumbnailHeight);
        thumbnail.setLayoutParams(thumbnailParams);

        title = (TextView) root.findViewById(R.id.tv_title);
        subtitle = (TextView) root.findViewById(R.id.tv_subtitle);
        goodTravelIcon = ViewUtils.findViewById(root, R.id.good_travel_icon);
        price = ViewUtils.findViewById(root, R.id.travel_price);
        priceLayout = ViewUtils.findViewById(root, R.id.trave_price_layout);
    }

    /**
     * Both separators are always appended, even when city or hotel is null. So city "A", hotel "B"
     * and tags ["x"] give "A . B . x出行", while all-null fields give " .  . ".
     */
    public String buildSubtitle(Travel data) {
        StringBuilder st = new StringBuilder();
        if (data.city != null) {
            st.append(data.city);
        }
        st.append(" . ");
        if (data.hotel != null) {
            st.append(data.hotel);
        }
        st.append(" . ");
        // Only the first tag is used, and the 出行 suffix is added only when at least one tag
        // exists.
        if ((data.tags != null) && (data.tags.size() > 0)) {
            st.append(data.tags.get(0));
            st.append("出行");
        }
        return st.toString();
    }
}
