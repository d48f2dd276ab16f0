/*
 * Shows one shop's detail page from a single detail request. onCreate binds the fixed views, shows
 * the loading panel and posts the shop id to shop/detail.html, with ShopInfoResponseListener and
 * ShopInfoErrorListener receiving the reply. showContent then hides the loading panel, fills the
 * header and appends six section views in a fixed order, all of them reading the shared shopInfo
 * field, so that field must be set before showContent is called. The location section stores
 * mapView, which the lifecycle callbacks forward to only once it exists. A date-picking result
 * updates the text that the goods section created, and toggleFavorite either posts a favorite
 * request or opens login.
 */
package com.telnetor.android.biz.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.biz.bean.ShopFacility;
import com.telnetor.android.biz.bean.ShopFeature;
import com.telnetor.android.biz.bean.ShopInfo;
import com.telnetor.android.biz.bean.ShopItem;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ListAdapter;
import com.telnetor.android.widget.MutipleLabelLayout;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * des 商铺详情页
 */
public class ShopDetailActivity extends BaseActivity {
    /**
     * Intent key for the shop id; onCreate reads the same literal value "shopid" through
     * getStringParameter.
     */
    public static final String PARAM_SHOP_ID = "shopid";
    private BaiduMap baiduMap;
    private UiSettings uiSettings;

    private MapView mapView;
    private RelativeLayout contentLayout;
    private String shopId;
    /**
     * Shop data from the detail request; every section builder dereferences it, and only
     * bindShopHeader checks it for null. Left package-private, like several fields below, so
     * classes in this package can reach it.
     */
    ShopInfo shopInfo;
    LFImageButton collectButton;
    LinearLayout loadingLayout;
    LinearLayout noDataLayout;
    private RelativeLayout scrollContent;

    RelativeLayout bottomBuyLayout;
    TextView bottomText;

    /**
     * Booking range in epoch milliseconds, set only in onActivityResult from the "start" and "end"
     * extras, each defaulting to 0 when the extra is missing.
     */
    long startTime;
    long endTime;

    TextView bookTime;

    /**
     * The handler and both favorite listeners are built with this activity during field
     * initialization, so they exist before onCreate runs and are reused by every toggleFavorite
     * call.
     */
    protected Handler handler = new FavorHandler(this);
    protected Response.Listener<String> successListener = new FavorResponseListener(
            this);
    protected Response.ErrorListener errorListener = new FavorErrorListener(this);

