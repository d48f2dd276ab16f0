/*
 * Loads and shows one travel note. initRequestParams picks the detail or draft endpoint from the
 * type parameter. httpSuccess parses the reply twice: as TravelEntity for display, and as Travel
 * for the edit and map screens. It then fills the title bar, the list header and the bottom buy
 * bar, and gives TravelDetailAdapter a flat list of beans whose runtime class picks how each row
 * is drawn. Many header and row clicks go through clickView, which reads the id, URL or text it
 * needs from the clicked view's tag. Favouriting, deleting, liking places, following the author
 * and joining the group are separate POST requests added to volleyQueue, and share results arrive
 * through a receiver registered in initView and removed in onDestroy.
 */
package com.telnetor.android.biz.travels;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.bean.ShareModel;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.dialog.ShareJifenDialog;
import com.telnetor.android.biz.dialog.ToastDialog;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.travels.bean.BaseBean;
import com.telnetor.android.biz.travels.bean.BottomGoodsBean;
import com.telnetor.android.biz.travels.bean.DetailImageBean;
import com.telnetor.android.biz.travels.bean.GoodsBean;
import com.telnetor.android.biz.travels.bean.GroupBean;
import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.biz.travels.bean.RecommendTravelBean;
import com.telnetor.android.biz.travels.bean.TravelEntity;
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
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ListAdapter;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName: TravelDetailActivity
 * Description: 游记详情页面
 */
public class TravelDetailActivity extends BaseListActivity {

    /**
     * Toast texts for the two outcomes of collectTravel; customToast picks one from the new
     * isFavor value after the server accepts the change.
     */
    private static final String MSG_COLLECT_CANCEL = "取消收藏";
    private static final String MSG_COLLECT_SUCCESS = "收藏成功";

    /**
     * Local copy of whether the travel is favourited. It is seeded from travel.isFavor in
     * setTitleNormalView and flipped only when the favourite request returns code 200, and
     * collectTravel's getParams reads it before the flip to tell the server which way to go.
     */
    protected boolean isFavor;
    /**
     * Display model from the latest successful load. The adapter reads places, lastUpdate,
     * authorTitle, authorName and itemInfo from it while binding rows, so rows assume it was
     * assigned before adapter.setItems runs.
     */
    TravelEntity travel;
    private String travelId;
    /**
     * Screen mode from the launch parameter. The value "2" selects the draft endpoint and the edit
     * and delete title buttons; any other value, or null, gives the public detail view with
     * favourite and share.
     */
    private String type;
    /**
     * Place to scroll to after a multi-place load; setPositionListView sets it to an empty string
     * after one use, so a later reload does not jump to it again.
     */
    private String placeId;
    /**
     * The same response body parsed as Travel instead of TravelEntity. It is what the edit screen
     * and the map screen receive, and both the edit click and the map click do nothing while it is
     * null.
     */
    protected Travel editTravel;
    protected LFImageButton lfibCollect;
    protected LFImageButton lfibShare;
    /**
     * Header view added to the list in initView; setHeaderView looks up its children again on
     * every load instead of caching them.
     */
    private View header;
    View headerDivider;
    RelativeLayout titleLayout;
    String shopNameString;
    /**
     * This receives share results from other screens of the app (WXEntryActivity and
     * GroupListActivity put "channel" and "timestamp"). It is registered in initView and
     * unregistered in onDestroy.
     */
    protected BroadcastReceiver broadcastReceiver = new ShareSuccessReceiver(this);

    ToastDialog toastDialog;
    int lastDivid;
    View divider;
    /**
     * Bubble text above the share button. setTitleNormalView and setTitleEditView show it only
     * when the share model has a non-empty bubble, and onListViewScroll fades it as the list
     * moves.
     */
    TextView shareTip;
    LayoutInflater layoutInflater;
    /**
     * Bar holding the product offer. setBottomGoodsView hides it when the response has no
     * itemInfo, and the same itemInfo test decides whether the last list row shows divider3.
     */
    LinearLayout buyBottomLayout;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public int getLayout() {
        return R.layout.listview_travel_layout;
    }

    @Override
    public void initAdaper() {
        // TravelDetailAdapter is an inner class, so every row binding reaches this activity's
        // travel field, its like and joinGroup methods, and its clickView handler.
        adapter = new TravelDetailAdapter(mContext);
    }

