/*
 * Shows a shop's comments as a paged pull-to-refresh list built on BaseListActivity. Before each
 * fetch, initRequestParams sets the URL and the shopId/start/limit parameters, advancing start for
 * load-more and resetting it for refresh. httpSuccess then replaces or appends adapter rows, and
 * httpError rolls start back. The inner adapter binds each ShopComment to a row with avatar,
 * badge, rating, feature text and an image grid. Taps on a row's travel block come back through
 * clickView via the view tag and open travel details. The base class's start, limit, loadMore and
 * hasNext fields carry paging state between these steps.
 */
package com.telnetor.android.biz.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.bean.ShopComment;
import com.telnetor.android.biz.bean.ShopFeature;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 评论
 */
public class ShopCommentsListActivity extends BaseListActivity<ShopComment> {

    private String shopId;
    private String travelNum;
    /**
     * Message 1 is posted whenever paging finds no further data; how it is handled lives in
     * ShopCommentsNoMoreHandler.
     */
    Handler handler = new ShopCommentsNoMoreHandler(this);

    @Override
    public void initView() {
        // Both extras are read before super.initView() so they are set before any base-class setup
        // runs.
        shopId = getStringParameter("shop");
        travelNum = getStringParameter("travelNum");
        super.initView();

        setPageTitle("玩法推荐");
        Button load_btn = ViewUtils.findViewById(ShopCommentsListActivity.this, R.id.retry_load);
        // The retry button is looked up on the activity and wired only if the layout contains it.
        if (load_btn != null) {
            load_btn.setOnClickListener(this);
        }
    }

    @Override
    protected void httpError(VolleyError arg0) {
        super.httpError(arg0);
        mPullToRefreshListView.onRefreshComplete();
        // Undoes the advance made in initRequestParams so the next load-more asks for the same
        // page again. With limit 10, a failed request for start 20 leaves start at 10.
        if (start > 0) {
            start -= limit;
        }

        // The failure view replaces the list only when no rows are shown; otherwise existing rows
        // stay visible.
        if (adapter.getCount() == 0) {

            showOnlyView(v_loadfailed);
        }
    }

    @Override
    protected void httpSuccess(String result) {
        super.httpSuccess(result);
        // ShopCommentsTypeToken supplies the generic ResponseEntity<UserCollections> type so Gson
        // fills data with the right class.
        Type listType = new ShopCommentsTypeToken(this).getType();
        ResponseEntity<UserCollections> entity = gson.fromJson(result, listType);
        // Content is shown before the response code is checked, so the list stays visible even
        // when the server reports an error.
        showOnlyView(v_content);

        mPullToRefreshListView.onRefreshComplete();

        if (entity!=null && entity.code != 200){

            // A non-200 code only shows the server message as a toast; the adapter and hasNext
            // stay unchanged.
            ViewUtils.showToast(mContext, "" + entity.message);


        }else if (entity != null) {

            UserCollections collections = entity.data;
            if (collections != null && collections.result != null) {
                // hasNext from the server decides whether the next load-more in initRequestParams
                // builds a request.
                hasNext = collections.hasNext;

                // On refresh, an empty page clears old rows and a non-empty page replaces them. On
                // load-more, rows are appended, and an empty page posts the no-more message at
                // once.
                if (!loadMore) {
                    if (collections.result.isEmpty()) {
                        adapter.clear();

                    } else {
                        adapter.setItems(collections.result);

                    }
                }

                else {
                    adapter.addAll(collections.result);
                    if (collections.result.size() == 0) {

                        handler.sendEmptyMessageDelayed(1, 0l);

                    }
                }

            }
        }

    }

    /**
     * Sets url and paramMap for the next fetch. With limit 10, successive load-mores move start
     * from 0 to 10 to 20, and a refresh resets it to 0.
     */
    @Override
    public boolean initRequestParams() {
        url = ApiPaths.shopCommentsPath;
        if (loadMore) {
            // With no further pages, posts the no-more message after 1.5 s and returns true
            // without building paramMap. Every other path returns false after the parameters are
            // built; BaseListActivity reads the result.
            if (!hasNext) {
                handler.sendEmptyMessageDelayed(1, 1500l);
                return true;
            } else {
                start += limit;
            }
        } else {
            // A refresh restores pull in both directions before starting again from offset 0.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            start = 0;
        }
        paramMap = new HashMap<String, String>();

        paramMap.put("shopId", shopId);
        paramMap.put("start", "" + start);
        paramMap.put("limit", "" + limit);

        return false;
    }