    /**
     * Hides the loading panel before binding, then reveals contentLayout only after the header and
     * all six sections are in place, so a half-built page is never visible.
     */
    final void showContent() {
        loadingLayout.setVisibility(View.GONE);
        bindShopHeader();

        addSections();
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a POST request whose parsed reply is a ShopInfo, with separate success and error
     * listener objects that hold this activity, and queues it on the shared Volley queue; the call
     * returns at once and the result arrives later on the listeners.
     */
    private void loadShopDetail(String shopId) {
        HashMap<String, String> params = Maps.newHashMap();
        params.put("shopId", shopId);
        RequestBuilder builder = RequestBuilder.forActivity(this);
        builder.setResponseClass(ShopInfo.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new ShopInfoResponseListener(this))
                .setErrorCallback(new ShopInfoErrorListener(this))
                .setParams(params)
                .setPath("shop/detail.html");

        GsonRequest request = builder.build();
        volleyQueue.add(request);
    }

    private void bindShopHeader() {
        // Guarded by a null check, so a missing shopInfo leaves the header untouched rather than
        // throwing.
        if (shopInfo != null) {
            //底部购买按钮
            if (!TextUtils.isEmpty(shopInfo.itemUrl)) {
                // The buy bar is revealed only when itemUrl is non-empty, and the scroll content
                // gets a bottom padding equal to the bar height so its last rows are not covered
                // by the bar.
                bottomBuyLayout.setVisibility(View.VISIBLE);
                scrollContent.setPadding(0, 0, 0, (int) getResources().getDimension(
                        R.dimen.bottom_view_height));
            }

            ImageView blurImage = (ImageView) findViewById(R.id.shop_image);

            // With an image URL, the image view is hidden and a loading panel takes its place;
            // both are sized to the same height, and ImageLoadListener receives both views so it
            // can swap them when the bitmap arrives.
            if (!TextUtils.isEmpty(shopInfo.imageUrl)) {
                LinearLayout loadingLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.image_loading_layout);
                loadingLayout.setBackgroundColor(getResources().getColor(R.color.blace_color));
                loadingLayout.setVisibility(View.VISIBLE);
                blurImage.setVisibility(View.GONE);

                // Height tracks the screen width by a fixed ratio, for example a 1080 pixel wide
                // screen gives 1080 × 0.8597222 ≈ 928.5, truncated to 928.
                int h = (int) (ScreenUtils.getInstance().getWidth() * 0.8597222f);
                loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, h));
                blurImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));

                // The URL gets the S640 size suffix before loading, so the request fetches that
                // size variant rather than the raw image.
                ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(shopInfo.imageUrl, BitmapUtils.ImageSize.S640),
                        new ImageLoadListener(this, blurImage, loadingLayout));
            } else {
                // Without an image URL the placeholder drawable is shown directly and no loading
                // panel appears.
                blurImage.setImageResource(R.drawable.placeholder_loading);
            }

            //照片数量
            if (shopInfo.imageUrls != null && shopInfo.imageUrls.size() > 0) {
                // The photo counter and its click handler are attached only when the shop has at
                // least one image URL, so a shop without photos gets a header image that does not
                // respond to taps.
                LinearLayout imageCountLayout = (LinearLayout) ViewUtils.findViewById(this,
                        R.id.shop_image_count);
                imageCountLayout.setVisibility(View.VISIBLE);
                TextView imagesCount = (TextView) ViewUtils.findViewById(this, R.id.images_count);
                imagesCount.setText("" + shopInfo.imageUrls.size());
                blurImage.setOnClickListener(new ShopDetailPhotoClickListener(this));
            }

            //收藏
            collectButton = (LFImageButton) findViewById(R.id.lfib_navigation_bar_collect);
            collectButton.setVisibility(View.VISIBLE);
            // The icon reflects the favorite state as delivered by the detail reply.
            collectButton.setImageResource(shopInfo.isFavor ? R.drawable.ic_collect_down : R.drawable.ic_collect);
            collectButton.setOnClickListener(new ShopDetailCollectClickListener(this));

            //分享
            LFImageButton shareButton = (LFImageButton) findViewById(R.id.lfib_navigation_bar_right);
            if (!TextUtils.isEmpty(shopInfo.itemUrl)) {
                shareButton.setVisibility(View.VISIBLE);
            }
            shareButton.setVisibility(View.GONE);
            shareButton.setOnClickListener(new ShopDetailShareClickListener(this));

            //酒店名字
            TextView shopName = (TextView) findViewById(R.id.shop_name);
            shopName.setText(shopInfo.shopName);

            //星级
            RatingBar shopRatingBar = (RatingBar) findViewById(R.id.shop_ratingbar);
            // The star value from the reply is divided by ten before being given to the rating
            // bar.
            shopRatingBar.setRating(shopInfo.star / 10);

            //人均价格
            TextView shopPrice = (TextView) findViewById(R.id.shop_price);
            if (!TextUtils.isEmpty(shopInfo.average)) {
                shopPrice.setText(shopInfo.average);
            } else {
                shopPrice.setVisibility(View.GONE);
            }

            //标签
            StringBuffer tagBuff = new StringBuffer();
            // Builds a tag line from city, landmark and category, inserting " | " only when
            // something precedes; for example city "A", empty landmark and category "B" give "A |
            // B", and all three empty give an empty line.
            if (!TextUtils.isEmpty(shopInfo.cityName)) {
                tagBuff.append(shopInfo.cityName);
            }

            if (!TextUtils.isEmpty(shopInfo.landmark)) {
                if (tagBuff.length() > 0) {
                    tagBuff.append(" | ");
                }
                tagBuff.append(shopInfo.landmark);
            }

            if (!TextUtils.isEmpty(shopInfo.category)) {
                if (tagBuff.length() > 0) {
                    tagBuff.append(" | ");
                }
                tagBuff.append(shopInfo.category);
            }

            TextView shopTag = (TextView) findViewById(R.id.shop_tag);
            shopTag.setText(tagBuff.toString());

            //电话控件
            TextView shopPhone = (TextView) ViewUtils.findViewById(this, R.id.shop_phone);
            // The contact button stays in its layout default state unless a phone number exists;
            // its label depends on shopType, with a generic label for any type other than hotel or
            // food.
            if (!TextUtils.isEmpty(shopInfo.tel)) {
                shopPhone.setVisibility(View.VISIBLE);
                if ("hotel".equals(shopInfo.shopType)) {
                    shopPhone.setText("联系酒店");
                } else if ("food".equals(shopInfo.shopType)) {
                    shopPhone.setText("联系餐厅");
                } else {
                    shopPhone.setText("联系电话");
                }
                shopPhone.setOnClickListener(new ShopDetailCallClickListener(this));
            }
        }
    }


    /**
     * The order of the addView calls fixes the on-screen order, and every builder returns its view
     * even when it hides it, so the container always receives six children and a hidden section
     * takes no space.
     */
    private void addSections() {
        // The fade-in runs on the container itself, so all sections appear together.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_fade_in);

        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.shop_container);
        containerLayout.startAnimation(anim);