    @Override
    public void initView() {
        // Launch parameters are read first; initRequestParams uses travelId and type to choose the
        // endpoint, type also drives setTitleView, and placeId drives setPositionListView.
        travelId = getStringParameter("travelId");
        type = getStringParameter("type");
        placeId = getStringParameter("placeId");
        Logger.info("======placeId===" + placeId);
        super.initView();
        Logger.info("======type===" + type);
        Logger.info("======travelId===" + travelId);
        // The mode set here is replaced by DISABLED a few steps below, so the list ends with
        // pull-to-refresh turned off.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        titleLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.rl_nav_bar);
        divider = ViewUtils.findViewById(this, R.id.title_divider);
        shareTip = (TextView) ViewUtils.findViewById(this, R.id.share_tip);
        lfibCollect = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_collect);
        lfibShare = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_right);
        layoutInflater = LayoutInflater.from(mContext);
        // Inflated with a null parent, so the layout params of the XML root are not applied; the
        // image block inside it gets an explicit height just below.
        header = layoutInflater.inflate(R.layout.travel_detail_header_layout, null);
        ((ListView) mPullToRefreshListView.getRefreshableView()).addHeaderView(header, null, false);
        headerDivider = ViewUtils.findViewById(header, R.id.index_list_divider);
        RelativeLayout impageLayout = (RelativeLayout) ViewUtils.findViewById(header, R.id.travel_image_layout);
        // Height follows screen width by a fixed factor. On a 1080 px wide screen, 1080 ×
        // 0.59305555 = 640.5, truncated to 640 px. setHeaderView and the adapter's ViewHolder use
        // the same factor, so these image blocks keep matching heights.
        int h = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555F);
        impageLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        ((ListView) mPullToRefreshListView.getRefreshableView()).setSmoothScrollbarEnabled(true);
        ((ListView) mPullToRefreshListView.getRefreshableView()).setVerticalScrollBarEnabled(false);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Registered once per activity creation and paired with unregisterReceiver in onDestroy.
        // Skipping this call would make that unregister call throw IllegalArgumentException.
        registerReceiver();
        ((ListView) mPullToRefreshListView.getRefreshableView()).setOnScrollListener(scrollListener);
        //重试按钮
        Button retryButton = (Button) ViewUtils.findViewById(this, R.id.retry_load);
        // The retry button may be absent from the layout, so the click hookup is guarded.
        // clickView handles its id by setting isfirstload and calling getListData again.
        if (retryButton != null) {
            retryButton.setOnClickListener(this);
        }
        buyBottomLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.bottom_buy_layout);
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };


    @Override
    public boolean initRequestParams() {
        // Returns true when there is nothing to load. With no travelId, no url or paramMap is set
        // and the screen closes itself. Otherwise it returns false after filling the inherited url
        // and paramMap with the endpoint path and the travelId.
        boolean isHandle = false;
        if (TextUtils.isEmpty(travelId)) {
            // A no-argument Handler binds to the looper of the thread running initRequestParams,
            // so onBackPressed runs there 2000 ms later; the empty screen stays visible for those
            // two seconds.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    onBackPressed();
                }
            };
            handler.sendEmptyMessageDelayed(0, 2000);
            isHandle = true;
        } else {
            // Type "2" means the editable draft. setTitleView makes the same test on the same
            // field, and type is only assigned in initView, so the endpoint and the title buttons
            // agree.
            if ("2".equals(type)) {//可编辑的游记
                url = "/travel/draft.html";
            } else {
                url = "/travel/detail.html";
            }
            paramMap = new HashMap<>();
            paramMap.put("travelId", travelId);
        }
        return isHandle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("====resultCode===" + resultCode);
        Logger.info("====requestCode===" + requestCode);
        // Only RESULT_OK for request code 17 reloads. 17 is the code setTitleEditView uses when it
        // opens the edit screen, so a saved edit refreshes this page from the draft endpoint.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 17) {
                Logger.info("====onActivityResult===");
                getListData();
            }
        }
    }

    @Override
    protected void httpError(VolleyError volleyError) {
        super.httpError(volleyError);
        // Stops the pull-to-refresh spinner and shows only the load-failed view; its retry button
        // leads back to getListData through clickView.
        mPullToRefreshListView.onRefreshComplete();
        //加载失败
        showOnlyView(v_loadfailed);
    }

    @Override
    protected void httpSuccess(String json) {
        super.httpSuccess(json);
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
        // ResponseEntity whose data is a TravelEntity instead of a raw map.
        Type productsType = new TypeToken<ResponseEntity<TravelEntity>>() {
        }.getType();
        ResponseEntity<TravelEntity> data = gson.fromJson(json, productsType);
        // The content view is shown before any check, so a null body or a non-200 code still
        // leaves the content view visible with whatever it already held.
        showOnlyView(v_content);
        mPullToRefreshListView.onRefreshComplete();
        if (data == null) {
            return;
        }
        // Any code other than 200 shows the server's message as a toast and stops; the "" + prefix
        // makes the argument a String even when message is null, in which case the toast reads
        // "null".
        if (data.code != 200) {
            ViewUtils.showToast(mContext, "" + data.message);
            return;
        }
        travel = data.data;
        Logger.info("===travel====" + travel);
        if (travel != null) {
            ResponseEntity<Travel> temp;
            Type productsType1 = new TypeToken<ResponseEntity<Travel>>() {
            }.getType();
            // The same JSON is parsed again as ResponseEntity<Travel>, and editTravel is what the
            // edit and map screens are given. temp is read without a null check because the first
            // parse of the same text already returned a non-null entity.
            temp = gson.fromJson(json, productsType1);
            editTravel = temp.data;
            setTitleView(travel);//设置标题
            setHeaderView(travel);//设置头部信息
            // With exactly one place, the list starts with a DetailImageBean built from that
            // place's images, followed by the place, the group and the recommendations. With more
            // than one place there is no image row, and the list scrolls to placeId. With places
            // null or empty neither branch runs, so only the title and header change.
            if (travel.places != null && travel.places.size() == 1) {
                // Example: one place, a group and three recommended travels give four rows:
                // DetailImageBean, PlaceBean, GroupBean, and one RecommendTravelBean carrying all
                // three travels.
                List<BaseBean> datas = new ArrayList<>();
                if (travel.places.get(0) != null) {
                    DetailImageBean imageBean = new DetailImageBean();
                    imageBean.imageUrl = travel.places.get(0).images;
                    datas.add(imageBean);
                }
                if (travel.places != null) {
                    datas.addAll(travel.places);
                }
                if (travel.imGroupEntity != null) {
                    datas.add(travel.imGroupEntity);
                }
                if (travel.recoTravels != null && !travel.recoTravels.isEmpty()) {
                    // All recommended travels go into one RecommendTravelBean, so they render
                    // inside a single row as paired cards; a null or empty list adds no row at
                    // all.
                    RecommendTravelBean travelBean = new RecommendTravelBean();
                    travelBean.travels = travel.recoTravels;
                    datas.add(travelBean);
                }
                setBottomGoodsView(travel.itemInfo);//底部商品信息
                Logger.info("========datas====" + datas.size());
                // setItems replaces the adapter's contents. The adapter reads travel.places.size()
                // while binding, so travel must already hold this response, which the assignment
                // above ensures.
                adapter.setItems(datas);

            } else if (travel.places != null && travel.places.size() > 1) {
                setTitleView(travel);//设置标题
                setHeaderView(travel);//设置头部信息
                List<BaseBean> datas = new ArrayList<>();
                if (travel.places != null) {
                    datas.addAll(travel.places);
                }
                if (travel.imGroupEntity != null) {
                    Logger.info("=======travel.imGroupEntity===" + travel.imGroupEntity);
                    datas.add(travel.imGroupEntity);
                }
                if (travel.recoTravels != null && !travel.recoTravels.isEmpty()) {
                    RecommendTravelBean travelBean = new RecommendTravelBean();
                    travelBean.travels = travel.recoTravels;
                    datas.add(travelBean);
                }
                setBottomGoodsView(travel.itemInfo);//底部商品信息
                adapter.setItems(datas);
                // Scrolling runs after setItems, so the target position already exists in the list
                // when setSelectionFromTop is called.
                setPositionListView();
            }
        }
    }

    /**
     * 底部商品信息
     */
    private void setBottomGoodsView(BottomGoodsBean itemInfo) {
        // With no itemInfo the whole bar is hidden. Otherwise each part is filled only when its
        // field is non-empty, so an empty title or price leaves the text that view already had.
        if (itemInfo == null) {//没商品信息
            buyBottomLayout.setVisibility(View.GONE);
        } else {
            buyBottomLayout.setVisibility(View.VISIBLE);
            TextView titleView = (TextView) ViewUtils.findViewById(this, R.id.good_title);
            if (!TextUtils.isEmpty(itemInfo.title)) {//描述
                titleView.setText(itemInfo.title);
            }
            TextView priceView = (TextView) ViewUtils.findViewById(this, R.id.good_price);
            if (!TextUtils.isEmpty(itemInfo.price)) {//价格
                // Example: a price of "39" displays as ￥39; the currency sign is prepended here.
                priceView.setText("￥" + itemInfo.price);
            }
            ImageView iconView = (ImageView) ViewUtils.findViewById(this, R.id.good_image);
            Button buyButton = (Button) ViewUtils.findViewById(this, R.id.good_buy);
            if (!TextUtils.isEmpty(itemInfo.url)) {//购买地址
                // The buy URL is carried in the button's tag and read back in clickView under the
                // good_buy case, which opens it in the web screen; without a URL no listener is
                // set here.
                buyButton.setOnClickListener(this);
                buyButton.setTag(itemInfo.url);
            }
            // The default image is set before the request, so a recycled or slow load starts from
            // the default picture; a failed load switches to the loading placeholder.
            iconView.setImageResource(R.drawable.default_image_bg);
            if (!TextUtils.isEmpty(itemInfo.imageUrl)) {//商品图片
                // Volley's ImageLoader can call onResponse at once with a null bitmap when the
                // image is not cached and call it again when it arrives, so only a non-null bitmap
                // replaces the default.
                ImageLoaderManager.getInstance().getImageLoader().get(itemInfo.imageUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response != null && response.getBitmap() != null) {
                            Bitmap bitmap = response.getBitmap();
                            iconView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iconView.setImageResource(R.drawable.placeholder_loading);
                    }
                });
            }
        }
    }

    /**
     * Fills the list header from the travel: the avatar and follow button for every note, then one
     * of two layouts. More than one place shows the cover image, title, time, a collapsible
     * comment and the map link. Exactly one place hides the title, comment and map and shows a
     * single inset image with the shop name. Null or empty places only get the author part.
     */
    private void setHeaderView(TravelEntity travel) {
        Logger.info("===travel.authorImage====" + travel.authorImage);
        if (!TextUtils.isEmpty(travel.authorImage)) {//头像
            CircleImageView head = (CircleImageView) ViewUtils.findViewById(header, R.id.travel_author_image);
            head.setImageResource(R.drawable.head_default_icon);
            // The avatar URL gets the S640 size suffix from BitmapUtils before loading;
            // onErrorResponse does nothing, so the default head icon stays after a failure.
            ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(travel.authorImage, BitmapUtils.ImageSize.S640), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response != null && response.getBitmap() != null) {
                        Bitmap bitmap = response.getBitmap();
                        head.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // Tapping the avatar opens the author page deep link, with the author name appended as
            // the authorName query value.
            head.setOnClickListener(new View.OnClickListener() {//点击头像跳转
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://authorInfo?authorName=" + travel.authorName));
                    startActivity(intent);
                }
            });
        }
        // The follow button carries the whole TravelEntity in its tag. clickView reads it back to
        // choose follow ("0") or unfollow ("1"), and focusUser flips authorIsFollow on success.
        // The selected state mirrors the follow flag.
        followButton = (Button) ViewUtils.findViewById(header, R.id.travel_detail_follow_button);
        if (travel.authorIsFollow) {//成功关注，显示已关注
            followButton.setText("已关注");
        } else {//没有关注，显示+关注
            followButton.setText("+关注");
        }
        followButton.setTag(travel);
        followButton.setSelected(travel.authorIsFollow);
        followButton.setOnClickListener(this);
        //作者
        TextView authorNameView = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_author_name);
        TextView authorTypeView = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_author_type);
        authorNameView.setText(travel.authorName);
        //网红层级
        if (travel.authorTitle.equals("普通用户")) {
            authorTypeView.setVisibility(View.GONE);
        }

        LinearLayout moreLayout = (LinearLayout) ViewUtils.findViewById(header, R.id.header_more_place_layout);
        TextView travelMap = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_map);
        TextView titleView = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_title);
        LinearLayout commentLayout = (LinearLayout) ViewUtils.findViewById(header, R.id.travel_detail_header_comment_layout);
        ImageView image = (ImageView) ViewUtils.findViewById(header, R.id.travel_detail_image);
        if (travel.places != null && travel.places.size() > 1) {//多个地点
            headerDivider.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.VISIBLE);
            // The loading layout stands in for the cover image until the bitmap arrives. Both get
            // the same width-derived height, so the swap does not change the header height.
            if (!TextUtils.isEmpty(travel.image)) {//图片
                LinearLayout imageLayout = (LinearLayout) ViewUtils.findViewById(header, R.id.image_loading_layout);
                imageLayout.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                int h = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555F);
                imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                image.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(travel.image, BitmapUtils.ImageSize.S640), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response != null && response.getBitmap() != null) {
                            Bitmap bitmap = response.getBitmap();
                            imageLayout.setVisibility(View.GONE);
                            image.setVisibility(View.VISIBLE);
                            image.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            } else {
                // With no cover URL, the image view keeps its visibility and shows the loading
                // placeholder.
                image.setImageResource(R.drawable.placeholder_loading);
            }
            titleView.setText(travel.title);
            TextView timeView = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_time);
            if (!TextUtils.isEmpty(travel.lastUpdate)) {//发布时间
                timeView.setText("发布于：" + travel.lastUpdate);
            }

            // The more view carries the full travel comment in its tag; clickView's
            // travel_detail_comment_more case passes it to the travelinfo_more screen under the
            // key travelComment.
            TextView moreCommentView = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_comment_more);
            moreCommentView.setOnClickListener(this);
            moreCommentView.setTag(travel.comment);
            TextView commentView = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_comment);
            if (!TextUtils.isEmpty(travel.comment)) {//游记心得
                commentView.setText(travel.comment);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            // The line count is only known after layout, so the collapse check waits for a global
            // layout pass. More than three lines clamps the comment to three and shows the more
            // view, and three or fewer hides it. The listener removes itself on API levels above
            // JELLY_BEAN; on lower levels it stays attached and runs on later layouts too.
            commentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        commentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    Logger.info("=====commentView===" + commentView.getLineCount() + "======" + commentView.getPaint().measureText(commentView.getText().toString() + ""));
                    if (commentView.getLineCount() > 3) {
                        commentView.setMaxLines(3);
                        moreCommentView.setVisibility(View.VISIBLE);
                    } else {
                        moreCommentView.setVisibility(View.GONE);
                    }
                }
            });
            // clickView handles the map id by passing editTravel to showTravelMap, and nothing
            // happens while editTravel is null.
            travelMap.setOnClickListener(this);
            travelMap.setTag(travel);
        } else if (travel.places != null && travel.places.size() == 1) {//单个地点
            image.setVisibility(View.GONE);
            final ImageView singleImage = (ImageView) ViewUtils.findViewById(header, R.id.travel_detail_single_image);
            singleImage.setVisibility(View.VISIBLE);
            ViewUtils.findViewById(header, R.id.header_image_divider).setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.VISIBLE);
            travelMap.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(travel.image)) {//图片
                final LinearLayout imageLayout = (LinearLayout) ViewUtils.findViewById(header, R.id.image_loading_layout);
                imageLayout.setVisibility(View.VISIBLE);
                int h = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555F);
                // The same params object is applied first to the loading layout and later to the
                // loaded image, so the image takes exactly the space the placeholder held. Its
                // margins are on left, top and right only. Example: a 30 px margin_size on a 1080
                // px screen gives a 640 px tall block inset 30 px on three sides.
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                int marginSize = getResources().getDimensionPixelOffset(R.dimen.margin_size);
                layoutParams.setMargins(marginSize, marginSize, marginSize, 0);
                imageLayout.setLayoutParams(layoutParams);
                singleImage.setVisibility(View.GONE);
                ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(travel.image, BitmapUtils.ImageSize.S640), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response != null && response.getBitmap() != null) {
                            Bitmap bitmap = response.getBitmap();
                            singleImage.setLayoutParams(layoutParams);
                            singleImage.setVisibility(View.VISIBLE);
                            singleImage.setImageBitmap(bitmap);
                            imageLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            } else {
                singleImage.setImageResource(R.drawable.placeholder_loading);
            }
            TextView poiView = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_header_poi);
            // Index 0 exists because this branch requires exactly one place. The POI line is shown
            // only when that place has a shop name; otherwise it keeps its layout visibility.
            if (!TextUtils.isEmpty(travel.places.get(0).shopName)) {
                poiView.setVisibility(View.VISIBLE);
                poiView.setText(travel.places.get(0).shopName);
            }
        }
    }

    /**
     * Uses the same type test as initRequestParams: drafts get edit, delete and share buttons, and
     * public notes get favourite and share.
     */
    private void setTitleView(TravelEntity travel) {
        if ("2".equals(type)) {
            setTitleEditView();
        } else {
            setTitleNormalView(travel);
        }
    }

    private void setTitleNormalView(TravelEntity travel) {
        // lfibShare is made visible when shareUrl is set, but the shareModel check further down
        // decides its final state: a missing shareModel or an empty shareModel.url hides it again.
        if (!TextUtils.isEmpty(travel.shareUrl)) {
            lfibShare.setVisibility(View.VISIBLE);
        }
        lfibCollect.setVisibility(View.VISIBLE);
        lfibCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTravel();
            }
        });
        // isFavor is reset from the server value on every load, so the button icon and the next
        // request's type start from the loaded state.
        isFavor = travel.isFavor;
        lfibCollect.setImageResource(travel.isFavor ? R.drawable.ic_collect_down : R.drawable.ic_collect);
        if (travel.shareModel != null && !TextUtils.isEmpty(travel.shareModel.url)) {
            lfibShare.setImageResource(R.drawable.title_share_icon);
            if (!TextUtils.isEmpty(travel.shareModel.bubble)) {//气泡提示
                shareTip.setVisibility(View.VISIBLE);
                shareTip.setText(travel.shareModel.bubble);
            }
            lfibShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the travel passed to this call, so it shares the model
                    // from that load.
                    share(travel.shareModel);
                }
            });
        } else {
            lfibShare.setVisibility(View.GONE);
        }
    }

    /**
     * Draft mode: the collect button becomes an edit button and a delete button appears. The edit
     * click opens the edit screen for a result with request code 17 and does nothing until
     * editTravel is parsed; onActivityResult reloads on RESULT_OK.
     */
    private void setTitleEditView() {
        LFImageButton lfibDelete = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_delete);
        Logger.info("=====lfibDelete====" + lfibDelete);
        //编辑按钮
        lfibCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTravel != null) {
                    uMengOnEvent("modify_edit");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://edittravel"));
                    intent.putExtra("travel", editTravel);
                    intent.putExtra("travelId", travelId);
                    intent.putExtra("source", "edit");
                    startActivityForResult(intent, 17);
                }
            }
        });
        lfibCollect.setVisibility(View.VISIBLE);
        lfibCollect.setImageResource(R.drawable.title_edit_icon);
        lfibDelete.setImageResource(R.drawable.title_delete_icon);
        lfibDelete.setVisibility(View.VISIBLE);
        lfibDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除游记
                uMengOnEvent("modify_delete");
                // Deletion goes through a confirmation dialog. The click listener dismisses it
                // first, and only the http_result_ok id leads to deleteTravel; any other id just
                // closes it.
                HttpResultDialog dialog = new HttpResultDialog();
                dialog.setCancelable(true);
                dialog.setShowDivider(true);
                dialog.setClickListener(new View.OnClickListener() {//点击事件
                    @Override
                    public void onClick(View which) {
                        dialog.dismiss();
                        switch (which.getId()) {
                            case R.id.http_result_ok:
                                deleteTravel();//删除游记
                                break;
                            default:
                                break;
                        }
                    }
                });
                Bundle args = new Bundle();
                args.putString("messageTag", "确定要删除该游记吗？");
                args.putString("okTag", "是");
                args.putString("cancelTag", "否");
                showDialog(args, dialog);
            }
        });
        lfibShare.setVisibility(View.VISIBLE);
        // Reads the travel field rather than a parameter, so it relies on httpSuccess having
        // assigned travel before setTitleView runs. The share listener below reads the field at
        // click time.
        if (travel.shareModel != null && !TextUtils.isEmpty(travel.shareModel.url)) {
            lfibShare.setImageResource(R.drawable.title_share_icon);
            if (!TextUtils.isEmpty(travel.shareModel.bubble)) {//气泡提示
                shareTip.setVisibility(View.VISIBLE);
                shareTip.setText(travel.shareModel.bubble);
            }
            lfibShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(travel.shareModel);
                }
            });
        } else {
            lfibShare.setVisibility(View.GONE);
        }
    }

    /**
     * 游记收藏服务器请求
     */
    final void collectTravel() {
        // Without a token, the login screen opens and nothing is sent. Otherwise a POST carries
        // travelId and type, where type is "1" while the travel is favourited and "0" while it is
        // not. Volley calls getParams when it sends the request, before the response flips
        // isFavor.
        TokenStore tokenStore = (TokenStore) getService("account");
        if (!tokenStore.hasToken()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login"));
            startActivity(intent);
        } else {
            String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.favorTravelPath);
            request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    disMissDialog();
                    if (response != null) {
                        Logger.info("--------response------" + response);
                        Type productsType = new TypeToken<ResponseEntity<Object>>() {
                        }.getType();
                        ResponseEntity<Object> data = gson.fromJson((String) response, productsType);
                        if (data != null) {
                            if (data.code == 200) {
                                isFavor = !isFavor;
                                lfibCollect.setImageResource(isFavor ? R.drawable.ic_collect_down : R.drawable.ic_collect);
                                customToast(isFavor ? MSG_COLLECT_SUCCESS : MSG_COLLECT_CANCEL);
                            } else {
                                ViewUtils.showToast(mContext, "" + data.message);
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    //请求失败
                    disMissDialog();
                    ViewUtils.showToast(mContext, getResources().getString(R.string.message_try_later));
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("travelId", travelId);
                    params.put("type", isFavor ? "1" : "0");
                    return params;
                }
            };
            // The request is tagged with the URL, and that tag is cancelled first, so a second tap
            // replaces a favourite request still in flight. Volley delivers no callback for a
            // cancelled request, so only the newest one can flip isFavor.
            request.setTag(url);
            volleyQueue.cancelAll(url);
            volleyQueue.add(request);
            // The loading view is anchored on the collect button and is closed by disMissDialog in
            // both the success and the error callbacks.
            loadingView().show(lfibCollect);
        }
    }

    /**
     * Shared by the request callbacks and the message handler to close the loading view opened by
     * collectTravel or deleteTravel.
     */
    final void disMissDialog() {
        loadingView().dismiss();
    }

    /**
     * 删除游记
     */
    final void deleteTravel() {
        // Sends only travelId, tagged and de-duplicated by URL like the favourite request. Code
        // 200 returns to the caller; any other code toasts the server message and keeps the screen
        // open.
        String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.travelDeletePath);
        request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                disMissDialog();
                if (response != null) {
                    Logger.info("--------response------" + response);
                    Type productsType = new TypeToken<ResponseEntity<Object>>() {
                    }.getType();
                    ResponseEntity<Object> data = gson.fromJson((String) response, productsType);
                    if (data != null) {
                        if (data.code == 200) {
                            // RESULT_OK is set before finish, so the caller's onActivityResult
                            // sees that the travel was deleted.
                            setResult(Activity.RESULT_OK);
                            finish();
                            ViewUtils.showToast(mContext, "游记删除成功！");
                        } else {
                            ViewUtils.showToast(mContext, "" + data.message);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //请求失败
                disMissDialog();
                ViewUtils.showToast(mContext, getResources().getString(R.string.message_try_later));
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("travelId", travelId);
                return params;
            }
        };
        request.setTag(url);
        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
        loadingView().show(lfibCollect);
    }

    /**
     * Builds a centered, long-duration toast from toast_dialog_layout instead of the default toast
     * view; it is used for the favourite outcome messages.
     */
    final void customToast(String msg) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.toast_dialog_layout, null);
        TextView messageText = (TextView) ViewUtils.findViewById(layout, R.id.toast_message);
        messageText.setText(msg);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 地点喜欢、取消喜欢
     */
    final void like(PlaceBean bean, TextView likeView) {
        // Updates the place optimistically: the bean's isLike and likeNum change, and the view is
        // redrawn before the request is sent. The callbacks only log or ignore the result, so the
        // local change stays either way. Example: likeNum 5 with isLike true becomes 4 and false,
        // and an unlike at 0 stays clamped at 0. The request type is "0" for a new like and "1"
        // for a removal.
        if (!((TokenStore) getService("account")).hasToken()) {
            showToast("请先登录");
        } else if (!NetworkUtils.isConnected(this)) {
            showToast("无网络连接，请稍后再试");
        } else {
            if (bean.isLike) {
                bean.isLike = false;
                bean.likeNum--;
                if (bean.likeNum <= 0) {
                    bean.likeNum = 0;
                }
            } else {
                bean.isLike = true;
                bean.likeNum++;
            }
            likeView.setText(" " + bean.likeNum);
            // Enabled state mirrors isLike, the same rule the adapter applies when it binds the
            // row.
            likeView.setEnabled(bean.isLike);
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("type", bean.isLike ? "0" : "1");
            uMengOnEvent("report_poi_like", eventMap);
            String path = ApiPaths.likePlacePath;
            String url = String.format("%s%s", ApiPaths.baseUrl, path);
            ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    Logger.info("--------response-----" + response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            HashMap<String, String> params = Maps.newHashMap();
            params.put("placeId", bean.id);
            params.put("type", bean.isLike ? "0" : "1");
            if (!params.isEmpty()) {
                request.setParams(params);
            }
            volleyQueue.cancelAll(url);
            volleyQueue.add(request);
        }
    }

    /**
     * 添加注册广播
     */
    private void registerReceiver() {
        // Both share-success actions are delivered to the same receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixin.share.success.action");
        filter.addAction("telnetor.group.share.success.action");
        // From TIRAMISU on, the flag overload marks the receiver not exported, so broadcasts from
        // other apps do not reach it; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the registered receiver would keep a
        // reference to this destroyed activity.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Closes the loading view and shows the bundle's "message" string as a toast when it is
     * present. A missing or empty message only closes the view, and msg.what is logged without
     * changing the handling.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            disMissDialog();
            Bundle data = msg.getData();
            Logger.info("===msg.what===" + msg.what);
            if (data != null) {
                String toast = data.getString("message");
                if (!TextUtils.isEmpty(toast)) {
                    ViewUtils.showToast(mContext, toast);
                }
            }
        }
    };

    /**
     * 分享成功后调用
     */
    final void shareSuccess(final String channel) {
        String url = ApiPaths.shareSuccessPath;
        url = String.format("%s%s", ApiPaths.baseUrl, url);
        // Sends the share model's callbackParams with the channel; the answer's msg shows in the
        // points dialog.
        request = new ShareCallbackRequest(this, Request.Method.POST, url, new ShareResponseListener(this), new ShareErrorListener(this), channel);
        volleyQueue.add(request);
    }

    /**
     * Each call makes a new ToastDialog that closes on an outside tap; the field keeps only the
     * latest one.
     */
    private void showToastDialog(String msg) {
        toastDialog = new ToastDialog();
        toastDialog.setOutsideDismiss(true);
        Bundle args = new Bundle();
        args.putString("messageTag", msg);
        showDialog(args, toastDialog);
    }

    ShareJifenDialog jifendialog;

    /**
     * The points dialog is created fresh on each call, and its clicks go to a
     * JifenDialogClickListener built with this activity.
     */
    final void showShareDialog(String msg) {
        jifendialog = new ShareJifenDialog();
        jifendialog.setClickListener(new JifenDialogClickListener(this));
        Bundle args = new Bundle();
        args.putString("messageTag", msg);
        showDialog(args, jifendialog);
    }

    /**
     * Opens the web screen only when the travel config exists and its h5Url map has a myJifen
     * entry; otherwise the call does nothing.
     */
    final void goJifenWeb() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
        Map<String, String> m = null;
        if (CBKApplication.getInstance().getChatManager().getTravelConfig() != null) {
            m = CBKApplication.getInstance().getChatManager().getTravelConfig().h5Url;
        }
        if (m != null && m.containsKey("myJifen")) {
            uMengOnEvent("my_jinfen");
            intent.putExtra("url", m.get("myJifen"));
            intent.putExtra("title", "我的积分");
            startActivity(intent);
        }
    }

    /**
     * Time of the last share launch; the same value is sent with the share intent under timestamp.
     */
    long timestamp;

    /**
     * Builds the share deep link query from the model's non-empty fields in a fixed order (title,
     * shareUrl, desc, iconUrl), each URL-encoded as UTF-8. Example: with only title "a b" and
     * image "x", the query is title=a+b&iconUrl=x. Any exception, including a null model, is
     * printed, and the share screen does not open.
     */
    final void share(ShareModel mode) {
        try {
            String param = "";
            if (!TextUtils.isEmpty(mode.title)) {
                // param starts empty, so the first field present is written without the &
                // separator, and every later one gets it.
                if (TextUtils.isEmpty(param)) {
                    param = String.format("title=%s", URLEncoder.encode(mode.title, "utf-8"));
                } else {
                    param += String.format("&title=%s", URLEncoder.encode(mode.title, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(mode.url)) {
                if (TextUtils.isEmpty(param)) {
                    param = String.format("shareUrl=%s", URLEncoder.encode(mode.url, "utf-8"));
                } else {
                    param += String.format("&shareUrl=%s", URLEncoder.encode(mode.url, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(mode.comment)) {
                if (TextUtils.isEmpty(param)) {
                    param = String.format("desc=%s", URLEncoder.encode(mode.comment, "utf-8"));
                } else {
                    param += String.format("&desc=%s", URLEncoder.encode(mode.comment, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(mode.image)) {
                if (TextUtils.isEmpty(param)) {
                    param = String.format("iconUrl=%s", URLEncoder.encode(mode.image, "utf-8"));
                } else {
                    param += String.format("&iconUrl=%s", URLEncoder.encode(mode.image, "utf-8"));
                }
            }
            timestamp = System.currentTimeMillis();
            // A '?' is added only when param is non-empty, so a model with no fields gives the
            // bare share link.
            String uri = String.format("%s%s", "telnetor://share", TextUtils.isEmpty(param) ? param : String.format("?%s", param));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.putExtra("timestamp", timestamp);
            intent.putExtra("nativeUrl", mode.nativeUrl);
            // channels is attached only when the model has them, while nativeUrl is always put,
            // possibly as null.
            if (mode.channels != null) {
                intent.putIntegerArrayListExtra("channels", mode.channels);
            }
            startActivity(intent);
            // Replaces the default transition with a slide-up entry and a fade-out exit.
            overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 展示确认加群窗口，是否填写加群条件页面
     */
    final void showConfirmDialog(String msg) {
        // The confirm dialog can be cancelled and shows a divider, its clicks go to
        // HttpDialogClickListener built with this activity, and the instance is kept in
        // httpDialog.
        httpDialog = new HttpResultDialog();
        httpDialog.setCancelable(true);
        httpDialog.setShowDivider(true);
        httpDialog.setClickListener(new HttpDialogClickListener(this));
        Bundle args = new Bundle();
        args.putString("messageTag", msg);
        args.putString("okTag", "确定");
        showDialog(args, httpDialog);
    }

    HttpResultDialog httpDialog;

    final void joinGroup() {
        String path = ApiPaths.joinGroupPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, path);
        // 200 with data or 302 opens the group chat, 301/303 show the server's message.
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new ChatGroupListener(this), new JoinErrorListener(this));

        // The group id is sent only when the travel has a group entity. Group rows, the only place
        // with a join button, are added to the list only when imGroupEntity is non-null.
        HashMap<String, String> map = new HashMap<>();
        if (travel.imGroupEntity != null) {
            map.put("groupId", travel.imGroupEntity.groupId);
        }
        Logger.info("=======map===" + map.toString());
        request.setParams(map);
        Logger.info("===url=====" + url);
        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
    }

    /**
     * Passes the parsed Travel, not the TravelEntity, to the map screen.
     */
    private void showTravelMap(Travel travel) {
        uMengOnEvent("report_map");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travel_map"));
        intent.putExtra("travel", travel);
        startActivity(intent);
    }

    /**
     * The base class handles the click first, then the view id picks the action. Most targets
     * carry their payload (author name, shop id, URL, comment or travel id) in the view tag, and a
     * missing or empty tag makes the case do nothing.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        Logger.info("====view====" + v);
        switch (v.getId()) {
            case R.id.head_image: {
                String authorName = (String) v.getTag();
                if (!TextUtils.isEmpty(authorName)) {
                    uMengOnEvent("report_user");
                    String url = String.format("telnetor://authorInfo?authorName=%s", authorName);
                    Intent authorIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(authorIntent);
                }
                break;
            }
            case R.id.retry_load:
                isfirstload = true;
                getListData();
                break;
            case R.id.travel_detail_follow_button: {
                // A logged-out tap opens the login screen and returns before the tag is read or
                // any request is made.
                TokenStore tokenStore = (TokenStore) getService("account");
                if (!tokenStore.hasToken()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login"));
                    startActivity(intent);
                    return;
                }
                // The tag holds the same TravelEntity that setHeaderView stored, so this
                // assignment keeps the field pointing at the loaded travel.
                travel = (TravelEntity) v.getTag();
                if (travel != null) {
                    if (!travel.authorIsFollow) {//未关注，去关注
                        focusUser("0", travel, (Button) v);
                        // Following disables the button until the request ends; the error callback
                        // in focusUser enables it again.
                        v.setEnabled(false);
                    } else {//已关注，取消关注
                        focusUser("1", travel, followButton);
                    }
                }
                break;
            }
            // The three place targets all carry the place's shopId in their tag, set by the
            // adapter, and open the shop page with the id URL-encoded as UTF-8.
            case R.id.travel_detail_item_place_shop_layout:
            case R.id.travel_detail_item_place_title:
            case R.id.place_poi: {//地点简介
                String shopId = (String) v.getTag();
                if (!TextUtils.isEmpty(shopId)) {
                    try {
                        uMengOnEvent("report_shopinfo");
                        String url = String.format("telnetor://shopinfo?shopid=%s", URLEncoder.encode(shopId, "utf-8"));
                        Intent detailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(detailIntent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Single-place rows tag palcenameLayout with shopId too, so this case opens the same
            // shop page.
            case R.id.travel_detail_item_palcename_layout: {//查看店铺信息:店铺信息
                String shopNameId = (String) v.getTag();
                if (!TextUtils.isEmpty(shopNameId)) {
                    try {
                        uMengOnEvent("report_shopinfo");
                        String url = String.format("telnetor://shopinfo?shopid=%s", URLEncoder.encode(shopNameId, "utf-8"));
                        Intent detailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(detailIntent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // The bottom bar's buy button keeps the purchase URL in its tag, set by
            // setBottomGoodsView, and the web screen receives it under url.
            case R.id.travel_detail_item_place_price://购买商品
            case R.id.good_buy: {
                String buyUrl = (String) v.getTag();
                if (!TextUtils.isEmpty(buyUrl)) {
                    Intent buyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
                    buyIntent.putExtra("url", buyUrl);
                    startActivity(buyIntent);
                }
                break;
            }
            // The row's more link carries the full place comment and passes it under comments,
            // while the header's more link uses travelComment.
            case R.id.travel_detail_item_place_comment_more: {//更多评论
                String commentMore = (String) v.getTag();
                if (!TextUtils.isEmpty(commentMore)) {
                    Intent commentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo_more"));
                    commentIntent.putExtra("comments", commentMore);
                    startActivity(commentIntent);
                }
                break;
            }
            // Recommendation cards carry the recommended travel's id in their tag and open another
            // detail screen for that travel.
            case R.id.recommend_travel_item_layout://推荐游记
            case R.id.recommend_travel_item11:
            case R.id.recommend_travel_item22: {
                String recomTravelId = (String) v.getTag();
                if (!TextUtils.isEmpty(recomTravelId)) {
                    Intent recomIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo"));
                    recomIntent.putExtra("travelId", "" + recomTravelId);
                    startActivity(recomIntent);
                }
                break;
            }
            case R.id.travel_detail_map:
                if (editTravel != null) {
                    showTravelMap(editTravel);
                }
                break;
            case R.id.travel_detail_comment_more: {
                String commentHeader = (String) v.getTag();
                if (!TextUtils.isEmpty(commentHeader)) {
                    Intent commentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo_more"));
                    commentIntent.putExtra("travelComment", commentHeader);
                    startActivity(commentIntent);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fades the share bubble as the list moves. tipY is the screen width × 0.8597222, minus the
     * bar height and the bubble's height. Example: a 1080 px width gives 928.5; with a 144 px bar
     * and a 60 px bubble, tipY is 724. A scroll of 362 gives alpha (724 − 362) / 724 = 0.5, and
     * anything past 724 hides the bubble. The ratio stays within 0..1 only for scrolls from 0 to a
     * positive tipY.
     */
    public void onListViewScroll(int upOrdown) {
        int tipY = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.8597222F - getResources().getDimension(R.dimen.bar_height) - shareTip.getHeight());
        if (upOrdown > tipY) {
            shareTip.setAlpha(0);
        } else {
            float tempAlpha = (float) (tipY - upOrdown) / tipY;
            shareTip.setAlpha(tempAlpha);
            float alpha = 1 - tempAlpha;
        }
    }

    int lastScrollY = 0;
    /**
     * Message 0 hides both title buttons and message 1 shows them again; other codes are ignored.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    lfibCollect.setVisibility(View.GONE);
                    lfibShare.setVisibility(View.GONE);
                    break;
                case 1:
                    lfibCollect.setVisibility(View.VISIBLE);
                    lfibShare.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Sends authorName and type ("0" to follow, "1" to unfollow) as a POST. A non-null response
     * flips authorIsFollow and redraws the given button's text and selected state. An error only
     * enables the button again, leaving the flag unchanged.
     */
    private void focusUser(final String type, final TravelEntity travel, final Button followButton) {
        Map<String, String> params = Maps.newHashMap();
        params.put("authorName", travel.authorName);
        params.put("type", type);
        // mContext must be a BaseActivity here, or the cast throws ClassCastException.
        RequestBuilder builder = RequestBuilder.forActivity((BaseActivity) mContext);
        builder.setResponseClass(Object.class)//具体实体类
                .setMethod(RequestBuilder.HttpMethod.POST)//关注接口是个POST请求
                .setListener(new Response.Listener<Object>() {//成功回调
                    @Override
                    public void onResponse(Object response) {
                        if (response != null) {
                            travel.authorIsFollow = !travel.authorIsFollow;
                            if (travel.authorIsFollow) {//成功关注，显示已关注
                                followButton.setText("已关注");
                            } else {//没有关注，显示+关注
                                followButton.setText("+关注");
                            }
                            followButton.setSelected(travel.authorIsFollow);
                        }
                    }
                })
                .setErrorCallback(new GsonRequest.ErrorCallback() {//失败回调
                    @Override
                    public void onError(VolleyError error) {
                        followButton.setEnabled(true);
                    }
                })
                .setParams(params)//请求参数
                .setPath("user/focusUser.html");//请求接口url
        GsonRequest request = builder.build();
        volleyQueue.add(request);
    }

    /**
     * 列表滚动到指定地点的位置
     */
    private void setPositionListView() {
        // Looks up placeId among the places, defaulting to position 0 when nothing matches.
        // Example: a match at the third place gives index 2, and with count header views the
        // selection becomes 2 + count, placed bar_height below the top so the row clears the title
        // bar.
        if (!TextUtils.isEmpty(placeId) && travel.places != null) {
            int position = 0;
            for (int i = 0; i < travel.places.size(); i++) {
                if (TextUtils.equals(placeId, travel.places.get(i).id)) {//当前地点
                    position = i;
                    break;
                }
            }
            // Cleared so that a reload, such as the one after editing, does not jump back to the
            // same place.
            placeId = "";
            Logger.info("======position===" + position);
            int count = ((ListView) mPullToRefreshListView.getRefreshableView()).getHeaderViewsCount();
            ((ListView) mPullToRefreshListView.getRefreshableView()).setSelectionFromTop(position + count, getResources().getDimensionPixelOffset(R.dimen.bar_height));
        }
    }


    int offSetY = 0;//纵坐标偏移量
    /**
     * Set by setHeaderView on each load; clickView's unfollow path passes it to focusUser for
     * redrawing.
     */
    Button followButton;

    /**
     * Grid adapter for the photo URLs of a row. A null list becomes an empty one, so getCount
     * returns 0 instead of throwing. Each cell is a square one third of the usable width and loads
     * the C300-suffixed URL.
     */
    static class NetworkImageAdapter extends BaseAdapter {
        private List<String> urls;
        private Context context;

        public NetworkImageAdapter(List<String> urls, Context c) {
            if (urls == null) {
                this.urls = Collections.emptyList();
            } else {
                this.urls = urls;
            }
            context = c;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the resized URL rather than the stored one; the click handlers pass the
            // stored list to the photo screen.
            return BitmapUtils.appendSizeSuffix(urls.get(position), BitmapUtils.ImageSize.C300);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_image_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // A recycled cell reuses the holder stored in its tag; setItemView resets the
                // image to the default before loading, so the previous photo is replaced right
                // away.
                holder = (ViewHolder) convertView.getTag();
            }
            setItemView(getItem(position), holder);
            return convertView;
        }

        private void setItemView(String item, ViewHolder holder) {
            holder.image.setImageResource(R.drawable.default_image_bg);
            ImageLoaderManager.getInstance().getImageLoader().get(item, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response != null && response.getBitmap() != null) {
                        Bitmap bmp = response.getBitmap();
                        holder.image.setImageBitmap(bmp);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }


        class ViewHolder {
            ImageView image;
            LinearLayout imageLayout;

            public ViewHolder(View view) {
                // Cell width is the raw screen width, minus two outer margins and two gaps,
                // divided by three. Example: 1080 px with 30 px margins and 10 px spacing gives
                // (1080 − 60 − 20) / 3 = 333 px, used for both width and height. The context must
                // be an Activity for the cast.
                int width = (ViewUtils.getRawScreenWidth((Activity) context) - (int) context.getResources().getDimension(R.dimen.travel_image_margin_size) * 2 - (int) context.getResources().getDimension(R.dimen.travel_image_spacing) * 2) / 3;

                image = (ImageView) ViewUtils.findViewById(view, R.id.grid_image);
                imageLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.grid_image_layout);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                imageLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Binds the flat bean list built in httpSuccess. Each row inflates the same
     * travel_detail_item_layout and shows or hides its sections according to the bean's runtime
     * class. It reads the activity's travel field while binding, so it only works after a
     * successful load.
     */
    class TravelDetailAdapter extends ListAdapter<BaseBean> {

        final TravelDetailActivity activity = TravelDetailActivity.this;

        LayoutInflater inflater;
        float sizeWidth = 0;
        int lineWidht = 0;
        float textSize = 0;
        int titleColor = getResources().getColor(R.color.my_page_text_gray_color);

        TravelDetailAdapter(Context context) {
            super(context);
            textSize = getResources().getDimension(R.dimen.text_size_normal);
            sizeWidth = getResources().getDimension(R.dimen.text_size_normal);
            // Usable text width for place comments: the raw screen width minus travel_comment_size
            // on both sides. setItemView divides measured comment widths by it to estimate the
            // line count.
            lineWidht = ViewUtils.getRawScreenWidth(TravelDetailActivity.this) - (int) (getResources().getDimension(R.dimen.travel_comment_size) * 2);
            Logger.info("======sizeWidth===" + sizeWidth);
            Logger.info("======lineWidht===" + lineWidht);
            inflater = LayoutInflater.from(context);
        }

        /**
         * Joins the essential label, the city and the tags with " • ". Example: an essential item
         * in city C with tags a and b gives "精选玩法 • C • a • b".
         */
        private String getItemTags(GoodsBean bean) {
            StringBuffer buffer = new StringBuffer();
            if (bean.isEssential) {
                buffer.append("精选玩法");
            }
            if (buffer.length() > 0) {
                buffer.append(" • ");
            }
            if (!TextUtils.isEmpty(bean.cityName)) {
                buffer.append(bean.cityName);
                buffer.append(" • ");
            }
            if (bean.tags != null) {
                for (int i = 0; i < bean.tags.size(); i++) {
                    buffer.append(bean.tags.get(i));
                    if (i < bean.tags.size() - 1) {
                        buffer.append(" • ");
                    }
                }
            }
            return buffer.toString();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated with a null parent, so the XML root's layout params are
                // dropped and the list supplies its own.
                convertView = LayoutInflater.from(TravelDetailActivity.this.mContext).inflate(R.layout.travel_detail_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setItemView((BaseBean) getItem(position), holder, position);
            return convertView;
        }

        /**
         * A recycled row keeps whatever sections its previous item left visible, so each branch
         * sets the visibility of the sections it relies on. The DetailImageBean test is a separate
         * if before the type chain; an image bean matches none of the later types and goes
         * straight to the divider step.
         */
        private void setItemView(BaseBean item, ViewHolder holder, int position) {
            if (item instanceof DetailImageBean) {//图片
                holder.imageLayout.setVisibility(View.GONE);
                holder.placeLayout.setVisibility(View.VISIBLE);//地点view
                holder.recordLayout.setVisibility(View.GONE);//记录view
                holder.groupLayout.setVisibility(View.GONE);//群view
                holder.goodsLayout.setVisibility(View.GONE);//推荐游记
                holder.gatingBar.setVisibility(View.GONE);
                holder.placeLikeLayout.setVisibility(View.GONE);
                holder.detailItemPlaceLayout.setVisibility(View.GONE);
                holder.travelPlaceEditLayout.setVisibility(View.GONE);//编辑游记中没图片标题和评论layout
                holder.imageDivider.setVisibility(View.GONE);
                holder.listDivider.setVisibility(View.GONE);
                holder.divider3.setVisibility(View.GONE);
                final DetailImageBean bean = (DetailImageBean) item;
                // The image row reuses photoGridView from the place section, and a new
                // NetworkImageAdapter is set on every bind.
                NetworkImageAdapter netAdapter = new NetworkImageAdapter(bean.imageUrl, TravelDetailActivity.this.mContext);
                holder.photoGridView.setAdapter(netAdapter);
                holder.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping a photo opens the photo screen with the full stored URL list and
                        // the tapped index in a bundle. The list is cast to Serializable, so its
                        // runtime type must implement it.
                        if (bean.imageUrl != null && !bean.imageUrl.isEmpty()) {
                            Bundle args = new Bundle();
                            args.putSerializable("photos", (Serializable) bean.imageUrl);
                            args.putInt("position", position);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://photo"));
                            intent.putExtra("bundle", args);
                            startActivity(intent);
                        }
                    }
                });

            }
            if (item instanceof PlaceBean) {
                // travel.places.size(), not the bean, decides the layout, so every place row in
                // one list uses the same layout.
                if (travel.places.size() == 1) {//单个地点
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.recordLayout.setVisibility(View.VISIBLE);
                    holder.groupLayout.setVisibility(View.GONE);
                    holder.goodsLayout.setVisibility(View.GONE);
                    holder.imageDivider.setVisibility(View.GONE);
                    final PlaceBean bean = (PlaceBean) item;
                    // Only a null tag list hides the subtitle; an empty list shows it with empty
                    // text.
                    if (bean.tags == null) {
                        holder.detailSubtitle.setVisibility(View.GONE);
                    } else {
                        holder.detailSubtitle.setVisibility(View.VISIBLE);
                        holder.detailSubtitle.setText(TextUtils.join(" • ", bean.tags));
                    }
                    holder.placeComment.setText(bean.comment);
                    //查看店铺信息
                    holder.palcenameLayout.setOnClickListener(TravelDetailActivity.this);
                    holder.palcenameLayout.setTag(bean.shopId);
                    //出游指数
                    holder.likeIconLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            like(bean, holder.detailPlaceLike);
                        }
                    });
                    holder.detailPlaceLike.setText(" " + bean.likeNum);
                    holder.detailPlaceLike.setEnabled(bean.isLike);
                    // Example: city X with lastUpdate set reads "X   发布于：" followed by lastUpdate;
                    // without lastUpdate only the city shows. An empty city leaves the text as it
                    // was.
                    if (!TextUtils.isEmpty(bean.cityName)) {//地点
                        holder.detailPalcename.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        builder.append(bean.cityName);
                        if (!TextUtils.isEmpty(travel.lastUpdate)) {//发布时间
                            builder.append("   发布于：");
                            builder.append(travel.lastUpdate);
                            holder.detailPalcename.setText(bean.cityName + "   发布于：" + travel.lastUpdate);
                        }
                        holder.detailPalcename.setText(builder.toString());
                    }
                } else {//多个地点
                    holder.groupLayout.setVisibility(View.GONE);
                    holder.placeLayout.setVisibility(View.VISIBLE);
                    holder.goodsLayout.setVisibility(View.GONE);
                    holder.imageLayout.setVisibility(View.GONE);
                    final PlaceBean bean = (PlaceBean) item;
                    bean.lines = 0;
                    holder.gatingBar.setVisibility(View.GONE);
                    holder.gatingBar.setRating(bean.star / 10);
                    holder.placeTitle.setText(bean.shopName);
                    holder.placeTitle.setOnClickListener(TravelDetailActivity.this);
                    holder.placeTitle.setTag(bean.shopId);
                    NetworkImageAdapter netAdapter = new NetworkImageAdapter(bean.images, TravelDetailActivity.this.mContext);
                    holder.photoGridView.setAdapter(netAdapter);
                    holder.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//图片点击
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (bean.images != null && !bean.images.isEmpty()) {
                                Bundle args = new Bundle();
                                args.putSerializable("photos", (Serializable) bean.images);
                                args.putInt("position", position);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://photo"));
                                intent.putExtra("bundle", args);
                                startActivity(intent);
                            }
                        }
                    });
                    if (!TextUtils.isEmpty(bean.comment)) {
                        holder.comment.setText(bean.comment);
                        holder.comment.setVisibility(View.VISIBLE);
                        TextPaint paint = new TextPaint();
                        paint.setTextSize(textSize);
                        // Estimates the comment's line count without laying it out: measured width
                        // divided by lineWidht and rounded up, plus the number of
                        // newline-separated pieces when there is more than one. Example: 2500 px
                        // of text on 1000 px lines gives ceil(2.5) = 3; two newlines give 3
                        // pieces, making 6, and anything above 4 shows the more link.
                        double maxLines = Math.ceil(paint.measureText(bean.comment) / lineWidht);
                        String[] split = bean.comment.split("\\n");
                        if (split.length > 1) {
                            maxLines += split.length;
                        }
                        Logger.info("=======maxLines===" + maxLines);
                        if (maxLines > 4) {
                            holder.commentMore.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentMore.setVisibility(View.GONE);
                        }
                        // The more link carries the full comment, which clickView sends to the
                        // travelinfo_more screen under comments.
                        holder.commentMore.setOnClickListener(TravelDetailActivity.this);
                        holder.commentMore.setTag(bean.comment);
                    } else {
                        holder.comment.setVisibility(View.GONE);
                    }
                    if (bean.tags != null && !bean.tags.isEmpty()) {
                        holder.placeTags.setVisibility(View.VISIBLE);
                        holder.placeTags.setText(TextUtils.join(" • ", bean.tags));
                    } else {
                        holder.placeTags.setVisibility(View.GONE);
                    }
                    //查看店铺信息
                    holder.placeShopLayout.setOnClickListener(TravelDetailActivity.this);
                    holder.placeShopLayout.setTag(bean.shopId);
                    //店铺名字
                    holder.placeShopName.setText(" " + bean.shopName);

                    //出游指数
                    holder.placeLikeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            like(bean, holder.placeLike);
                        }
                    });
                    holder.placeLike.setText(" " + bean.likeNum);
                    holder.placeLike.setEnabled(bean.isLike);
                }
            } else if (item instanceof GroupBean) {
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.placeLayout.setVisibility(View.GONE);
                holder.goodsLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                GroupBean bean = (GroupBean) item;
                StringBuilder builder = new StringBuilder();
                //网红层级
                if (travel.authorTitleLevel == 1) {
                    builder.append(travel.authorTitle);
                }
                builder.append(travel.authorName)
                        .append("的群");
                holder.groupTitle.setText(builder.toString());
                // The group name and member count show only for groups of three or more members.
                // Example: group G with 5 members reads "G(5人)".
                if (bean.num >= 3) {
                    holder.groupName.setVisibility(View.VISIBLE);
                    holder.groupName.setText(bean.groupName + "(" + bean.num + "人)");
                } else {
                    holder.groupName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.groupDesc)) {
                    holder.groupDesc.setText("" + bean.groupDesc);
                } else {
                    holder.groupDesc.setText("群简介暂无信息");
                }
                if (!TextUtils.isEmpty(bean.groupPortraitUri)) {
                    //加载群头像
                    holder.groupImage.setImageUrl(bean.groupPortraitUri, ImageLoaderManager.getInstance().getImageLoader());
                    holder.groupImage.setPressedFlag(true);
                    holder.groupImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uMengOnEvent("report_group");
                        }
                    });
                }
                holder.joinGroup.setText(ViewUtils.appendRequiredMark(TravelDetailActivity.this.mContext, " 群聊", R.drawable.travel_group_icon, 0, holder.joinGroup));
                holder.joinGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uMengOnEvent("report_group");
                        // Logged-out users go to the login screen, and only logged-in users reach
                        // joinGroup.
                        if (!((TokenStore) getService("account")).hasToken()) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
                        } else {
                            joinGroup();//调加群接口
                        }
                    }
                });
            } else if (item instanceof RecommendTravelBean) {
                holder.groupLayout.setVisibility(View.GONE);
                holder.placeLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.goodsLayout.setVisibility(View.VISIBLE);
                RecommendTravelBean footBean = (RecommendTravelBean) item;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_size), 0, 0);
                holder.recomTravelsLayout.setVisibility(View.VISIBLE);
                // The container keeps the cards from a recycled row, so they are removed before
                // rebuilding.
                holder.recommendTravels.removeAllViews();
                // 每行显示两条推荐游记
                for (int index = 0; index < footBean.travels.size(); index++) {
                    View view = inflater.inflate(R.layout.recommend_travel_item_third_layout, null);
                    holder.recommendTravels.addView(view, layoutParams);
                    RelativeLayout itemLayout = (RelativeLayout) ViewUtils.findViewById(view, R.id.recommend_travel_item11);
                    final GoodsBean travelbean = footBean.travels.get(index);
                    itemLayout.setOnClickListener(TravelDetailActivity.this);
                    itemLayout.setTag(travelbean.id);
                    TextView title = (TextView) ViewUtils.findViewById(view, R.id.recommend_travel_title11);
                    title.setText(travelbean.title);
                    TextView author = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_author_name11);
                    // travelbean.author must be non-null, because its name and logo are read
                    // without a check; the same holds for the second card.
                    author.setText(travelbean.author.name);
                    TextView likeNum = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_like_num11);
                    likeNum.setText("" + travelbean.likeNum);
                    final String authorName = travelbean.author.name;
                    final CircleImageView authorImage = (CircleImageView) ViewUtils.findViewById(view, R.id.travel_author_image11);
                    authorImage.setImageResource(R.drawable.head_default_icon);
                    if (!TextUtils.isEmpty(travelbean.author.logo)) {//头像
                        authorImage.setImageUrl(BitmapUtils.appendSizeSuffix(travelbean.author.logo, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
                        authorImage.setOnClickListener(new View.OnClickListener() {//点击头像跳转
                            @Override
                            public void onClick(View v) {
                                uMengOnEvent("report_user");
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://authorInfo?authorName=" + authorName));
                                startActivity(intent);
                            }
                        });
                    }
                    final ImageView image = (ImageView) ViewUtils.findViewById(view, R.id.recommend_travel_image11);
                    if (!TextUtils.isEmpty(travelbean.image)) {//图片
                        image.setImageResource(R.drawable.net_image_bg);
                        ImageLoaderManager.getInstance().getImageLoader().get(travelbean.image, new ImageLoader.ImageListener() {
                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                if (response != null && response.getBitmap() != null) {
                                    Bitmap bitmap = response.getBitmap();
                                    image.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                    }

                    RelativeLayout itemLayout2 = (RelativeLayout) ViewUtils.findViewById(view, R.id.recommend_travel_item22);
                    if ((index + 1) < footBean.travels.size()) {
                        itemLayout2.setVisibility(View.VISIBLE);
                        final GoodsBean travelbean2 = footBean.travels.get(index + 1);
                        itemLayout2.setOnClickListener(TravelDetailActivity.this);
                        itemLayout2.setTag(travelbean2.id);
                        TextView title2 = (TextView) ViewUtils.findViewById(view, R.id.recommend_travel_title22);
                        title2.setText(travelbean2.title);
                        TextView author2 = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_author_name22);
                        author2.setText(travelbean2.author.name);
                        TextView likeNum2 = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_like_num22);
                        likeNum2.setText("" + travelbean2.likeNum);
                        final String authorName2 = travelbean2.author.name;
                        final CircleImageView authorImage2 = (CircleImageView) ViewUtils.findViewById(view, R.id.travel_author_image22);
                        authorImage2.setImageResource(R.drawable.head_default_icon);
                        if (!TextUtils.isEmpty(travelbean2.author.logo)) {//头像
                            authorImage2.setImageUrl(BitmapUtils.appendSizeSuffix(travelbean2.author.logo, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
                            authorImage2.setOnClickListener(new View.OnClickListener() {//点击头像跳转
                                @Override
                                public void onClick(View v) {
                                    uMengOnEvent("report_user");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://authorInfo?authorName=" + authorName2));
                                    startActivity(intent);
                                }
                            });
                        }
                        final ImageView image2 = (ImageView) ViewUtils.findViewById(view, R.id.recommend_travel_image22);
                        image2.setImageResource(R.drawable.net_image_bg);
                        if (!TextUtils.isEmpty(travelbean2.image)) {//图片
                            ImageLoaderManager.getInstance().getImageLoader().get(travelbean2.image, new ImageLoader.ImageListener() {
                                @Override
                                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                    if (response != null && response.getBitmap() != null) {
                                        Bitmap bitmap = response.getBitmap();
                                        image2.setImageBitmap(bitmap);
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the right card's space in the row's
                        // layout.
                        itemLayout2.setVisibility(View.INVISIBLE);
                    }

                    index++;
                    if (index >= 3) {
                        break;
                    }
                }
            }
            // The last row drops the list divider and shows divider3 only when the bottom buy bar
            // is present (itemInfo non-null). Other rows show the list divider, except GoodsBean
            // and DetailImageBean items.
            if (position == adapter.getCount() - 1) {//最后一个
                holder.listDivider.setVisibility(View.GONE);
                holder.imageDivider.setVisibility(View.GONE);
                if (travel.itemInfo != null) {
                    holder.divider3.setVisibility(View.VISIBLE);
                } else {
                    holder.divider3.setVisibility(View.GONE);
                }
                Logger.info("=====divider3===" + holder.divider3.isShown());
            } else {
                if (item instanceof GoodsBean) {
                    holder.listDivider.setVisibility(View.GONE);
                    holder.imageDivider.setVisibility(View.GONE);
                } else if (item instanceof DetailImageBean) {
                    holder.listDivider.setVisibility(View.GONE);
                    holder.imageDivider.setVisibility(View.GONE);
                } else {
                    holder.imageDivider.setVisibility(View.GONE);
                    holder.listDivider.setVisibility(View.VISIBLE);
                }
                holder.divider3.setVisibility(View.GONE);
            }
        }

        /**
         * Joins the travel's tags with " • ", giving an empty string when tags are null or empty.
         * Example: [a, b, c] becomes "a • b • c".
         */
        public String getSubTitle(TravelEntity item) {
            StringBuilder builder = new StringBuilder();
            if (item.tags != null && item.tags.size() > 0) {
                for (int i = 0; i < item.tags.size(); i++) {
                    builder.append(item.tags.get(i));
                    if (i < item.tags.size() - 1) {
                        builder.append(" • ");
                    }
                }
            }
            return builder.toString();
        }

        class ViewHolder {
            LinearLayout placeLayout;
            LinearLayout groupLayout;
            LinearLayout goodsLayout;
            LinearLayout imageLayout;
            LinearLayout recordLayout;
            RelativeLayout recomItemLayout;
            CBKGridView photoGridView;
            RatingBar gatingBar;
            TextView placeTitle;
            LinearLayout commentLayout;
            TextView comment;
            TextView commentMore;
            TextView placePrice;
            TextView placeLike;
            LinearLayout placeShopLayout;
            LinearLayout placeLikeLayout;
            View placeDivier1;
            View placeDivier2;
            TextView placeSubTitle;
            TextView placeSubComment;
            TextView placeShopName;
            TextView placeTags;
            TextView poiView;
            LinearLayout palcenameLayout;//查看店铺信息
            LinearLayout likeIconLayout;//出行喜欢不喜欢id

            TextView groupTitle;
            TextView groupName;
            TextView groupDesc;
            Button joinGroup;
            CircleImageView groupImage;


            View listDivider;
            ImageView image;
            TextView title;
            TextView tags;
            TextView authorOrTravelCount;
            ImageView goodIcon;
            ImageView likeIcon;
            TextView likeCount;
            TextView avgPrice;
            RatingBar starCount;

            RelativeLayout recomTravelsLayout;
            LinearLayout recommendTravels;
            View divider3;

            ImageView detailImage;
            TextView poiText;
            LinearLayout detailItemPlaceLayout;
            RelativeLayout travelPlaceEditLayout;

            TextView detailSubtitle;
            TextView placeComment;
            TextView detailPalcename;//地点
            TextView detailPlaceLike;//喜欢的人数
            LinearLayout travelLikeLayout;
            LinearLayout travelLikeHeadLayout;
            ImageView placeLikeIcon;
            TextView detailPalcetime;
            View imageDivider;

            /**
             * Looks up every section of travel_detail_item_layout once per inflated row, so
             * binding only toggles visibility and sets content.
             */
            public ViewHolder(View view) {
                placeLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_place);
                groupLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_group);
                goodsLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_goods);
                imageLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_image);
                recordLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_record);
                recomItemLayout = (RelativeLayout) ViewUtils.findViewById(view, R.id.recommend_travel_item_layout);
                photoGridView = (CBKGridView) ViewUtils.findViewById(view, R.id.travel_detail_item_place_images);
                gatingBar = (RatingBar) ViewUtils.findViewById(view, R.id.travel_detail_item_place_ratingBar);
                placeTitle = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_place_title);
                commentLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_place_comment_layout);
                comment = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_place_comment);
                commentMore = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_place_comment_more);
                placePrice = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_place_price);
                placeLike = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_place_like);
                placeShopLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_place_shop_layout);
                placeLikeLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_place_like_layout);
                placeDivier1 = ViewUtils.findViewById(view, R.id.travel_detail_item_place_divider1);
                placeDivier2 = ViewUtils.findViewById(view, R.id.travel_detail_item_place_divider2);
                placeSubTitle = (TextView) ViewUtils.findViewById(view, R.id.place_item_feature_title);
                placeSubComment = (TextView) ViewUtils.findViewById(view, R.id.place_item_feature_comment);
                placeShopName = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_place_name);
                placeTags = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_place_tags);
                poiView = (TextView) ViewUtils.findViewById(view, R.id.place_poi);
                groupTitle = (TextView) ViewUtils.findViewById(view, R.id.group_title);
                groupName = (TextView) ViewUtils.findViewById(view, R.id.group_name);
                groupDesc = (TextView) ViewUtils.findViewById(view, R.id.group_desc);
                joinGroup = (Button) ViewUtils.findViewById(view, R.id.join_Group);
                groupImage = (CircleImageView) ViewUtils.findViewById(view, R.id.group_image);
                listDivider = ViewUtils.findViewById(view, R.id.list_divider);
                image = (ImageView) ViewUtils.findViewById(view, R.id.result_image);
                title = (TextView) ViewUtils.findViewById(view, R.id.result_title);
                tags = (TextView) ViewUtils.findViewById(view, R.id.result_tags);
                authorOrTravelCount = (TextView) ViewUtils.findViewById(view, R.id.result_author_travel_count);
                goodIcon = (ImageView) ViewUtils.findViewById(view, R.id.good_icon);
                likeIcon = (ImageView) ViewUtils.findViewById(view, R.id.result_like_icon);
                likeCount = (TextView) ViewUtils.findViewById(view, R.id.result_like_count);
                avgPrice = (TextView) ViewUtils.findViewById(view, R.id.result_poi_price);
                starCount = (RatingBar) ViewUtils.findViewById(view, R.id.result_ratingbar);

                recomTravelsLayout = (RelativeLayout) ViewUtils.findViewById(view, R.id.recomment_travels);
                recommendTravels = (LinearLayout) ViewUtils.findViewById(view, R.id.recommend_travels);
                divider3 = ViewUtils.findViewById(view, R.id.list_last_divider);
                detailImage = (ImageView) ViewUtils.findViewById(view, R.id.detail_item_image);
                poiText = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_poi);
                detailItemPlaceLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_place_layout);
                travelPlaceEditLayout = (RelativeLayout) ViewUtils.findViewById(view, R.id.travel_place_edit_layout);
                // detailImage gets the same width-derived height as the header cover: 640 px on a
                // 1080 px wide screen.
                int h = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555F);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                detailImage.setLayoutParams(layoutParams);
                detailSubtitle = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_subtitle);
                placeComment = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_single_item_place_comment);
                palcenameLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_palcename_layout);
                likeIconLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_detail_item_like_icon_layout);
                detailPalcename = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_palcename);
                detailPlaceLike = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_like_num);
                travelLikeLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_like_layout);
                travelLikeHeadLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.travel_like_head);
                placeLikeIcon = (ImageView) ViewUtils.findViewById(view, R.id.travel_detail_item_like_icon);
                imageDivider = ViewUtils.findViewById(view, R.id.image_divider);
            }
        }
    }
}
