package com.telnetor.android.biz.travel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.bean.ShareModel;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.dialog.ShareJifenDialog;
import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.biz.model.PlaceFeature;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.NetworkUtils;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ListAdapter;
import com.telnetor.android.widget.MyScrollView;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 游记详情Activity
 *
 */
public class OldTravelDetailActivity extends BaseActivity implements MyScrollView.ScrollListener {

    static final String TAG = OldTravelDetailActivity.class.getName();

    // 来自游记列表
    protected Travel travel;
    // 游记在列表页中的索引
    protected int travelIndex;
    /**
     * Copied from travel.isFavor on each bind and handed back to the caller as the "isFavor" extra
     * in onBackPressed.
     */
    protected boolean favored;

    /**
     * Filled by bindTravel with the C300-suffixed URL of every place image. Being a set, duplicate
     * URLs collapse to one entry. It is never cleared in the code shown, so a reload adds to the
     * URLs already there.
     */
    protected final Set<String> imageUrls = com.google.common.collect.Sets.newHashSet();

    LinearLayout bottomBuyLayout;
    /**
     * Made visible by bindTravel once there is a travel to show.
     */
    private RelativeLayout contentLayout;
    private RelativeLayout scrollContent;
    //需要下载数据的情形
    private String travelId;
    //游记状态 1：发布的游记，2：草稿状态游记
    private String travelType;
    /**
     * loadingLayout is shown in onCreate and hidden by bindTravel.
     */
    LinearLayout loadingLayout, noDataLayout;
    //游记 收集 分享的View
    protected LFImageButton collectButton, shareButton;

    /**
     * onCreate registers this activity as its scroll listener, so each scroll offset reaches
     * onScrolled.
     */
    private MyScrollView scrollView;

    View bottomLayout;
    TextView bottomText;

    //分享提示信息
    private TextView shareTipView;
    RelativeLayout navBar;
    /**
     * Replaced by a new dialog on every showMessageDialog call.
     */
    ShareJifenDialog messageDialog;
    //确认对话框
    HttpResultDialog confirmDialog;

    /**
     * Set just before each share intent is launched and sent along as its "timestamp" extra.
     */
    long lastShareTime;

    protected Handler handler = new CollectStateHandler(this);

    /**
     * These two listeners are passed to the request built in favorTravel.
     */
    protected Response.Listener<String> responseListener = new FavorResponseListener(this);
    protected Response.ErrorListener errorListener = new ToastErrorListener(this);

    AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);

    /**
     * Maps a place's shopType (the value callers pass) to a route icon. "others" and every
     * unrecognised value fall to the default icon. A null argument throws NullPointerException,
     * because Java's string switch calls hashCode on it.
     */
    private int routeIconFor(String payStatus) {
        switch (payStatus) {
            case "food":
                return R.drawable.routeicon_food;

            case "leisure":
                return R.drawable.routeicon_scenery;

            case "hotel":
                return R.drawable.routeicon_hotel;

            case "others":
            default:
                return R.drawable.routeicon_others;
        }
    }


    /**
     * 创建游记的景点信息视图
     */
    private View createPlaceView(int index, final PlaceBean place, boolean lastPlace) {
        // Builds one place row for bindTravel, which calls this once per place in list order and
        // adds each row to the place container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the root layout params from the XML, so the container
        // that adds the row decides its size.
        View placeView = inflater.inflate(R.layout.travel_place, null);

        // The feature container is repositioned and filled only when the place has at least one
        // feature.
        if (place.features != null && !place.features.isEmpty()) {
            final LinearLayout featureContainer = (LinearLayout) placeView.findViewById(R.id.place_feature_container);
            // Replaces the container's params so it sits below the rating bar, inset by the
            // comment indent on the left and the horizontal activity margin on the right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int left = (int) getResources().getDimension(R.dimen.travel_comment_left);
            int right = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
            params.addRule(RelativeLayout.BELOW, R.id.ratingBar);
            params.setMargins(left, 0, right, 0);
            featureContainer.setLayoutParams(params);
            for (PlaceFeature feature : place.features) {
                // Features whose comment is empty get no row at all. The title is optional, and
                // the row still shows the comment when the title is missing.
                if (TextUtils.isEmpty(feature.comment)) continue;
                LinearLayout featureLayout = (LinearLayout) inflater.inflate(R.layout.feature_description, null);
                TextView titleView = (TextView) ViewUtils.findViewById(featureLayout, R.id.feature_title);
                TextView commentView = (TextView) ViewUtils.findViewById(featureLayout, R.id.feature_comment);
                if (!TextUtils.isEmpty(feature.comment)) {
                    if (!TextUtils.isEmpty(feature.title)) {
                        // Wraps the title in corner brackets, so "Lake" displays as 「Lake」.
                        titleView.setText("「" + feature.title + "」");
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    commentView.setText(feature.comment);
                } else {
                    titleView.setVisibility(View.GONE);
                    commentView.setVisibility(View.GONE);
                }
                featureContainer.addView(featureLayout);
            }
        }

        ((TextView) placeView.findViewById(R.id.place_title)).setText(place.shopName);
        ((RatingBar) placeView.findViewById(R.id.ratingBar)).setRating(place.star / 10);
        // The POI label shows the shop name again. Its tag carries shopId, and its listener gets
        // the whole place bean.
        TextView poiView = (TextView) placeView.findViewById(R.id.place_poi);
        poiView.setText(place.shopName);
        poiView.setTag(place.shopId);
        poiView.setOnClickListener(new ShopInfoClickListener(this, place));
        GridView imageContainer = (GridView) placeView.findViewById(R.id.place_image_container);
        // The grid adapter gets the raw image list and adds the C300 size suffix itself. The
        // grid's tag stores the place's position in travel.places.
        imageContainer.setAdapter(new NetworkImageAdapter(place.images, OldTravelDetailActivity.this));
        imageContainer.setTag(index);
        imageContainer.setOnItemClickListener(new BrowserImageClickListener(this));
        // Sets the heart and count from the bean before the click handler is attached.
        updateLikeView(placeView, place);
        // The listener is handed the same bean and row view that toggleLikePlace takes, so the row
        // can be redrawn in place.
        placeView.findViewById(R.id.like_layout).setOnClickListener(new LoginCheckedClickListener(this, place, placeView));
        ImageView dividView = (ImageView) ViewUtils.findViewById(placeView, R.id.divider);
        // Only the final row hides its divider, so no line trails the last place.
        if (lastPlace) {
            dividView.setVisibility(View.GONE);
        }
        return placeView;
    }

    /**
     * Reads the like state from the PlaceBean itself, so it must run after isLike and likeNum are
     * changed.
     */
    private void updateLikeView(View placeView, PlaceBean place) {
        ImageView likeView = (ImageView) placeView.findViewById(R.id.like);
        if (place.isLike) {
            likeView.setImageResource(R.drawable.good_down);
        } else {
            likeView.setImageResource(R.drawable.good_normal);
        }
        TextView likeCountView = (TextView) placeView.findViewById(R.id.like_count);
        // Builds the label from the count, so likeNum 3 shows "想去3".
        likeCountView.setText("想去" + place.likeNum);
    }


    void shareTravel(ShareModel shareModel) {
        try {
            String params = "";
            if (!TextUtils.isEmpty(shareModel.title)) {
                if (TextUtils.isEmpty(params)) {
                    params = String.format("title=%s", URLEncoder.encode(shareModel.title, "utf-8"));
                } else {
                    params += String.format("&title=%s", URLEncoder.encode(shareModel.title, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(shareModel.url)) {
                if (TextUtils.isEmpty(params)) {
                    params = String.format("shareUrl=%s", URLEncoder.encode(shareModel.url, "utf-8"));
                } else {
                    params += String.format("&shareUrl=%s", URLEncoder.encode(shareModel.url, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(shareModel.comment)) {
                if (TextUtils.isEmpty(params)) {
                    params = String.format("desc=%s", URLEncoder.encode(shareModel.comment, "utf-8"));
                } else {
                    params += String.format("&desc=%s", URLEncoder.encode(shareModel.comment, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(shareModel.image)) {
                if (TextUtils.isEmpty(params)) {
                    params = String.format("iconUrl=%s", URLEncoder.encode(shareModel.image, "utf-8"));
                } else {
                    params += String.format("&iconUrl=%s", URLEncoder.encode(shareModel.image, "utf-8"));
                }
            }
            // The timestamp is taken before launching and also stored in the field.
            lastShareTime = System.currentTimeMillis();
            params = String.format("%s%s", "telnetor://share", !TextUtils.isEmpty(params) ? String.format("?%s", params) : params);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params));
            intent.putExtra("timestamp", lastShareTime);
            startActivity(intent);
            // Android applies this transition only when it is called right after startActivity.
            this.overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void toggleLikePlace(final PlaceBean place, final View placeView) {
        // Offline, the user gets a toast and neither the bean nor the row changes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.showToast("无网络连接，请稍后再试");
            return;
        }
        // Optimistically update the UI.
        if (place.isLike) {
            place.isLike = false;
            place.likeNum--;
        } else {
            place.isLike = true;
            place.likeNum++;
        }

        HashMap<String, String> likeParams = new HashMap<String, String>();
        // Read after the flip, so "0" means the place is now liked and "1" means unliked. The same
        // code goes into the analytics event and the request body.
        likeParams.put("type", place.isLike ? "0" : "1");
        uMengOnEvent("report_poi_like", likeParams);
        updateLikeView(placeView, place);

        HashMap<String, String> params = com.google.common.collect.Maps.newHashMap();
        // The server request carries the place id and the same type code.
        params.put("placeId", place.id);
        params.put("type", place.isLike ? "0" : "1");
        RequestBuilder requestBuilder = RequestBuilder.forActivity(this);
        requestBuilder.setResponseClass(Object.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new LikePlaceResponseListener(this))
                .setParams(params)
                .setPath("/user/likePlace.html");
        GsonRequest likeRequest = requestBuilder.build();
        volleyQueue.add(likeRequest);
    }

    /**
     * Passes the whole Travel as an extra, which the map screen receives. The same class is read
     * back as a Parcelable in onCreate.
     */
    void openTravelMap(Travel travel) {
        this.uMengOnEvent("report_map");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travel_map"));
        intent.putExtra("travel", travel);
        startActivity(intent);
    }

    /**
     * Called from bindTravel, so it runs again on every bind and needs a non-null travel. The
     * collect button is shown in both modes. travelType "2" gets edit and delete controls, and any
     * other value gets the collect and share controls.
     */
    private void setupNavBar() {
        collectButton = (LFImageButton) findViewById(R.id.lfib_navigation_bar_collect);
        collectButton.setVisibility(View.VISIBLE);
        //设置分享按钮
        shareButton = (LFImageButton) findViewById(R.id.lfib_navigation_bar_right);
        if ("2".equals(travelType)) {
            setupEditNavBar();
        } else {
            setupDetailNavBar();
        }
    }

    /**
     * Same optimistic pattern as toggleLikePlace, but it redraws the header count through
     * updateLikeCount. The POST is sent to likeTravel with travelId and a type code ("0" now
     * liked, "1" unliked).
     */
    void toggleLikeTravel(final Travel travel) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.showToast("无网络连接，请稍后再试");
            return;
        }
        // Only the map is created here. It is filled after the flip so that the type reflects the
        // new state.
        HashMap<String, String> params = com.google.common.collect.Maps.newHashMap();
        if (travel.isLike) {
            travel.isLike = false;
            travel.likeNum--;
        } else {
            travel.isLike = true;
            travel.likeNum++;
        }
        updateLikeCount(travel);
        //点赞事件上报
        HashMap<String, String> likeParams = new HashMap<String, String>();
        likeParams.put("type", travel.isLike ? "0" : "1");
        uMengOnEvent("report_like", likeParams);

        params.put("travelId", travel.id);
        params.put("type", travel.isLike ? "0" : "1");
        RequestBuilder requestBuilder = RequestBuilder.forActivity(this);
        requestBuilder.setResponseClass(Object.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new EmptyResponseListener(this))
                .setParams(params)
                .setPath("/user/likeTravel.html");
        GsonRequest likeRequest = requestBuilder.build();
        volleyQueue.add(likeRequest);
    }

    /**
     * 发送分享反馈消息给后台
     */
    void postTravelAction(String type) {
        // The full URL is baseUrl followed by shareSuccessPath. The request is stored in the
        // inherited request field before it is queued, and it carries the given type.
        String suffix = ApiPaths.shareSuccessPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, suffix);
        request = new ShareCallbackRequest(this, Request.Method.POST, url,
                new ShareResponseListener(this), new NetworkErrorListener(this), type);
        volleyQueue.add(request);
    }

    /**
     * 编辑游记的时候
     */
    private void setupEditNavBar() {
        // Edit mode for drafts: the collect button becomes the edit button, and the delete button
        // is shown with its own click handler.
        LFImageButton lfibDelete = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_delete);
        Logger.info("=====lfibDelete====" + lfibDelete);
        collectButton.setOnClickListener(new EditTravelClickListener(this));
        collectButton.setVisibility(View.VISIBLE);
        collectButton.setImageResource(R.drawable.title_edit_icon);
        lfibDelete.setImageResource(R.drawable.title_delete_icon);
        lfibDelete.setVisibility(View.VISIBLE);
        lfibDelete.setOnClickListener(new DeleteClickListener(this));
        //分享按钮可用判断
        shareButton.setVisibility(View.VISIBLE);
        if (travel.shareModel == null || TextUtils.isEmpty(travel.shareModel.url)) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setImageResource(R.drawable.title_share_icon);
            // A non-empty bubble text is shown in the share tip above the nav bar. onScrolled
            // later fades that tip.
            if (!TextUtils.isEmpty(travel.shareModel.bubble)) {
                shareTipView.setVisibility(View.VISIBLE);
                shareTipView.setText(travel.shareModel.bubble);
            }
            shareButton.setOnClickListener(new EditNavShareClickListener(this));
        }
    }

    /**
     * 更新游记点赞数
     */
    private void updateLikeCount(Travel travel) {
        ((TextView) findViewById(R.id.travel_like_count)).setText("" + travel.likeNum);
        // Filled heart when liked, outline otherwise, using the same drawables as the place rows.
        if (travel.isLike) {
            ((ImageView) findViewById(R.id.travel_like)).setImageResource(R.drawable.good_down);
        } else {
            ((ImageView) findViewById(R.id.travel_like)).setImageResource(R.drawable.good_normal);
        }
    }

    /**
     * 分享可获得积分信息对话框
     */
    void showMessageDialog(String messageTag) {
        // A new dialog is created on each call. The message text goes in through the Bundle under
        // "messageTag", and showDialog displays it.
        messageDialog = new ShareJifenDialog();
        messageDialog.setClickListener(new DialogButtonClickListener(this));
        Bundle args = new Bundle();
        args.putString("messageTag", messageTag);
        showDialog(args, messageDialog);
    }

    /**
     * 删除游记
     */
    final void deleteTravel() {
        // Sends travelId, so deleting only works when the screen was opened with that launch
        // parameter. The response is parsed as Travel.
        HashMap<String, String> params = com.google.common.collect.Maps.newHashMap();
        params.put("travelId", travelId);
        RequestBuilder requestBuilder = RequestBuilder.forActivity(this);
        requestBuilder.setResponseClass(Travel.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new DeleteTravelListener(this))
                .setErrorCallback(new DeleteErrorListener(this))
                .setParams(params);
        requestBuilder.setPath("/travel/delete.html");
        GsonRequest deleteRequest = requestBuilder.build();
        volleyQueue.add(deleteRequest);
        // The loading indicator is anchored to the collect button, which is the edit button in
        // draft mode. It is shown after the request is queued.
        loadingView().show(collectButton);
    }

    /**
     * Fills the chat-group block only when imGroupEntity is present. Otherwise this method does
     * not touch the layout's visibility.
     */
    private void bindGroupInfo(final Travel travel) {
        LinearLayout groupLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.group_info_layout);
        if (travel.imGroupEntity != null) {
            groupLayout.setVisibility(View.VISIBLE);
            TextView authorView = (TextView) ViewUtils.findViewById(this, R.id.group_title);
            String groupInfo = "体验师" + travel.authorName + "的群";
            SpannableString sp = new SpannableString(groupInfo);
            //设置高亮样式一
            int textColor = getResources().getColor(R.color.cbk_light_green);
            // The prefix "体验师" is three characters long, so the span [3, 3 + name length) covers
            // exactly the author name. For "Li" the text is "体验师Li的群" and the span is [3, 5). A
            // null authorName would throw on length().
            sp.setSpan(new ForegroundColorSpan(textColor), 3, travel.authorName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            authorView.setText(sp);
            ((TextView) ViewUtils.findViewById(this, R.id.group_name)).setText(travel.imGroupEntity.groupName
                    + "(" + travel.imGroupEntity.num + "人)");
            ((TextView) ViewUtils.findViewById(this, R.id.group_desc)).setText(travel.imGroupEntity.groupDesc);
            //设置群头像
            CircleImageView authorView1 = (CircleImageView) findViewById(R.id.group_image);
            // The portrait and its click handler are set only when a URI is present. Without one
            // the view keeps its default image and has no handler.
            if (!TextUtils.isEmpty(travel.imGroupEntity.groupPortraitUri)) {
                authorView1.setImageUrl(travel.imGroupEntity.groupPortraitUri, ImageLoaderManager.getInstance().getImageLoader());
                authorView1.setPressedFlag(true);
                authorView1.setOnClickListener(new AuthorClickListener(this, travel));
            }
            Button button = (Button) ViewUtils.findViewById(this, R.id.join_Group);
            // The join button's handler is attached whenever the group block is shown.
            button.setOnClickListener(new LoginGateClickListener(this));

        }
    }

    /**
     * 分享成功对话框提示
     */
    void showConfirmDialog(String messageTag) {
        // A new dialog is created on each call. It can be cancelled, shows a divider, and has a
        // single "确定" button whose clicks go to the OK listener.
        confirmDialog = new HttpResultDialog();
        confirmDialog.setCancelable(true);
        confirmDialog.setShowDivider(true);
        confirmDialog.setClickListener(new OkButtonClickListener(this));
        Bundle args = new Bundle();
        args.putString("messageTag", messageTag);
        args.putString("okTag", "确定");
        showDialog(args, confirmDialog);
    }

    /**
     * 游记详情页显示信息
     */
    private void setupDetailNavBar() {
        // This makes the share button visible when shareUrl is set, but the shareModel check below
        // decides its final visibility.
        if (!TextUtils.isEmpty(travel.shareUrl)) {
            shareButton.setVisibility(View.VISIBLE);
        }
        collectButton.setVisibility(View.VISIBLE);
        collectButton.setOnClickListener(new ReportCollectClickListener(this));
        // The icon follows favored, which bindTravel copied from travel.isFavor just before.
        collectButton.setImageResource(favored ? R.drawable.ic_collect_down : R.drawable.ic_collect);
        if (travel.shareModel == null || TextUtils.isEmpty(travel.shareModel.url)) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setImageResource(R.drawable.title_share_icon);
            if (!TextUtils.isEmpty(travel.shareModel.bubble)) {
                shareTipView.setVisibility(View.VISIBLE);
                shareTipView.setText(travel.shareModel.bubble);
            }
            shareButton.setOnClickListener(new ShareClickListener(this));
        }
    }


    /**
     * Adapter for a place's image grid. Each cell loads the C300 version of a URL into a square
     * NetworkImageView.
     */
    private static class NetworkImageAdapter extends BaseAdapter {

        private List<String> urls;
        private Context context;

        public NetworkImageAdapter(List<String> urls, Context context) {
            // A null list becomes an empty list, so the grid shows zero cells instead of failing
            // in getCount.
            if (urls == null) {
                this.urls = Collections.emptyList();
            } else {
                this.urls = urls;
            }
            this.context = context;
        }


        @Override
        public int getCount() {
            return this.urls.size();
        }

        @Override
        public String getItem(int index) {
            String url = urls.get(index);
            // Returns the URL with the C300 size suffix, not the raw URL, and getView loads it
            // from here.
            return BitmapUtils.appendSizeSuffix(url, BitmapUtils.ImageSize.C300);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            ImageViewHolder holder = null;
            // Inflates and sizes a new cell only when there is no recycled view. Recycled cells
            // reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.place_feature_image, parent, false);
                holder = new ImageViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            String url = this.getItem(index);
            // The placeholder is set on every bind, so a recycled cell does not briefly show its
            // previous image.
            holder.imageView.setDefaultImageResId(R.drawable.placeholder_loading);
            holder.imageView.setImageUrl(url, ImageLoaderManager.getInstance().getImageLoader());
            return convertView;
        }

        class ImageViewHolder {

            NetworkImageView imageView;

            /**
             * Makes each cell a square one third of the width left after the page margins and two
             * spacings: screen 1080, margin 30, spacing 15 gives (1080 − 60 − 30) / 3 = 330. The
             * cast needs an Activity context, and both callers pass this activity.
             */
            public ImageViewHolder(View convertView) {
                int page_margin = (int) context.getResources().getDimension(R.dimen.travel_image_margin_size);
                int width = ViewUtils.getRawScreenWidth((Activity) context);
                int space = (int) context.getResources().getDimension(R.dimen.travel_image_spacing);
                width = (width - 2 * page_margin - 2 * space) / 3;
                imageView = (NetworkImageView) ViewUtils.findViewById(convertView, R.id.grid_image);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                imageView.setLayoutParams(params);
            }

        }


    }


    /**
     * 游记条目的所有地点适配器
     *
     */
    class TravelPlaceAdapter extends ListAdapter<PlaceBean> {

        /**
         * Keeps the enclosing activity for the helpers that rows use.
         */
        final OldTravelDetailActivity activity = OldTravelDetailActivity.this;

        public TravelPlaceAdapter(Context context) {
            super(context);
        }

        @Override
        public Context getContext() {
            return super.getContext();
        }

        @Override
        public View getView(final int index, View carrier, ViewGroup parent) {
            OldTravelDetailActivity.PlaceViewHolder holder;
            Logger.info("====index===" + index + "=======view===" + carrier);
            // A new row is inflated only when nothing is recycled. Otherwise the holder is read
            // back from the row's tag.
            if (carrier == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                carrier = inflater.inflate(R.layout.travel_place, null, false);
                holder = new OldTravelDetailActivity.PlaceViewHolder(carrier, inflater, OldTravelDetailActivity.this);
                carrier.setTag(holder);
            } else {
                holder = (OldTravelDetailActivity.PlaceViewHolder) carrier.getTag();
            }
            // The cast assumes every item in the adapter is a PlaceBean.
            PlaceBean place = (PlaceBean) this.getItem(index);
            this.setItemView(place, holder, carrier, this.getContext());
            return carrier;
        }


        private void setItemView(PlaceBean place, OldTravelDetailActivity.PlaceViewHolder holder, View carrier, Context context) {
            // Recycled rows still hold the previous place's feature views, so the container is
            // emptied before refilling.
            holder.featureContainer.removeAllViews();
            if (place.features != null && !place.features.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(context);
                for (PlaceFeature feature : place.features) {
                    // Unlike createPlaceView, this adds a row for every feature and hides the
                    // empty title or comment. A new layout is inflated each time, so views hidden
                    // here never carry over.
                    LinearLayout featureLayout = (LinearLayout) inflater.inflate(R.layout.feature_description, null);
                    TextView titleView = (TextView) ViewUtils.findViewById(featureLayout, R.id.feature_title);
                    TextView commentView = (TextView) ViewUtils.findViewById(featureLayout, R.id.feature_comment);
                    if (!TextUtils.isEmpty(feature.title)) {
                        titleView.setText("「" + feature.title + "」");
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(feature.comment)) {
                        commentView.setText(feature.comment);
                    } else {
                        commentView.setVisibility(View.GONE);
                    }
                    holder.featureContainer.addView(featureLayout);
                }
            }

            holder.titleView.setText(place.shopName);
            // Same scale as in createPlaceView: a stored 40 shows four stars.
            holder.ratingBar.setRating(place.star / 10);
            holder.poiView.setText(place.shopName);
            holder.poiView.setTag(place.shopId);
            holder.poiView.setOnClickListener(new PlaceShopClickListener(this, place));
            // A new image adapter is created on each bind, so a recycled grid never shows another
            // place's images.
            holder.imageGrid.setAdapter(new NetworkImageAdapter(place.images, OldTravelDetailActivity.this));
            holder.imageGrid.setOnItemClickListener(new TravelPlaceImageClickListener(this));
            // Redraws the heart and count from the bean. The listener below gets the same bean and
            // row.
            updateLikeView(carrier, place);
            holder.likeLayout.setOnClickListener(new PlaceLoginClickListener(this, place, carrier));

        }

    }

    /**
     * Caches a place row's child views once per inflated row. It applies the same
     * feature-container placement as createPlaceView.
     */
    private static class PlaceViewHolder {

        LinearLayout featureContainer;

        TextView titleView;

        RatingBar ratingBar;

        TextView poiView;

        GridView imageGrid;

        RelativeLayout likeLayout;


        public PlaceViewHolder(View carrier, LayoutInflater inflater, Context context) {
            featureContainer = (LinearLayout) carrier.findViewById(R.id.place_feature_container);
            // Places the feature container below the rating bar, with the comment indent on the
            // left and the activity margin on the right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int left = (int) context.getResources().getDimension(R.dimen.travel_comment_left);
            int right = (int) context.getResources().getDimension(R.dimen.activity_horizontal_margin);
            params.addRule(RelativeLayout.BELOW, R.id.ratingBar);
            params.setMargins(left, 0, right, 0);
            featureContainer.setLayoutParams(params);
            titleView = (TextView) ViewUtils.findViewById(carrier, R.id.place_title);
            ratingBar = (RatingBar) ViewUtils.findViewById(carrier, R.id.ratingBar);
            poiView = (TextView) ViewUtils.findViewById(carrier, R.id.place_poi);
            imageGrid = (GridView) ViewUtils.findViewById(carrier, R.id.place_image_container);
            likeLayout = (RelativeLayout) ViewUtils.findViewById(carrier, R.id.like_layout);
        }


    }

    /**
     * POSTs travelId and expects a Travel back, which LoadTravelListener handles. Called from
     * onCreate when travelId is set and again after a successful result with request code 0x11.
     */
    private void loadTravel() {
        HashMap<String, String> params = com.google.common.collect.Maps.newHashMap();
        params.put("travelId", travelId);
        RequestBuilder requestBuilder = RequestBuilder.forActivity(this);
        requestBuilder.setResponseClass(Travel.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new LoadTravelListener(this))
                .setErrorCallback(new LoadTravelErrorListener(this))
                .setParams(params);
        // Drafts (type "2") use the draft path; every other type uses the detail path.
        if ("2".equals(travelType)) {
            requestBuilder.setPath("travel/draft.html");
        } else {
            requestBuilder.setPath("travel/detail.html");
        }
        GsonRequest travelRequest = requestBuilder.build();
        volleyQueue.add(travelRequest);
    }


    /**
     * 绑定游记条目
     */
    final void bindTravel() {
        if (travel != null) {
            favored = travel.isFavor;
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            setupNavBar();
            Logger.info("======travelitemUrl====" + travel.itemUrl);
            // Bottom padding is added only when itemUrl is present, matching the bottom bar height
            // so the bar does not cover the end of the content.
            int paddingButtom = 0;
            if (!TextUtils.isEmpty(travel.itemUrl)) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomBuyLayout.setVisibility(View.VISIBLE);
                paddingButtom = (int) getResources().getDimension(R.dimen.bottom_view_height);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            //绑定群信息
            bindGroupInfo(travel);
            Logger.info("====travel.imGroupEntity===" + travel.imGroupEntity);
            //获取padding
            scrollContent.setPadding(0, 0, 0, paddingButtom);
            // Shown whether or not itemUrl is set.
            bottomBuyLayout.setVisibility(View.VISIBLE);

            // travel.places must be non-null. This loop skips null places and places without
            // images, but the row loop below calls shopType on every entry.
            for (PlaceBean place : this.travel.places) {
                if (place == null || place.images == null)
                    continue;
                for (String image : place.images) {
                    this.imageUrls.add(BitmapUtils.appendSizeSuffix(image, BitmapUtils.ImageSize.C300));
                }
            }
            //热点封面
            ImageView top = (ImageView) findViewById(R.id.travel_image);
            if (!TextUtils.isEmpty(travel.image)) {
                LinearLayout imageLoadingLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.image_loading_layout);
                imageLoadingLayout.setVisibility(View.VISIBLE);
                top.setVisibility(View.GONE);
                // The cover height is screen width × 0.8597222: a 1080-pixel screen gives 928.
                // onScrolled uses the same factor to find where the fade ends.
                int height = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.8597222F);
                RelativeLayout.LayoutParams defaultLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                imageLoadingLayout.setLayoutParams(defaultLayoutParams);
                top.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
                // Loads the S640 cover. The loading layout is shown and the image hidden first,
                // and the listener is handed both views.
                ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(travel.image, BitmapUtils.ImageSize.S640),
                        new TravelImageListener(this, top, imageLoadingLayout));
            } else {
                // With no cover URL, the image view just shows the placeholder.
                top.setImageResource(R.drawable.placeholder_loading);
            }
            updateLikeCount(travel);
            findViewById(R.id.travel_like_container).setOnClickListener(new LoginCheckClickListener(this));
            CircleImageView authorView = (CircleImageView) findViewById(R.id.author_icon);
            // The author avatar uses the C300 size.
            authorView.setImageUrl(BitmapUtils.appendSizeSuffix(travel.authorImage, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
            authorView.setOnClickListener(new ReportUserClickListener(this));
            ((TextView) findViewById(R.id.author_name)).setText(travel.authorName);
            ((TextView) findViewById(R.id.author_title)).setText(travel.authorTitle);
            ((TextView) findViewById(R.id.travel_title)).setText(travel.title);
            ((TextView) findViewById(R.id.travel_date)).setText(travel.lastUpdate);
            // Tags are shown comma-joined, and the view is left untouched when there are none.
            if (travel.tags != null) {
                ((TextView) findViewById(R.id.travel_tag)).setText(TextUtils.join(",", this.travel.tags));
            }
            ((TextView) findViewById(R.id.travel_comment)).setText(travel.comment);

            LinearLayout container = (LinearLayout) findViewById(R.id.travel_place_container);
            // Cleared so that a rebind after a reload does not stack a second copy of the rows.
            container.removeAllViews();

            // PlaceBean metadata for the route indicator.
            com.google.common.collect.ListMultimap<String, PlaceBean> placeGroups = com.google.common.collect.LinkedListMultimap.create();
            // Only the final index sets this, so only the last row hides its divider.
            boolean lastPlace = false;
            for (int index = 0; index < travel.places.size(); ++index) {
                PlaceBean place = travel.places.get(index);
                placeGroups.put(place.shopType, place);
                if (index == travel.places.size() - 1) {
                    lastPlace = true;
                }
                View placeView = createPlaceView(index, place, lastPlace);

                container.addView(placeView);
            }

            // Render route indicator
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout upperContainer = (LinearLayout) findViewById(R.id.travel_map_upper);
            upperContainer.removeAllViews();
            LinearLayout lowerContainer = (LinearLayout) findViewById(R.id.travel_map_lower);
            lowerContainer.removeAllViews();
            int index = 0;
            // One slot per shop type is added to both rows, and the name label alternates between
            // them. Even positions show it in the lower row and odd positions in the upper row,
            // with the other label kept INVISIBLE so both rows keep the same height.
            for (String shopType : placeGroups.keySet()) {
                View itemView = inflater.inflate(R.layout.travel_map_item, null);
                View lowerItemView = inflater.inflate(R.layout.travel_map_item_lower, null);

                Collection<PlaceBean> places = placeGroups.get(shopType);
                TextView poiView = (TextView) itemView.findViewById(R.id.poi_name);
                TextView lowerPoiView = (TextView) lowerItemView.findViewById(R.id.poi_name);

                if (index % 2 == 0) {
                    poiView.setVisibility(View.INVISIBLE);
                    lowerPoiView.setVisibility(View.VISIBLE);
                    // A slot with more than one place shows "更多(n)", where n is the number of
                    // extra places: three food places show "更多(2)".
                    if (places.size() > 1) {
                        TextView more = (TextView) lowerItemView.findViewById(R.id.poi_more);
                        more.setVisibility(View.VISIBLE);
                        more.setText("更多(" + (places.size() - 1) + ")");
                        more.setOnClickListener(new ReloadClickListener(this));
                    }
                } else {
                    lowerPoiView.setVisibility(View.INVISIBLE);
                    poiView.setVisibility(View.VISIBLE);
                    if (places.size() > 1) {
                        TextView more = (TextView) itemView.findViewById(R.id.poi_more);
                        more.setVisibility(View.VISIBLE);
                        more.setText("更多(" + (places.size() - 1) + ")");
                        more.setOnClickListener(new RefreshClickListener(this));
                    }

                }

                // The first place in the group names the slot and picks the icon.
                PlaceBean place = places.iterator().next();
                lowerPoiView.setText(place.shopName);
                poiView.setText(place.shopName);

                ImageView routeIconView = (ImageView) itemView.findViewById(R.id.poi_type_icon);
                // Only the upper item gets the type icon.
                routeIconView.setImageResource(routeIconFor(place.shopType));

                // Weight 1 gives each slot an equal share of the width. The same params object is
                // used for both rows.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                upperContainer.addView(itemView, params);
                lowerContainer.addView(lowerItemView, params);
                ++index;
            }
            findViewById(R.id.poi_map).setOnClickListener(new RetryClickListener(this));

        }
    }

    /**
     * Without a stored token, the login screen opens and nothing is sent.
     */
    final void favorTravel() {
        TokenStore tokenStore = (TokenStore) getService("account");
        if (!tokenStore.hasToken()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
            return;
        }

        String suffix = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.favorTravelPath);
        request = new TravelParamsRequest(this, Request.Method.POST, suffix, responseListener, errorListener);
        // The request is tagged with its URL and any pending request with that tag is cancelled
        // first, so repeated taps leave only the newest favor request in the queue.
        request.setTag(suffix);
        volleyQueue.cancelAll(suffix);
        volleyQueue.add(request);
        loadingView().show(collectButton);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, or
     * Android reports a leaked receiver.
     */
    protected BroadcastReceiver shareReceiver = new WeixinShareReceiver(this);

    private void registerShareReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only the share-success action is delivered to this receiver.
        filter.addAction("weixin.share.success.action");
        this.registerReceiver(shareReceiver, filter);
    }

    final void openMyPoints() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
        Map<String, String> h5Urls = null;
        // The chat manager's travel config may be absent. In that case h5Urls stays null.
        if (CBKApplication.getInstance().getChatManager().getTravelConfig() != null) {
            h5Urls = CBKApplication.getInstance().getChatManager().getTravelConfig().h5Url;
        }
        // Without a "myJifen" URL the method does nothing: no event is logged and no screen opens.
        if (h5Urls != null && h5Urls.containsKey("myJifen")) {
            uMengOnEvent("my_jinfen");
            intent.putExtra("url", h5Urls.get("myJifen"));
            intent.putExtra("title", "我的积分");
            startActivity(intent);
        }
    }

    /**
     * 聊天组的数据点击事件
     */
    final void joinGroup() {
        String suffix = ApiPaths.joinGroupPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, suffix);
        ApiStringRequest stringRequest = new ApiStringRequest(Request.Method.POST, url, new ChatGroupResponseListener(this), new JoinErrorListener(this));
        HashMap<String, String> params = new HashMap<String, String>();
        // groupId is sent only when the group entity exists. Otherwise the request goes out with
        // an empty parameter map.
        if (travel.imGroupEntity != null) {
            params.put("groupId", travel.imGroupEntity.groupId);
        }
        Logger.info("=======map===" + params.toString());
        stringRequest.setParams(params);
        Logger.info("===url=====" + url);
        // Cancels queued requests tagged with this URL before adding the new one.
        volleyQueue.cancelAll(url);
        volleyQueue.add(stringRequest);
    }


    @Override
    public void onScrolled(int tag) {
        View dividerBar = ViewUtils.findViewById(this, R.id.title_divider);
        int destHeight = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.8597222f
                - getResources().getDimension(R.dimen.bar_height) - shareTipView.getHeight());
        // Past that point the tip is fully hidden, the divider fully shown, and the nav bar is
        // white at alpha 170.
        if (tag > destHeight) {
            shareTipView.setAlpha(0);
            dividerBar.setAlpha(1);
            navBar.setBackgroundColor(Color.argb(170, 255, 255, 255));
        } else {
            // result is the fraction of the fade still remaining. With destHeight 800 and tag 200
            // it is 0.75, so the tip alpha is 0.75 and the bar alpha is (int) (0.25 × 255) = 63.
            float result = (float) (destHeight - tag) / destHeight;
            shareTipView.setAlpha(result);
            float h5Alpha = 1.0f - result;
            // At the very top the bar is fully transparent and the divider hidden.
            if (tag == 0) {
                dividerBar.setAlpha(0);
                navBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            } else {
                navBar.setBackgroundColor(Color.argb((int) (h5Alpha * 255), 255, 255, 255));
                dividerBar.setAlpha(1.0f - result);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 0x11 reloads the note.
        if (resultCode == RESULT_OK && requestCode == 0x11) {
            this.loadTravel();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the current favor state and the list index ("idx", −1 when none was passed) so
        // the caller can update that entry.
        Intent intent = new Intent();
        intent.putExtra("isFavor", favored);
        intent.putExtra("idx", travelIndex);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before bindTravel is called, because it writes into them. A parcel
        // from the intent is shown at once, and if travelId is also set, the server copy is
        // requested afterwards.
        super.onCreate(savedInstanceState);
        this.travel = getIntent().getParcelableExtra("travel");
        this.travelIndex = getIntParameter("idx", -1);
        this.travelId = getStringParameter("travelId");
        this.travelType = getStringParameter("type");
        Logger.info("type===" + travelType);
        Logger.info("travelId===" + travelId);
        setContentView(R.layout.travel_detail);
        contentLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.content_layout);
        scrollView = (MyScrollView) ViewUtils.findViewById(this, R.id.scrollView);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        scrollContent = (RelativeLayout) ViewUtils.findViewById(this, R.id.scrollContent);
        shareTipView = (TextView) ViewUtils.findViewById(this, R.id.share_tip);
        // Stays visible until bindTravel hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        Logger.info("======travel===" + travel);
        navBar = (RelativeLayout) ViewUtils.findViewById(this, R.id.rl_nav_bar);
        bottomBuyLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.bottom_buy_layout);
        //底部
        bottomLayout = ViewUtils.findViewById(this, R.id.bottom_layout);
        bottomText = (TextView) ViewUtils.findViewById(this, R.id.bottom_text);
        bottomText.setText("我也要去");
        bottomText.setTextSize(17f);
        bottomText.setTextColor(getResources().getColor(R.color.white));
        // The bottom bar's handler is attached here once. bindTravel only toggles the bar's
        // visibility.
        bottomLayout.setOnClickListener(new ItemUrlClickListener(this));

        if (this.travel != null)
            bindTravel();

        Logger.info("======travelId===" + travelId);
        if (!TextUtils.isEmpty(travelId))//草稿需要下载数据
            this.loadTravel();
        LFImageButton leftButton = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.title_back_icon);
        leftButton.setOnClickListener(new OldTravelBackClickListener(this));
        //滚动事件监听
        scrollView.setOnScrollListener(this);
        // Paired with the unregisterReceiver call in onDestroy.
        registerShareReceiver();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        this.unregisterReceiver(shareReceiver);
        // Cancels outstanding image loads that the filter matches.
        ImageLoaderManager.getInstance().cancelRequests(new OldTravelRequestFilter(this));
        System.gc();
    }

    @Override
    protected void onStart() {
        // Only logs the lifecycle step.
        super.onStart();
        Logger.info("===onStart====");
    }

    @Override
    protected void onStop() {
        // Only logs the lifecycle step.
        super.onStop();
        Logger.info("===onStop====");
    }
}