    @Override
    public void initAdaper() {
        adapter = new ShopCommentsAdapter(mContext);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        Logger.info("======view===="+v);
        switch (v.getId()) {
            case R.id.retry_load:
                getListData();
                break;

            case R.id.shop_comment_item_travel_layout:
                // The tag is the ShopComment stored on the travel block in setItemView; a null tag
                // does nothing.
                ShopComment mComment = (ShopComment) v.getTag();
                if (mComment != null) {
                    // travelId goes into the travel-details intent as a String extra on the app's
                    // custom-scheme URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo"));
                    intent.putExtra("travelId", "" + mComment.travelId);

                    startActivity(intent);

                }

                break;

            default:

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public int getLayout() {
        return R.layout.listview_common_activity_layout;
    }

    /**
     * Binds ShopComment items to comment rows, reusing each row's holder through its view tag.
     */
    class ShopCommentsAdapter extends ListAdapter<ShopComment> {

        public ShopCommentsAdapter(Context context) {
            super(context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder = null;

            if (convertView == null) {
                // Inflated without a parent, so the row's root layout parameters from XML are not
                // applied.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_comment_item_layout, null);
                holder = new CommentViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }

            ShopComment comment = getItem(position);
            setItemView(comment, holder);

            return convertView;
        }

        class CommentViewHolder {

            CircleImageView headImage;
            TextView nameText, typeText, priceText, timeText, contentText, placeText;
            CBKGridView imageGrid;
            LinearLayout travelLayout;
            RatingBar ratingBar;

            public CommentViewHolder(View view) {
                headImage = ViewUtils.findViewById(view, R.id.shop_comment_item_head_image);

                nameText = ViewUtils.findViewById(view, R.id.shop_comment_item_name);

                typeText = ViewUtils.findViewById(view, R.id.shop_comment_item_type);

                priceText = ViewUtils.findViewById(view, R.id.shop_comment_item_price);

                timeText = ViewUtils.findViewById(view, R.id.shop_comment_item_time);

                contentText = ViewUtils.findViewById(view, R.id.shop_comment_item_content);

                placeText = ViewUtils.findViewById(view, R.id.shop_comment_item_place_poi);

                imageGrid = ViewUtils.findViewById(view, R.id.shop_comment_item_grid_image);

                ratingBar = ViewUtils.findViewById(view, R.id.shop_comment_item_ratingBar);

                travelLayout = ViewUtils.findViewById(view, R.id.shop_comment_item_travel_layout);

            }
        }

        private void setItemView(ShopComment comment, CommentViewHolder holder) {
            // A transparent placeholder is set first so a recycled row does not show the previous
            // author's avatar while the new one loads or when there is none. The resource is
            // decoded again on every bind.
            Bitmap bmp = BitmapFactory.decodeResource(ShopCommentsListActivity.this.getResources(), R.drawable.clear_color_bg);
            holder.headImage.setImageBitmap(bmp);

            if (!TextUtils.isEmpty(comment.authorImage)) {
                holder.headImage.setImageUrl(BitmapUtils.appendSizeSuffix(comment.authorImage, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
            }

            // Level 1 authors get a badge at the right of their name. setCompoundDrawables needs
            // explicit bounds, so they are set from the drawable's minimum size. Other levels
            // clear the slot so a recycled row drops an earlier badge.
            if(comment.authorTitleLevel == 1){
                Drawable nav_right = getResources().getDrawable(
                        R.drawable.experience_desiger_icon);
                nav_right.setBounds(0, 0, nav_right.getMinimumWidth(),
                        nav_right.getMinimumHeight());
                holder.nameText.setCompoundDrawables(null, null, nav_right, null);
                holder.nameText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_size_3));
            }
            else{
                holder.nameText.setCompoundDrawables(null, null, null, null);
            }


            if (!TextUtils.isEmpty(comment.authorName)) {
                holder.nameText.setText(comment.authorName);
                holder.nameText.setVisibility(View.VISIBLE);
            } else holder.nameText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(comment.lastUpdate)) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(comment.lastUpdate);
            } else holder.timeText.setVisibility(View.GONE);


            holder.typeText.setVisibility(View.GONE);
            // The stored star value is divided by ten before it becomes the bar rating; a value of
            // 40 shows as 4.
            holder.ratingBar.setRating(comment.star/10);

            if (!TextUtils.isEmpty(comment.averagePrice)) {
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText(comment.averagePrice);
            } else holder.priceText.setVisibility(View.GONE);


            if(comment.features != null && comment.features.size() > 0){

                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // Each feature with a non-empty comment becomes " title:comment" with a leading
                // mark icon. A newline follows unless it is the last feature by index. Features
                // with empty comments are skipped.
                for(int i=0; i<comment.features.size(); i++){

                    StringBuilder text = new StringBuilder();

                    ShopFeature shopFeature = comment.features.get(i);
                    if(!TextUtils.isEmpty(shopFeature.comment)){
                        text.append(" ").append(shopFeature.title).append(":").append(shopFeature.comment);

                        if(i<comment.features.size()-1){
                            text.append("\n");
                        }

                        ssb.append(ViewUtils.appendRequiredMark(mContext, text.toString(), R.drawable.short_line_word_icon, 0, holder.contentText));
                    }
                }

                // Text is cut to its first 150 characters; subSequence on the spannable keeps the
                // icon spans within that range.
                if(ssb.length() > 150){
                    holder.contentText.setText(ssb.subSequence(0, 150));
                }
                else{
                    holder.contentText.setText(ssb);
                }

                Logger.info("======ssb==length==="+ssb.length());

            } else holder.contentText.setText("");

            // The grid shows only the first feature's images. With no features, the null list
            // makes the adapter empty.
            holder.imageGrid.setAdapter(new NetworkImageAdapter(comment.features != null && comment.features.size() > 0 ? comment.features.get(0).images : null, getContext()));
            holder.imageGrid.setOnItemClickListener(new ShopCommentPhotoClickListener(this, comment));

            // The travel block routes taps to clickView, which reads the comment back from the tag
            // set on the next line.
            holder.travelLayout.setOnClickListener(ShopCommentsListActivity.this);

            holder.travelLayout.setTag(comment);

            if (!TextUtils.isEmpty(comment.title)) {
                holder.placeText.setText(comment.title);
            }

        }

    }


    /**
     * Inside this activity, this inner class shadows the package-level NetworkImageAdapter. It
     * loads images into plain ImageViews through ImageLoader callbacks instead of
     * NetworkImageView.
     */
    class NetworkImageAdapter extends BaseAdapter {

        private List<String> urls;
        private Context context;

        public NetworkImageAdapter(List<String> urls, Context context) {

            if(urls == null) this.urls = Collections.emptyList();
            else this.urls = urls;
            this.context = context;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public String getItem(int position) {
            return BitmapUtils.appendSizeSuffix(urls.get(position), BitmapUtils.ImageSize.C300);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridImageHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_image_layout, parent,false);
                holder = new GridImageHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GridImageHolder) convertView.getTag();
            }

            String url = getItem(position);

            setItemView(url, holder);

            return convertView;
        }