//        推荐理由
        containerLayout.addView(createRecommendView());

//        酒店设施(目前只有酒店需要显示)
        containerLayout.addView(createFacilitiesView());

        //        酒店位置
        containerLayout.addView(createLocationView());

//        商品
        containerLayout.addView(createGoodsView());

//        住客体验
        containerLayout.addView(createExperienceView());

//        酒店简介
        containerLayout.addView(createInfoView());

    }

    //    住客体验
    private View createExperienceView() {
        View experienceView;
        LayoutInflater inflater = LayoutInflater.from(this);
        experienceView = inflater.inflate(R.layout.business_experience_layout, null);
        // The whole section is hidden when the reply carries no comment object; otherwise it shows
        // a title built from travelNum, avatars, a review excerpt, one photo row and a more
        // button.
        if (shopInfo.comment != null) {
            String fomart = String.format("%s个玩法推荐", shopInfo.travelNum);
            TextView chooseView = (TextView) ViewUtils.findViewById(experienceView,
                    R.id.shop_experience_title);
            chooseView.setVisibility(View.VISIBLE);
            chooseView.setText(fomart);
            LinearLayout headLayout = (LinearLayout) ViewUtils.findViewById(experienceView,
                    R.id.shop_experience_head);

            // Adds at most seven avatar cells: indexes 0 to 5 load the author image, and index 6
            // instead shows "+N" for the remaining authors and ends the loop. For example 10 URLs
            // give six avatars and a "+4" cell, while 6 URLs give six avatars with no extra cell.
            for (int i = 0; i < shopInfo.comment.authorImageList.size(); i++) {
                String imageUrl = shopInfo.comment.authorImageList.get(i);

                View headImage = inflater.inflate(R.layout.shop_detail_head_image_layout, null);
                CircleImageView imageView = (CircleImageView) ViewUtils.findViewById(headImage,
                        R.id.head_image);
                TextView moreText = (TextView) ViewUtils.findViewById(headImage,
                        R.id.head_more);
                //因固定为显示7张头像，故此处作此判断
                if (i != 6) {
                    // The default head icon is set first so the circle shows something while the
                    // C300-sized image loads.
                    imageView.setImageResource(R.drawable.head_default_icon);
                    imageView.setImageUrl(BitmapUtils.appendSizeSuffix(imageUrl, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
                    headLayout.addView(headImage);
                } else {
                    moreText.setVisibility(View.VISIBLE);
                    imageView.setBackgroundResource(R.drawable.image_circle_bg);

                    // N counts the authors that were not drawn, which is the list size minus the
                    // six drawn avatars.
                    moreText.setText("+" + (shopInfo.comment.authorImageList.size() - 6));
                    headLayout.addView(headImage);
                    break;
                }
            }

            LinearLayout container = (LinearLayout) experienceView.findViewById(
                    R.id.business_experience_container);

            TextView experienceItem = (TextView) inflater.inflate(R.layout.shop_detail_experience_item, null);
            StringBuffer reviewStr = new StringBuffer();
            // Each feature with a non-empty comment contributes "title:comment", and the pieces
            // are appended back to back with no separator between features; features with empty
            // comments are skipped.
            if (shopInfo.comment.features != null) {
                for (int i = 0; i < shopInfo.comment.features.size(); i++) {
                    ShopFeature item = shopInfo.comment.features.get(i);
                    if (!TextUtils.isEmpty(item.comment)) {
                        reviewStr.append(item.title + ":" + item.comment);
                    }
                }
            }

            // The excerpt is capped at four lines and ends in an ellipsis when it is longer.
            experienceItem.setMaxLines(4);
            experienceItem.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            experienceItem.setText(reviewStr);

            container.addView(experienceItem);

            CBKGridView gridView =
                    (CBKGridView) experienceView.findViewById(R.id.business_experience_image_container);

            // Both dimensions are cast to int before multiplying, giving two edge margins and
            // three gaps between four thumbnails.
            int edge = (int) getResources().getDimension(R.dimen.margin_size) * 2;
            int margin = ((int) getResources().getDimension(R.dimen.travel_image_spacing) * 3);

            // Each thumbnail side is the screen width minus the edges and gaps, divided by four;
            // for example 1080 − 60 − 30 = 990, divided by 4 is 247 after integer division. The
            // grid is given that height, so it holds a single row.
            int image_width = (ViewUtils.getRawScreenWidth(ShopDetailActivity.this) - edge - margin) / 4;
            LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, image_width);
            gridLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            gridView.setLayoutParams(gridLayoutParams);
            gridView.setUnExpanded(true);
            // Only the images of the first feature populate the grid; when there are no features
            // the grid gets no adapter, but the item click listener is still attached.
            if (shopInfo.comment.features != null && !shopInfo.comment.features.isEmpty()) {
                NetworkImageAdapter adapter = new NetworkImageAdapter(shopInfo.comment.features.get(0).images, this);
                gridView.setAdapter(adapter);

            }
            gridView.setOnItemClickListener(new ShopDetailCommentPhotoListener(this));
            //打开全部回复
            Button moreButton = (Button) experienceView.findViewById(R.id.business_experience_more);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new ShopDetailMoreCommentsClickListener(this));

//            判断店铺简介是否为空来决定其分割线需不需要隐藏
            ImageView dividerLine = (ImageView) ViewUtils.findViewById(experienceView, R.id.business_experience_divider);
            // The divider under this section is shown only when an introduction follows, because
            // the info section is hidden otherwise.
            if (!TextUtils.isEmpty(shopInfo.introduction)) {
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            experienceView.setVisibility(View.GONE);
        }
        return experienceView;
    }

    // 商店简介View
    private View createInfoView() {
        View infoView = LayoutInflater.from(this).inflate(R.layout.business_info_item, null);

        // With no introduction the whole section is hidden; otherwise the title depends on
        // shopType, with every type other than hotel and food treated as a scenic spot.
        if (!TextUtils.isEmpty(shopInfo.introduction)) {
            TextView tv_title = (TextView) ViewUtils.findViewById(infoView, R.id.info_title);
            String moreTitle;
            if ("hotel".equals(shopInfo.shopType)) {
                moreTitle = "酒店简介";
            } else {
                if (TextUtils.equals("food", shopInfo.shopType)) {
                    moreTitle = "餐厅简介";
                } else {
                    moreTitle = "景点简介";
                }
            }
            tv_title.setText(moreTitle);

            Button more = (Button) ViewUtils.findViewById(infoView, R.id.info_more);
            Logger.info("===more===" + more);
            // The more listener receives the same title string that the section displays.
            more.setOnClickListener(new ShopDetailSummaryMoreListener(this, moreTitle));


            TextView tv_content = (TextView) ViewUtils.findViewById(infoView, R.id.info_content);
            tv_content.setText(shopInfo.introduction);
            // The preview is cut to four lines with a trailing ellipsis; the more button is what
            // opens the full text.
            tv_content.setMaxLines(4);
            tv_content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        } else {
            infoView.setVisibility(View.GONE);
        }
        return infoView;
    }

    //    酒店、商家位置地图显示
    private View createLocationView() {
        View locationView = LayoutInflater.from(this).inflate(R.layout.business_location_layout, null);

        // The opening-hours row appears only for food shops that have a non-empty openingTime.
        if ("food".equals(shopInfo.shopType)) {
            if (!TextUtils.isEmpty(shopInfo.openingTime)) {
                TextView businessName = (TextView) ViewUtils.findViewById(locationView, R.id.business_name);
                businessName.setVisibility(View.VISIBLE);
                businessName.setText("营业时间");

                ViewUtils.findViewById(locationView, R.id.shop_opentime_layout).setVisibility(View.VISIBLE);
                TextView openingTime = (TextView) ViewUtils.findViewById(locationView, R.id.shop_opentime);
                openingTime.setText(shopInfo.openingTime);
            }
        }

        // Assigning mapView here is what enables the lifecycle forwarding in onResume, onPause and
        // onDestroy, which all check it for null because it stays unset until the detail reply has
        // been shown.
        mapView = (MapView) ViewUtils.findViewById(locationView, R.id.business_baidu_map_view);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);    //  去掉地图上的缩放控件
        mapView.showScaleControl(false);    //  去掉地图上的比例尺
        uiSettings = baiduMap.getUiSettings();

        // All gestures are switched off so the map works as a static preview inside the scroll
        // view; taps go to ShopDetailMapClickListener.
        uiSettings.setZoomGesturesEnabled(false);   //  禁止手势缩放地图
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        baiduMap.setOnMapClickListener(new ShopDetailMapClickListener(this));

        // The camera is centred on the shop coordinates at zoom 15, and a marker is placed on the
        // same point; the marker's extra bundle is empty.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(shopInfo.lat, shopInfo.lng)).zoom(15.0f).build());
        baiduMap.setMapStatus(mapStatusUpdate);

        LatLng latLng = new LatLng(shopInfo.lat, shopInfo.lng);
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromResource(R.drawable.shop_address_icon);
        Bundle bundle = new Bundle();
        // 将地理位置经纬度、图标传递给覆盖物
        MarkerOptions overlayOptions = new MarkerOptions().position(latLng)
                .icon(icon).extraInfo(bundle);
        // 添加覆盖物
        baiduMap.addOverlay(overlayOptions);


        // The address line is made visible only when an address is present.
        TextView addressView = (TextView) ViewUtils.findViewById(locationView, R.id.shop_address);
        if (!TextUtils.isEmpty(shopInfo.address)) {
            addressView.setText(shopInfo.address);
            addressView.setVisibility(View.VISIBLE);
        }
        return locationView;
    }

    private View createGoodsView() {
        View goodView = LayoutInflater.from(this).inflate(R.layout.shop_goods_layout_list, null);
        // The list section is hidden when there are no items, but the booking date row below is
        // still set up, so bookTime is assigned in either case.
        if (shopInfo.items != null && !shopInfo.items.isEmpty()) {

            ListView itemsList = (ListView) ViewUtils.findViewById(goodView, R.id.items_list);
            ShopItemsAdapter adapter = new ShopItemsAdapter(this);
            adapter.setItems(shopInfo.items);
            itemsList.setAdapter(adapter);
            // The list is given the total height of its rows, so every row is laid out inside the
            // outer scrolling page rather than the list scrolling on its own.
            int height = ViewUtils.setListViewHeightBasedOnChildren(itemsList);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            int bottom = (int) getResources().getDimension(R.dimen.shop_detail_divider_height);
            itemsList.setLayoutParams(layoutParams);
            itemsList.setOnItemClickListener(new ShopDetailItemListClickListener(this));
        } else {
            goodView.setVisibility(View.GONE);
        }


        bookTime = (TextView) ViewUtils.findViewById(goodView, R.id.book_time);
        // Clearing the time fields sets the calendar to midnight today; adding one day gives
        // tomorrow as the check-in day and another day gives the check-out day, with Calendar
        // rolling over month and year ends.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.add(Calendar.DAY_OF_MONTH, 1);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date();
        date.setTime(calendar.getTimeInMillis());

        String startTimes = dateFormat.format(date);

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        date.setTime(calendar.getTimeInMillis());
        String endTimes = dateFormat.format(date);

        // The default text shows check-in tomorrow and check-out the day after, both in yyyy.MM.dd
        // format, until onActivityResult replaces it.
        bookTime.setText("" + ("" + "入住 " + startTimes + "-退房 " + endTimes));

//        住房时间的点击事件
        RelativeLayout beginTimeLayout = (RelativeLayout) ViewUtils.findViewById(goodView, R.id.select_date);
        beginTimeLayout.setOnClickListener(new ShopDetailTimeClickListener(this));

        return goodView;
    }

    final void openMap() {
        uMengOnEvent("shopinfo_map");
        // Opens the full map through the app's own URI scheme, passing the shop coordinates as
        // extras after logging an analytics event.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travel_map"));
        intent.putExtra("lat", shopInfo.lat);
        intent.putExtra("lng", shopInfo.lng);
        startActivity(intent);
    }

    //    推荐理由
    private View createRecommendView() {
        View recommendView = LayoutInflater.from(this).inflate(R.layout.business_info_item, null);

        TextView title = (TextView) ViewUtils.findViewById(recommendView, R.id.info_title);

//        如果是餐厅的话加以判断
        if ("food".equals(shopInfo.shopType)) {
            // Food shops show the recommended-dishes label cloud with a more button, limited to
            // three rows and to the screen width minus two margins; without dishes the section is
            // hidden.
            if (shopInfo.recomDishes != null && shopInfo.recomDishes.size() > 0) {
                title.setText("推荐菜");
                MutipleLabelLayout dishesLayout = (MutipleLabelLayout) ViewUtils.findViewById(recommendView, R.id.shop_recomdishes);
                TextView contentText = (TextView) ViewUtils.findViewById(recommendView, R.id.info_content);
                contentText.setVisibility(View.GONE);
                dishesLayout.setVisibility(View.VISIBLE);
                dishesLayout.setWidth((ViewUtils.getRawScreenWidth(this) - (int) getResources().getDimension(R.dimen.margin_size) * 2));
                dishesLayout.setMaxRow(3);
                dishesLayout.setMList(shopInfo.recomDishes);
                dishesLayout.layoutLabels();
                //            查看更多的跳转事件
                Button moreBtn = (Button) ViewUtils.findViewById(recommendView, R.id.info_more);
                Logger.info("===more===" + moreBtn);
                moreBtn.setOnClickListener(new ShopDetailDishClickListener(this));
                ImageView dividerLine = (ImageView) ViewUtils.findViewById(recommendView, R.id.divider1);
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                recommendView.setVisibility(View.GONE);
            }

        } else {
            // Hotels list their recommendation reasons and all other non-food types list their
            // tips, each line prefixed with two spaces and a mark drawable from
            // appendRequiredMark; when the relevant list is empty the section is hidden and the
            // more button is hidden as well.
            TextView content = (TextView) ViewUtils.findViewById(recommendView, R.id.info_content);
            SpannableStringBuilder text = new SpannableStringBuilder();

            if ("hotel".equals(shopInfo.shopType)) {
                if (shopInfo.recomReason != null && shopInfo.recomReason.size() > 0) {
                    title.setText("推荐理由");
                    for (int i = 0; i < shopInfo.recomReason.size(); i++) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("  ").append(shopInfo.recomReason.get(i));
                        // A newline follows every entry but the last, so three reasons become
                        // three lines without a trailing blank line.
                        if (i < shopInfo.recomReason.size() - 1) {
                            sb.append("\n");
                        }
                        CharSequence cs = ViewUtils.appendRequiredMark(this, sb.toString(), R.drawable.short_line_word_icon, 0, content);
                        text.append(cs);
                    }
                } else {
                    recommendView.setVisibility(View.GONE);
                }
            } else {
                if (shopInfo.tips != null && shopInfo.tips.size() > 0) {
                    title.setText("景点须知");
                    for (int i = 0; i < shopInfo.tips.size(); i++) {
                        StringBuffer sb = new StringBuffer();
                        // Tip title and description are joined directly, with no separator between
                        // them.
                        sb.append("  ").append(shopInfo.tips.get(i).title).append(shopInfo.tips.get(i).desc);
                        if (i < shopInfo.tips.size() - 1) {
                            sb.append("\n");
                        }
//                    简单组装
                        CharSequence cs = (ViewUtils.appendRequiredMark(this, sb.toString(), R.drawable.short_line_word_icon, 0, content));
                        text.append(cs);
                    }
                } else {
                    recommendView.setVisibility(View.GONE);
                }
            }

            content.setText(text);
//          隐藏更多按钮
            Button moreBtn = (Button) ViewUtils.findViewById(recommendView, R.id.info_more);
            moreBtn.setVisibility(View.GONE);
        }

        ImageView dividerLine = (ImageView) ViewUtils.findViewById(recommendView, R.id.divider1);
        // This divider is shown for every shop type except "leisure", even when the section itself
        // has been hidden.
        if (!"leisure".equals(shopInfo.shopType)) {
            dividerLine.setVisibility(View.VISIBLE);
        }
        return recommendView;
    }

    //    酒店设施
    private View createFacilitiesView() {

        View facilityView;
        LayoutInflater inflater = LayoutInflater.from(this);
        facilityView = inflater.inflate(R.layout.business_detail_config, null);
        // Only hotels that have a facilities list get this section; every other case hides it.
        if (!"hotel".equals(shopInfo.shopType) || shopInfo.facilities == null) {
            facilityView.setVisibility(View.GONE);
        } else {
            //查看全部的跳转事件
            Button moreBtn = (Button) ViewUtils.findViewById(facilityView, R.id.business_config_more);
            moreBtn.setOnClickListener(new ShopFacilityClickListener(this));

            TextView title = (TextView) ViewUtils.findViewById(facilityView, R.id.business_config_title);
            title.setText("服务设施");

            LinearLayout layout = (LinearLayout) ViewUtils.findViewById(facilityView, R.id.business_config_detail);
            // The weight sum is the facility count capped at four; for example two facilities give
            // a weight sum of 2.
            if (shopInfo.facilities.size() < 4) {
                layout.setWeightSum(shopInfo.facilities.size());
            } else {
                layout.setWeightSum(4);
            }

            // Always adds four cells of weight 1; positions past the end of the list get only the
            // clear drawable as their icon, so a short list still keeps the row width.
            for (int i = 0; i < 4; i++) {

                if (i == 4) {
                    break;
                }

                View view = inflater.inflate(R.layout.shop_feature_item, null);
                if (i < shopInfo.facilities.size()) {
                    ShopFacility item = shopInfo.facilities.get(i);
                    NetworkImageView feaImg = (NetworkImageView) ViewUtils.findViewById(view, R.id.feature_icon);
                    TextView feaTv = (TextView) ViewUtils.findViewById(view, R.id.feature_name);
                    feaTv.setText(item.title);
                    feaImg.setImageUrl(item.iconUrl, ImageLoaderManager.getInstance().getImageLoader());
                } else {
                    NetworkImageView img = (NetworkImageView) ViewUtils.findViewById(view, R.id.feature_icon);
                    img.setImageResource(R.drawable.clear_bg);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                view.setLayoutParams(layoutParams);
                layout.addView(view);
            }
        }
        return facilityView;
    }

    /**
     * favorite delegate method
     */
    final void toggleFavorite() {
        // A user without a token is sent to the login screen and no request is made.
        TokenStore ts = (TokenStore) getService("account");
        if (!ts.hasToken()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login"));
            startActivity(intent);
            return;
        }
        String path = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.favorShopPath);
        request = new FavorRequest(this, Request.Method.POST, path,
                successListener, errorListener);
        // Tagging the request with its path and cancelling that tag first means a repeated tap
        // replaces any pending favorite request instead of queuing a second one.
        request.setTag(path);
        volleyQueue.cancelAll(path);
        volleyQueue.add(request);
        // The loading indicator is anchored on the collect button, which bindShopHeader must
        // already have assigned.
        loadingView().show(collectButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 35 is handled; the chosen range is both shown
        // in a toast and written into the booking text.
        if (resultCode == RESULT_OK && requestCode == 35) {
            startTime = data.getLongExtra("start", 0);
            endTime = data.getLongExtra("end", 0);

            StringBuilder sb = new StringBuilder();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            Date date = new Date();

            date.setTime(startTime);
            sb.append("入住 ").append(dateFormat.format(date));

            sb.append("-退房 ");

            date.setTime(endTime);
            sb.append(dateFormat.format(date));

            ViewUtils.showToast(this, sb.toString() + "");
            // bookTime is null until the goods section has been built, so a result that arrives
            // earlier only shows the toast.
            if (bookTime != null) {
                bookTime.setText(sb.toString() + "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the view lookups below.
        setContentView(R.layout.business_detail_layout);

        shopId = getStringParameter("shopid");

        Logger.info("=======shopID===" + shopId);

        contentLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.content_layout);


        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);

        scrollContent = (RelativeLayout) ViewUtils.findViewById(this, R.id.scrollContent);

        // The buy bar's label, size and colour are set here, but the bar stays hidden until
        // bindShopHeader finds an itemUrl.
        bottomBuyLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.bottom_buy_layout);
        bottomText = (TextView) ViewUtils.findViewById(this, R.id.bottom_text);
        bottomText.setText("立即抢购");
        bottomText.setTextSize(17);
        bottomText.setTextColor(getResources().getColor(R.color.white));
        bottomBuyLayout.setOnClickListener(new ShopDetailItemClickListener(this));

        loadingLayout.setVisibility(View.VISIBLE);
        LFImageButton back = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        back.setOnClickListener(new BackClickListener(this));

        // Starts the only network load; the page stays on the loading panel until a listener
        // reacts.
        loadShopDetail(shopId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view exists only after the location section is built, hence the null checks in
        // these lifecycle methods.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        // The map is paused before the superclass call and destroyed before super.onDestroy,
        // mirroring onResume, where it resumes after the superclass call.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
        System.gc();
    }

    /**
     * Adapter for the goods list; rows are recycled through GoodsViewHolder and filled by
     * setItemView.
     */
    class ShopItemsAdapter extends ListAdapter<ShopItem> {

        public ShopItemsAdapter(Context ctx) {
            super(ctx);
        }


        private void setItemView(GoodsViewHolder holder, ShopItem shopItem, int position) {

            // The divider is set in both branches because recycled rows may carry either state;
            // only the final row has it hidden.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // The default background is reset before the asynchronous S300 load, which only starts
            // when the item has an image URL; ShopItemImageListener receives the holder so it can
            // place the bitmap.
            holder.image.setBackgroundResource(R.drawable.default_image_list_bg);
            if (!TextUtils.isEmpty(shopItem.itemImage)) {
                ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(shopItem.itemImage, BitmapUtils.ImageSize.S300),
                        new ShopItemImageListener(this, holder));
            }

            holder.title.setText(shopItem.shops);
            holder.tags.setText(getTagString(shopItem.tags));

            // The price is shown with a yuan sign prefix only when a price string is present.
            if (!TextUtils.isEmpty(shopItem.price)) {
                holder.price.setText("￥" + shopItem.price);
            }
        }

        @Override
        public Context getContext() {
            return super.getContext();
        }

        /**
         * Joins the tags with "." between entries, for example ["a","b","c"] gives "a.b.c"; a null
         * or empty list gives an empty string.
         */
        public String getTagString(List<String> list) {
            String result = "";
            StringBuilder sb = new StringBuilder();

            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i));
                    if (i < list.size() - 1) {
                        sb.append(".");
                    }
                }
                result = sb.toString();
            }

            return result;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsViewHolder holder;

            // A new row is inflated and its holder stored as the view tag only when there is no
            // recycled view; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_goods_item_layout, null);
                holder = new GoodsViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GoodsViewHolder) convertView.getTag();
            }

            ShopItem item = (ShopItem) getItem(position);

            setItemView(holder, item, position);

            return convertView;
        }


        class GoodsViewHolder {

            /**
             * Looks up each child view once per inflated row, so later getView calls skip the
             * lookups.
             */
            public GoodsViewHolder(View v) {
                image = (ImageView) ViewUtils.findViewById(v, R.id.good_image);
                title = (TextView) ViewUtils.findViewById(v, R.id.good_title);
                tags = (TextView) ViewUtils.findViewById(v, R.id.good_tags);
                price = (TextView) ViewUtils.findViewById(v, R.id.good_price);
                itemLayout = (RelativeLayout) ViewUtils.findViewById(v, R.id.shop_good_item_layut);
                divider = (ImageView) ViewUtils.findViewById(v, R.id.divider1);
            }

            ImageView image;
            TextView title;
            TextView tags;
            TextView price;
            RelativeLayout itemLayout;
            ImageView divider;
        }
    }

}
