/*
 * Shows a list of Travel or Shop items as rows of two cells side by side, and opens a detail
 * screen through a custom-scheme URI intent when a cell is tapped. setData stores the list and
 * refreshes. getCount reports the number of rows, and getView binds the items at indexes
 * 2*position and 2*position+1 through setCollectionItemData. getView also tags each cell with its
 * item, so the one shared click listener can read the item back. The type string given at
 * construction selects both the tap target and whether status labels are drawn.
 */
package com.telnetor.android.biz.usercenter.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.telnetor.android.R;
import com.telnetor.android.biz.model.Shop;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.ViewUtils;

import java.util.List;

/**
 * @description 我的收藏
 */
public class UserCollectionAdapter<T> extends BaseAdapter {

    Context context;
    private List<T> data;
    /**
     * Expected to be "my_travel", "travel" or "shop"; with any other value taps start nothing and
     * no status label is set.
     */
    String type;
    /**
     * Read only on "my_travel" taps, where true sends extra type "2" and false sends "1"; the
     * constructor always overwrites the default.
     */
    boolean isMyself = true;


    public UserCollectionAdapter(Context context, String type, boolean isMyself) {
        this.context = context;
        this.type = type;
        this.isMyself = isMyself;
    }

    /**
     * Gets the item from the tapped cell's tag, set in getView; the tag must be a Travel for the
     * two travel types and a Shop for "shop", or the cast fails.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            if ("my_travel".equals(type)) {
                Travel travel = (Travel) v.getTag();
                intent.setData(Uri.parse("telnetor://travelinfo"));
                intent.putExtra("travel", travel);
                intent.putExtra("travelId", travel.id);
                if (isMyself) {
                    intent.putExtra("type", "2");
                } else {
                    intent.putExtra("type", "1");
                }
                context.startActivity(intent);
            } else if ("travel".equals(type)) {
                Travel travel = (Travel) v.getTag();
                intent.setData(Uri.parse("telnetor://travelinfo"));
                intent.putExtra("travel", travel);
                intent.putExtra("travelId", travel.id);
                context.startActivity(intent);
            } else if ("shop".equals(type)) {
                Shop shop = (Shop) v.getTag();
                intent.setData(Uri.parse("telnetor://shopinfo"));
                intent.putExtra("shopid", shop.shopId);
                context.startActivity(intent);
            }

        }
    };

    /**
     * Takes image URL, text and status from a Travel or Shop; an item of any other class returns
     * before any view is touched, and a Shop keeps status 0, so it gets no label change and no
     * placeholder text.
     */
    private void setCollectionItemData(NetworkImageView niv_thumb, TextView tv_desc, ImageView iv_label, T item) {
        String imageUrl = "";
        String desc = "";
        int status = 0;
        if (item instanceof Travel) {
            Travel itemTravel = (Travel) item;
            imageUrl = itemTravel.image;
            desc = itemTravel.title;
            status = itemTravel.status;

        } else if (item instanceof Shop) {
            Shop itemTravel = (Shop) item;
            imageUrl = itemTravel.imageUrl;
            desc = itemTravel.shopName;
        } else {
            return;
        }

        niv_thumb.setDefaultImageResId(R.drawable.placeholder_loading);
        niv_thumb.setErrorImageResId(R.drawable.placeholder_error);
        // Asks for the C300-suffixed image through the shared loader, showing the loading
        // placeholder meanwhile and the error placeholder if the load fails.
        niv_thumb.setImageUrl(BitmapUtils.appendSizeSuffix(imageUrl, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());

        // Status 1, 3 and 4/5 show their icons and 2 hides the label; any other status leaves the
        // label as the recycled row last had it.
        if ("my_travel".equals(type)) {

            switch (status) {
                case 1:
                    iv_label.setVisibility(View.VISIBLE);
                    iv_label.setImageResource(R.drawable.label_unpublised_icon);
                    break;
                case 2:
                    iv_label.setVisibility(View.GONE);
                    break;
                case 3:
                    iv_label.setVisibility(View.VISIBLE);
                    iv_label.setImageResource(R.drawable.label_confirm_icon);
                    break;
                case 4:
                case 5:
                    iv_label.setVisibility(View.VISIBLE);
                    iv_label.setImageResource(R.drawable.label_saved_icon);
                    break;

                default:
                    break;
            }
        }

        // A status-1 item with an empty title shows the placeholder text instead of a blank line.
        if (status == 1 && TextUtils.isEmpty(desc)) {
            tv_desc.setText("待发布");
        } else {
            tv_desc.setText(desc);
        }
    }

    @Override
    public int getCount() {
        int count = data == null ? 0 : data.size();
        // Rounds up so an odd last item still gets a row: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows.
        return count / 2 + (count % 2);
    }

    @Override
    public T getItem(int position) {
        // Indexes the flat list directly with position, not by row.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the child views of one row: the 0 fields and labelIcon1 belong to the left cell, the
     * 1 fields and labelIcon2 to the right cell.
     */
    class ViewHolder {
        View vItem0;
        NetworkImageView nivThumb0;
        TextView tvDesc0;
        ImageView labelIcon1;
        View vItem1;
        NetworkImageView nivThumb1;
        TextView tvDesc1;
        ImageView labelIcon2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row and looks up its views only when there is no recycled view; a recycled
        // view brings its holder back from its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_user_collection_cell, null);
            holder = new ViewHolder();
            holder.vItem0 = convertView.findViewById(R.id.rl_user_collection_item_0);
            holder.vItem1 = convertView.findViewById(R.id.rl_user_collection_item_1);
            holder.nivThumb0 = (NetworkImageView) holder.vItem0.findViewById(R.id.niv_thumb);
            holder.tvDesc0 = (TextView) holder.vItem0.findViewById(R.id.tv_desc);
            holder.labelIcon1 = ViewUtils.findViewById(holder.vItem0, R.id.iv_label);
            holder.nivThumb1 = (NetworkImageView) holder.vItem1.findViewById(R.id.niv_thumb);
            holder.tvDesc1 = (TextView) holder.vItem1.findViewById(R.id.tv_desc);
            holder.labelIcon2 = ViewUtils.findViewById(holder.vItem1, R.id.iv_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // each row shows two items side by side
        T item0 = data.get(position * 2);
        // The left cell always has an item, because getCount rounds up; with 5 items, row 2 binds
        // index 4 here.
        setCollectionItemData(holder.nivThumb0, holder.tvDesc0, holder.labelIcon1, item0);
        // The listener reads this tag, so it must be set before any tap on the cell.
        holder.vItem0.setTag(item0);
        holder.vItem0.setOnClickListener(onClickListener);
        // Row 2 of 5 items asks for index 5, which is >= 5, so the right cell is hidden; INVISIBLE
        // keeps its layout space.
        if (position * 2 + 1 >= data.size()) {
            holder.vItem1.setVisibility(View.INVISIBLE);
        } else {
            holder.vItem1.setVisibility(View.VISIBLE);
            T item1 = data.get(position * 2 + 1);
            holder.vItem1.setTag(item1);
            setCollectionItemData(holder.nivThumb1, holder.tvDesc1, holder.labelIcon2, item1);
            holder.vItem1.setOnClickListener(onClickListener);
        }
        return convertView;
    }

    /**
     * Keeps a reference to the given list, which may be null (the adapter then has zero rows), and
     * redraws the list through notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

}