        private void setItemView(String url,final GridImageHolder holder) {

            // The default background is set first so a recycled cell shows the placeholder until
            // GridImageLoadListener receives the new image.
            holder.image.setBackgroundResource(R.drawable.default_image_small_bg);

            ImageLoaderManager.getInstance().getImageLoader().get(url, new GridImageLoadListener(this, holder));
        }

        class GridImageHolder {
            ImageView image;
            LinearLayout imageLayout;

            public GridImageHolder(View convertView) {

                // Four columns share the width left after one margin, the comment's left inset and
                // three gaps. With 1080, 30, 100 and 10, that is (1080-30-100-30)/4 = 230. The
                // size is applied to the image's container layout, not to the image itself.
                int imageSize = (ViewUtils.getRawScreenWidth((Activity) context) - ((int) context.getResources().getDimension(R.dimen.margin_size)) - (int) getResources().getDimension(R.dimen.shop_comment_image_left_size) - ((int) context.getResources().getDimension(R.dimen.travel_image_spacing))*3) / 4;
                image = (ImageView) ViewUtils.findViewById(convertView, R.id.grid_image);
                imageLayout = (LinearLayout) ViewUtils.findViewById(convertView, R.id.grid_image_layout);

                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(imageSize, imageSize);

                imageLayout.setLayoutParams(imageParam);
            }
        }

    }

}
