/*
 * Shows one travel detail screen built from a single server response. initView reads the launch
 * parameters travelId, type and placeId, and initRequestParams turns them into a request path and
 * parameter map that the base list activity sends. httpSuccess parses the same JSON twice: once
 * into a TravelEntity that drives the header, title bar, bottom goods bar and a flat list of
 * BaseBean rows, and once into a Travel model that is handed to the map and edit screens. The
 * inner adapter renders each row by its bean type. The follow, collect, like, join-group, delete
 * and share actions send Volley POST requests and update local state when the response arrives. A
 * broadcast of a share success reports that share to the server and may then show a points dialog.
 */
package com.telnetor.android.biz.travels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.bean.ShareModel;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.dialog.ShareJifenDialog;
import com.telnetor.android.biz.index.bean.TravelBean;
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
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.NetworkUtils;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ListAdapter;
import com.telnetor.android.widget.MutipleLabelLayout;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TravelDetialSecondActivity extends BaseListActivity {

    /**
     * Index of the last image row in the single-place layout; the adapter hides the divider under
     * the row at this position. httpSuccess sets it to the image count minus one, so 4 images give
     * 3.
     */
    int lastDivid;
    TextView authorName;
    TextView authorType;
    /**
     * Shop name of the first place, copied in setHeaderView. The adapter shows it as the label on
     * image row 0 and hides that label while this field is still null.
     */
    String shopNameString;
    LayoutInflater layoutInflater;
    LinearLayout buyBottomLayout;
    Button followButton;
    HttpResultDialog httpDialog;
    ShareJifenDialog jifendialog;
    TextView shareTip;
    /**
     * Entity parsed from the latest response. The adapter, joinGroup and setTitleEditView read it,
     * and a follow click replaces it with the entity stored in the follow button's tag.
     */
    TravelEntity travel;

    private View header;
    private View footer;
    private HttpResultDialog dialog;

    /**
     * A message with what == 0 starts the delete request; every other message is ignored.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                deleteTravel();
            }
        }
    };
    /**
     * The same response parsed into the Travel model, which is passed as the "travel" extra to the
     * map and edit screens; it stays null until a load with data succeeds.
     */
    protected Travel editTravel;
    /**
     * Seeded from the response in normal mode and flipped only when the collect request returns
     * code 200; collectTravel reads it to decide whether to add or remove.
     */
    protected boolean isFavor;// 收藏

    /**
     * Title bar button that toggles the favorite in normal mode and opens the editor in draft
     * mode.
     */
    protected LFImageButton lfibCollect;
    protected LFImageButton lfibShare;

    @Override
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.recommend_travel_item1: {
                // The recommended travel id comes from the tag set when the row was bound; an
                // empty or missing tag does nothing.
                String id = (String) v.getTag();
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo"));
                    intent.putExtra("travelId", id + "");
                    startActivity(intent);
                }
                break;
            }
            case R.id.recommend_travel_item2: {
                String id = (String) v.getTag();
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo"));
                    intent.putExtra("travelId", id + "");
                    startActivity(intent);
                }
                break;
            }
            case R.id.recommend_travel_item_third_layout: {
                String id = (String) v.getTag();
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo"));
                    intent.putExtra("travelId", id + "");
                    startActivity(intent);
                }
                break;
            }
            case R.id.travel_detail_item_place_price: {
                // The tag holds a web url, which the web screen receives as the "url" extra.
                String url = (String) v.getTag();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
                    intent1.putExtra("url", url);
                    startActivity(intent1);
                }
                break;
            }
            // The map needs the Travel model, which exists only after a successful load, so a
            // click before that is ignored.
            case R.id.travel_detail_map: {
                if (editTravel != null) {
                    showTravelMap(editTravel);
                }
                break;
            }
            case R.id.back: {
                onBackPressed();
                break;
            }
            case R.id.travel_detail_comment_more: {
                // The header's "more" view carries the full comment text as its tag, set in
                // setHeadersView.
                String text = (String) v.getTag();
                if (!TextUtils.isEmpty(text)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo_more"));
                    intent.putExtra("travelComment", text);
                    startActivity(intent);
                }
                break;
            }
            case R.id.travel_detail_follow_button: {
                // Following requires a stored account token; without one the login screen opens
                // and the click ends here.
                if (!((TokenStore) getService("account")).hasToken()) {
                    Intent userLoginActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login"));
                    startActivity(userLoginActivity);
                    return;
                }
                // The tag is the TravelEntity set in setHeaderView, so this click also refreshes
                // the travel field.
                travel = (TravelEntity) v.getTag();
                followButton = (Button) v;
                if (travel != null) {
                    // Type "0" asks to follow and "1" to unfollow. The button is disabled only
                    // while a follow request is in flight, and focusUser enables it again on
                    // response or error.
                    if (!travel.authorIsFollow) {
                        focusUser("0", travel, (Button) v);
                        v.setEnabled(false);
                    } else {
                        focusUser("1", travel, followButton);
                    }
                }
                break;
            }
            case R.id.retry_load: {
                // Retry after a failed load; isfirstload is the base class flag that is set again
                // before getListData repeats the request.
                isfirstload = true;
                getListData();
                break;
            }
            case R.id.travel_detail_item_place_comment_more: {
                // The tag is a list of comments, passed on as a parcelable list extra.
                ArrayList value = (ArrayList) v.getTag();
                if (value != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo_more"));
                    intent.putParcelableArrayListExtra("comments", value);
                    startActivity(intent);
                }
                break;
            }
            case R.id.good_buy: {
                String url = (String) v.getTag();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
                    intent2.putExtra("url", url);
                    startActivity(intent2);
                }
                break;
            }
            case R.id.travel_detail_item_palcename_layout: {
                String shopId = (String) v.getTag();
                // The shop id is URL-encoded into the query string; an encoding failure is only
                // printed and no screen opens.
                if (!TextUtils.isEmpty(shopId)) {
                    try {
                        uMengOnEvent("report_shopinfo");
                        String uString = String.format("telnetor://shopinfo?shopid=%s", URLEncoder.encode(shopId, "utf-8"));
                        Intent shop = new Intent(Intent.ACTION_VIEW, Uri.parse(uString));
                        startActivity(shop);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.listview_travel_second_layout;
    }

    /**
     * placeId names the place to scroll to after loading and is cleared once used. A type of "2"
     * selects draft mode, which changes both the request path and the title bar.
     */
    private String placeId, type;

    /**
     * Joins the tags with " • " and adds no trailing separator, so ["A","B","C"] gives "A • B •
     * C"; null or empty tags give "".
     */
    public String getSubTitle(TravelEntity travelEntity) {
        StringBuilder subTitle = new StringBuilder();
        if (travelEntity.tags != null && travelEntity.tags.size() > 0) {
            for (int i = 0; i < travelEntity.tags.size(); i++) {
                subTitle.append(travelEntity.tags.get(i));
                if (i < travelEntity.tags.size() - 1) {
                    subTitle.append(" • ");
                }
            }
        }
        return subTitle.toString();
    }

    @Override
    protected void httpError(VolleyError error) {
        super.httpError(error);
        mPullToRefreshListView.onRefreshComplete();
        showOnlyView(v_loadfailed);
    }

    /**
     * Parses the response and rebuilds the whole screen. The row order is: image rows (single
     * place only), places, group, recommendations.
     */
    @Override
    protected void httpSuccess(String result) {
        super.httpSuccess(result);
        // The anonymous TypeToken subclass keeps the generic type, so Gson can fill
        // ResponseEntity<TravelEntity> with data of the right class.
        Type type = new TypeToken<ResponseEntity<TravelEntity>>() {
        }.getType();
        ResponseEntity<TravelEntity> entity = gson.fromJson(result, type);
        showOnlyView(v_content);
        mPullToRefreshListView.onRefreshComplete();
        // A non-200 code shows the server message and leaves the list as it was; a null entity
        // changes nothing beyond showing the content view.
        if (entity != null && entity.code != 200) {
            ViewUtils.showToast(mContext, "" + entity.message);

        } else if (entity != null) {
            travel = entity.data;
            Logger.info("===travel====" + travel);
            if (travel != null) {
                Type type1 = new TypeToken<ResponseEntity<Travel>>() {
                }.getType();
                // The same JSON is parsed again to fill editTravel, so both models describe the
                // same payload.
                ResponseEntity<Travel> entity1 = gson.fromJson(result, type1);
                editTravel = entity1.data;

                // With exactly one place, the list starts with one placeholder row per image of
                // that place. DetailImageBean carries no data; the row's position alone identifies
                // it.
                if (travel.places != null && travel.places.size() == 1) {
                    setTitleView(travel);
                    setHeaderView(travel);
                    List<BaseBean> items = new ArrayList<BaseBean>();
                    if (travel.places != null && travel.places.get(0) != null) {
                        for (int i = 0; i < travel.places.get(0).images.size(); i++) {
                            items.add(new DetailImageBean());
                            // After the loop this holds the last image index: 3 images give 2, and
                            // 0 images leave the old value.
                            lastDivid = travel.places.get(0).images.size() - 1;
                        }
                    }
                    if (travel.places != null)
                        items.addAll(travel.places);
                    if (travel.imGroupEntity != null) {
                        items.add(travel.imGroupEntity);
                    }
                    if (travel.recoTravels != null && (!travel.recoTravels.isEmpty())) {
                        RecommendTravelBean travelsBean = new RecommendTravelBean();
                        travelsBean.travels = travel.recoTravels;
                        items.add(travelsBean);
                    }
                    // The bottom buy bar and its footer are set up before setItems, so they are in
                    // place when the rows first bind.
                    setBottomGoodsView(travel.itemInfo);
                    adapter.setItems(items);
                }

                // With several places there are no image rows. The places come first, then the
                // group and recommendations, and then the list jumps to the requested place.
                if (travel.places != null && travel.places.size() > 1) {
                    setTitleView(travel);
                    setHeaderView(travel);
                    List<BaseBean> items = new ArrayList<BaseBean>();
                    if (travel.places != null)
                        items.addAll(travel.places);

                    if (travel.imGroupEntity != null) {
                        Logger.info("=======travel.imGroupEntity===" + travel.imGroupEntity);
                        items.add(travel.imGroupEntity);
                    }
                    if (travel.recoTravels != null && (!travel.recoTravels.isEmpty())) {
                        RecommendTravelBean travelsBean = new RecommendTravelBean();
                        travelsBean.travels = travel.recoTravels;
                        items.add(travelsBean);
                    }
                    setBottomGoodsView(travel.itemInfo);
                    adapter.setItems(items);
                    setPositionListView();
                }
            }
        }
    }

    /**
     * Finds the index of the place whose id equals placeId, falling back to 0 when nothing
     * matches, and scrolls so that row sits just below the title bar.
     */
    private void setPositionListView() {
        if (TextUtils.isEmpty(placeId)) {
            return;
        }
        if (travel.places != null) {
            int position = 0;
            for (int i = 0; i < travel.places.size(); i++) {
                if (TextUtils.equals(placeId, travel.places.get(i).id)) {
                    position = i;
                    break;
                }
                position = 0;
            }
            // Cleared so that a later reload does not jump to the same place again.
            placeId = "";
            Logger.info("======position===" + position);
            // Header views sit above the adapter rows, so their count is added to the index. With
            // one header and a match at index 2, the selection is 3, offset by the bar height.
            int headerCount = ((ListView) mPullToRefreshListView.getRefreshableView()).getHeaderViewsCount();
            ((ListView) mPullToRefreshListView.getRefreshableView()).setSelectionFromTop(headerCount + position, getResources().getDimensionPixelOffset(R.dimen.bar_height));
        }
    }

    /**
     * Draft mode ("2") swaps the collect button for edit and delete actions; any other type gets
     * the normal collect and share buttons.
     */
    private void setTitleView(TravelEntity travel) {
        if ("2".equals(type)) {
            setTitleEditView();
        } else {
            setTitleNormalView(travel);
        }
    }

    /**
     * Sets up the normal title bar: the collect button reflects isFavor, and share is wired only
     * when the share model has a url.
     */
    private void setTitleNormalView(final TravelEntity travel) {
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
        isFavor = travel.isFavor;
        lfibCollect.setImageResource(travel.isFavor ? R.drawable.ic_collect_down : R.drawable.ic_collect);
        // The final else hides the share button whenever the share model has no url, which
        // overrides the earlier shareUrl check; the bubble text appears only when it is non-empty.
        if (travel.shareModel != null && !TextUtils.isEmpty(travel.shareModel.url)) {
            lfibShare.setImageResource(R.drawable.title_share_icon);
            if (!TextUtils.isEmpty(travel.shareModel.bubble)) {
                shareTip.setVisibility(View.VISIBLE);
                shareTip.setText("" + travel.shareModel.bubble);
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
     * Sets up the draft title bar: the collect button becomes an edit button, the delete button is
     * shown, and share is handled as in normal mode but reads the travel field rather than a
     * parameter.
     */
    private void setTitleEditView() {
        LFImageButton lfibDelete = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_delete);
        Logger.info("=====lfibDelete====" + lfibDelete);
        lfibCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑游记
                if (editTravel != null) {
                    // The editor receives the Travel model (editTravel), not the TravelEntity, and
                    // this screen finishes after launching it.
                    Intent edit = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://edittravel"));
                    edit.putExtra("travel", editTravel);
                    startActivity(edit);
                    finish();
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
                // Shows the titled confirmation dialog with this activity as its click listener;
                // the request itself is sent by deleteTravel.
                showConfirmDialog("注意", "是否删除游记？");
            }
        });

        lfibShare.setVisibility(View.VISIBLE);
        if (travel.shareModel != null && !TextUtils.isEmpty(travel.shareModel.url)) {
            lfibShare.setImageResource(R.drawable.title_share_icon);
            if (!TextUtils.isEmpty(travel.shareModel.bubble)) {
                shareTip.setVisibility(View.VISIBLE);
                shareTip.setText("" + travel.shareModel.bubble);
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

    @Override
    public void initAdaper() {
        // The base list activity keeps this adapter and fills it through setItems in httpSuccess.
        adapter = new TravelDetialAdapter(mContext);
    }

    @Override
    public boolean initRequestParams() {
        boolean waitForTokenLoader = false;
        if (TextUtils.isEmpty(travelId)) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    finish();
                }
            }.sendEmptyMessageDelayed(0, 2000L);
            waitForTokenLoader = true;
        } else {
            if ("2".equals(type)) {
                url = "/travel/draft.html";
            } else {
                url = "/travel/detail.html";
            }
            paramMap = new HashMap<String, String>();
            paramMap.put("travelId", travelId);
        }
        return waitForTokenLoader;
    }

    private String travelId;

    @Override
    public void initView() {
        // The launch parameters are read before super.initView, so they are already set when the
        // base class setup runs.
        travelId = getStringParameter("travelId");
        type = getStringParameter("type");
        placeId = getStringParameter("placeId");
        Logger.info("======placeId===" + placeId);
        Logger.info("======type===" + type);
        Logger.info("======travelId===" + travelId);
        super.initView();
        // Pull-to-refresh is disabled, so the content loads only through the base class's first
        // load and the retry button.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ((LFImageButton) ViewUtils.findViewById(this, R.id.back)).setOnClickListener(this);
        shareTip = (TextView) ViewUtils.findViewById(this, R.id.share_tip);
        lfibCollect = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_collect);
        lfibShare = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_right);

        layoutInflater = LayoutInflater.from(mContext);
        // The header and footer are inflated without a parent. The header is added once as a
        // non-selectable row, while setBottomGoodsView adds or removes the footer.
        header = layoutInflater.inflate(R.layout.travel_detail_header_second_layout, null);
        footer = layoutInflater.inflate(R.layout.travel_detail_footer_layout, null);
        ((ListView) mPullToRefreshListView.getRefreshableView()).addHeaderView(header, null, false);
        // The follow button and author texts are looked up inside the header view, not in the
        // activity layout.
        followButton = (Button) ViewUtils.findViewById(header, R.id.travel_detail_follow_button);
        authorName = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_author_name);
        authorType = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_author_type);

        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver outlives the activity.
        registerReceiver();

        ((ListView) mPullToRefreshListView.getRefreshableView()).setOnScrollListener(scrollListener);
        Button btn_retry_load = (Button) ViewUtils.findViewById(this, R.id.retry_load);
        if (btn_retry_load != null) {
            btn_retry_load.setOnClickListener(this);
        }
        buyBottomLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.bottom_buy_layout);
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Both share-success actions report the share through shareSuccess with an empty channel.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("weixin.share.success.action".equals(action) || "telnetor.group.share.success.action".equals(action)) {
                shareSuccess("");
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixin.share.success.action");
        filter.addAction("telnetor.group.share.success.action");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * Estimated scroll distance in pixels, updated on every scroll event and read by
     * scrollHandler.
     */
    int offSetY = 0;
    /**
     * Tracks the scroll position so the share tip can fade out, and records the position once
     * scrolling has rested.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滚动停止
                    // Removing the pending message first means that only the last idle state in a
                    // 500 ms window updates lastScrollY.
                    scrollHandler.removeMessages(0);
                    scrollHandler.sendEmptyMessageDelayed(0, 500);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With no visible child (an empty list), nothing is computed.
            View c = listView.getChildAt(0);
            if (c == null) {
                return;
            }
            int top = c.getTop();
            // Assumes every row has the height of the first visible child. With firstVisibleItem
            // 2, a height of 300 and top -50, the offset is 50 + 600 = 650.
            offSetY = -top + firstVisibleItem * c.getHeight();
            onListViewScroll(offSetY);
        }

    };

    /**
     * Fades the share tip linearly from fully opaque at offset 0 to transparent at a threshold
     * derived from the screen width minus the bar height and the tip height. With a threshold of
     * 400 and an offset of 100, the alpha is 300/400 = 0.75; past the threshold it stays 0.
     */
    public void onListViewScroll(int offSetY) {
        int lastShareY = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.8597222f - getResources().getDimension(R.dimen.bar_height) - shareTip.getHeight());
        if (offSetY > lastShareY) {
            shareTip.setAlpha(0);
        } else {
            shareTip.setAlpha((float) (lastShareY - offSetY) / lastShareY);
        }
    }

    /**
     * Scroll offset recorded 500 ms after scrolling stops.
     */
    int lastScrollY = 0;
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            lastScrollY = offSetY;
        }
    };

    /**
     * Binds each BaseBean row by its runtime type into one shared row layout, showing only the
     * section that matches the type.
     */
    class TravelDetialAdapter extends ListAdapter<BaseBean> {

        final TravelDetialSecondActivity activity = TravelDetialSecondActivity.this;
        private int defaultMargin = 0;
        private int randomSize, screenWidth;
        private LayoutInflater layoutInflater;

        /**
         * randomSize is the width left between the two side margins and bounds the random label
         * offset in setPoiText; with a screen width of 1080 and a margin of 30, it is 1020.
         */
        TravelDetialAdapter(Context context) {
            super(context);
            defaultMargin = (int) TravelDetialSecondActivity.this.mContext.getResources().getDimension(R.dimen.margin_size);
            screenWidth = ViewUtils.getRawScreenWidth(TravelDetialSecondActivity.this);

            randomSize = screenWidth - defaultMargin * 2;

            this.layoutInflater = LayoutInflater.from(TravelDetialSecondActivity.this.mContext);
        }

        /**
         * Each branch sets the visibility of every section, because a recycled view may still show
         * the layout of a different bean type.
         */
        private void setItemView(BaseBean item, final ViewHolder holder, int position) {
            if (item instanceof DetailImageBean) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.recordLayout.setVisibility(View.GONE);
                holder.groupLayout.setVisibility(View.GONE);
                holder.goodsLayout.setVisibility(View.GONE);
                holder.lastLittleDivider.setVisibility(View.GONE);
                DetailImageBean imageBean = (DetailImageBean) item;
                // Each image row shows the placeholder drawable in the image view.
                holder.detailImage.setImageResource(R.drawable.net_image_bg);

                // Only the first image row carries the shop name label; all other image rows hide
                // it.
                if (position == 0) {
                    if (shopNameString == null) {
                        holder.poiText.setVisibility(View.GONE);
                    } else {
                        holder.poiText.setVisibility(View.VISIBLE);
                        holder.poiText.setText(shopNameString);
                    }

                } else {
                    holder.poiText.setVisibility(View.GONE);
                }
                Logger.info("=======position=======" + position + "=======lastDivid======" + lastDivid);
                if (lastDivid == position) {
                    Logger.info("======count=========" + (position + 1));
                    holder.itemDivider.setVisibility(View.GONE);
                } else {
                    holder.itemDivider.setVisibility(View.VISIBLE);
                }

            } else if (item instanceof PlaceBean) {
                // Fills the record section only in the single-place layout; with more places, this
                // branch leaves the row's views as they were.
                if (travel.places.size() <= 1) {
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.recordLayout.setVisibility(View.VISIBLE);
                    holder.groupLayout.setVisibility(View.GONE);
                    holder.goodsLayout.setVisibility(View.GONE);
                    final PlaceBean placeBean = (PlaceBean) item;
                    holder.itemDivider.setVisibility(View.GONE);

                    if (travel.tags == null)
                        holder.detailSubtitle.setVisibility(View.GONE);
                    else {
                        holder.detailSubtitle.setVisibility(View.VISIBLE);
                        holder.detailSubtitle.setText(getSubTitle(travel));
                    }
                    // The place text is the comment of the first feature in the place's list.
                    holder.placeComment.setText(placeBean.features.get(0).comment);

                    // The place name area opens the shop screen through clickView, using the shop
                    // id stored in its tag.
                    holder.palcenameLayout.setOnClickListener(TravelDetialSecondActivity.this);
                    holder.palcenameLayout.setTag(placeBean.shopId);

                    holder.likeIconLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // like() changes the count and state of this row's text view directly,
                            // without rebinding the list.
                            like(placeBean, holder.detailPlaceLike);
                        }
                    });

                    holder.detailPlaceLike.setText(placeBean.likeNum + "");
                    // The enabled state of the count text marks whether the user has liked the
                    // place.
                    holder.detailPlaceLike.setEnabled(placeBean.isLike);

                    if (!TextUtils.isEmpty(placeBean.shopName)) {
                        holder.detailPalceicon.setVisibility(View.VISIBLE);
                        holder.detailPalcename.setVisibility(View.VISIBLE);
                        holder.detailPalcename.setText(placeBean.shopName);
                    }

                }
            } else if (item instanceof GroupBean) {
                holder.imageLayout.setVisibility(View.GONE);
                holder.recordLayout.setVisibility(View.GONE);
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.goodsLayout.setVisibility(View.GONE);
                GroupBean groupBean = (GroupBean) item;
                holder.lastLittleDivider.setVisibility(View.VISIBLE);
                holder.itemDivider.setVisibility(View.GONE);
                StringBuilder groupTitle = new StringBuilder();
                // The author title is prefixed only at title level 1, and "的群" is appended after
                // the author name.
                if (travel.authorTitleLevel == 1) {
                    groupTitle.append(travel.authorTitle);
                }
                String group = groupTitle.append(travel.authorName).append("的群").toString();
                holder.groupTitle.setText(group);
                // The group name appears only with 3 or more members, for example "Name(5人)";
                // smaller groups hide it.
                if (groupBean.num >= 3) {
                    holder.groupName.setVisibility(View.VISIBLE);
                    holder.groupName.setText(groupBean.groupName + "(" + groupBean.num + "人)");
                } else {
                    holder.groupName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(groupBean.groupDesc)) {
                    holder.groupDesc.setText(groupBean.groupDesc + "");
                } else {
                    holder.groupDesc.setText("群简介暂无信息");
                }

                // The portrait is loaded and made clickable only when its url is non-empty; the
                // join button always calls joinGroup.
                if (!TextUtils.isEmpty(groupBean.groupPortraitUri)) {
                    holder.groupImage.setImageUrl(groupBean.groupPortraitUri, ImageLoaderManager.getInstance().getImageLoader());
                    holder.groupImage.setPressedFlag(true);
                    holder.groupImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinGroup();
                        }
                    });
                }

                holder.joinGroup.setText(ViewUtils.appendRequiredMark(TravelDetialSecondActivity.this.mContext, " 群聊", R.drawable.travel_group_icon, 0, holder.joinGroup));
                holder.joinGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinGroup();
                    }
                });

            } else if (item instanceof RecommendTravelBean) {
                holder.imageLayout.setVisibility(View.GONE);
                holder.recordLayout.setVisibility(View.GONE);
                holder.groupLayout.setVisibility(View.GONE);
                holder.goodsLayout.setVisibility(View.VISIBLE);
                RecommendTravelBean travelBean = (RecommendTravelBean) item;
                holder.lastLittleDivider.setVisibility(View.VISIBLE);
                holder.itemDivider.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_size), 0, 0);
                holder.recomTravelsLayout.setVisibility(View.VISIBLE);
                // Cleared first because a recycled holder still contains the rows of an earlier
                // bind.
                holder.recommendTravels.removeAllViews();

                // each row shows two recommended travels, at most two rows
                for (int i = 0; i < travelBean.travels.size(); i++) {
                    View view = layoutInflater.inflate(R.layout.recommend_travel_item_third_layout, null);
                    // Each inflated row has a left and a right slot, and the left slot takes
                    // travels[i].
                    holder.recommendTravels.addView(view, layoutParams);

                    RelativeLayout leftLayut = (RelativeLayout) ViewUtils.findViewById(view, R.id.recommend_travel_item11);
                    GoodsBean goodsBean1 = travelBean.travels.get(i);
                    leftLayut.setOnClickListener(TravelDetialSecondActivity.this);
                    leftLayut.setTag(goodsBean1.id);
                    TextView recommendText = (TextView) ViewUtils.findViewById(view, R.id.recommend_travel_title11);
                    recommendText.setText(goodsBean1.title);
                    TextView nameText = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_author_name11);
                    nameText.setText(goodsBean1.author.name);
                    TextView likenumText = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_like_num11);
                    likenumText.setText(goodsBean1.likeNum + "");

                    final String name1 = goodsBean1.author.name;
                    CircleImageView authorImage = (CircleImageView) ViewUtils.findViewById(view, R.id.travel_author_image11);
                    authorImage.setImageResource(R.drawable.head_default_icon);
                    // The author avatar keeps the default icon unless a logo url exists, and only
                    // then opens that author's production screen.
                    if (!TextUtils.isEmpty(goodsBean1.author.logo)) {
                        authorImage.setImageUrl(BitmapUtils.appendSizeSuffix(goodsBean1.author.logo, BitmapUtils.ImageSize.C300),
                                ImageLoaderManager.getInstance().getImageLoader());
                        authorImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uMengOnEvent("click_himtravel");
                                Intent user = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://myproduction"));
                                user.putExtra("author", name1 + "");
                                startActivity(user);
                            }
                        });
                    }

                    final ImageView recommendImage = (ImageView) ViewUtils.findViewById(view, R.id.recommend_travel_image11);
                    // The picture is fetched through the shared Volley ImageLoader; the
                    // placeholder stays when loading fails or returns no bitmap.
                    if (!TextUtils.isEmpty(goodsBean1.image)) {
                        recommendImage.setImageResource(R.drawable.net_image_bg);
                        ImageLoaderManager.getInstance().getImageLoader()
                                .get(goodsBean1.image, new ImageLoader.ImageListener() {
                                    @Override
                                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                                        if (imageContainer.getBitmap() != null) {
                                            recommendImage.setImageBitmap(imageContainer.getBitmap());
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                    }
                                });
                    }

                    RelativeLayout right = (RelativeLayout) ViewUtils.findViewById(view, R.id.recommend_travel_item22);
                    // The right slot takes travels[i+1]. When the count is odd, the last row's
                    // right slot is INVISIBLE, so the left slot keeps its width.
                    if (i + 1 < travelBean.travels.size()) {
                        right.setVisibility(View.VISIBLE);

                        final GoodsBean goodsBean2 = travelBean.travels.get(i + 1);
                        right.setOnClickListener(TravelDetialSecondActivity.this);
                        right.setTag(goodsBean2.id);
                        TextView recommendText2 = (TextView) ViewUtils.findViewById(view, R.id.recommend_travel_title22);
                        recommendText2.setText(goodsBean2.title);
                        TextView name2 = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_author_name22);
                        name2.setText(goodsBean2.author.name);
                        TextView likenumText2 = (TextView) ViewUtils.findViewById(view, R.id.travel_detail_item_like_num22);
                        likenumText2.setText(goodsBean2.likeNum + "");

                        final String authorName2 = goodsBean2.author.name;
                        CircleImageView authorImage2 = (CircleImageView) ViewUtils.findViewById(view, R.id.travel_author_image22);
                        authorImage2.setImageResource(R.drawable.head_default_icon);
                        if (!TextUtils.isEmpty(goodsBean2.author.logo)) {
                            authorImage2.setImageUrl(BitmapUtils.appendSizeSuffix(goodsBean2.author.logo, BitmapUtils.ImageSize.C300),
                                    ImageLoaderManager.getInstance().getImageLoader());
                            authorImage2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    uMengOnEvent("click_himtravel");
                                    Intent user = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://myproduction"));
                                    user.putExtra("author", authorName2 + "");
                                    startActivity(user);
                                }
                            });
                        }

                        final ImageView recommendImage2 = (ImageView) ViewUtils.findViewById(view, R.id.recommend_travel_image22);
                        recommendImage2.setImageResource(R.drawable.net_image_bg);
                        if (!TextUtils.isEmpty(goodsBean2.image)) {
                            ImageLoaderManager.getInstance().getImageLoader()
                                    .get(goodsBean2.image, new ImageLoader.ImageListener() {
                                        @Override
                                        public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                                            if (imageContainer.getBitmap() != null) {
                                                recommendImage2.setImageBitmap(imageContainer.getBitmap());
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                        }
                                    });
                        }
                    } else {
                        right.setVisibility(View.INVISIBLE);
                    }

                    // This increment together with the loop's own increment advances two travels
                    // per row. With 5 travels, row one shows 0 and 1, and row two shows 2 and 3,
                    // after which i reaches 3 and the loop stops.
                    i++;
                    if (i >= 3) {
                        break;
                    }
                }
            }
        }

        /**
         * Places the first POI name as a label at a random horizontal offset; it hides the label
         * when there are no POIs.
         */
        private void setPoiText(TravelBean travelBean, ViewHolder holder) {
            if (travelBean.pois == null || travelBean.pois.size() == 0) {
                holder.poiText.setVisibility(View.GONE);
            } else {
                if (travelBean.pois.size() > 0) {
                    holder.poiText.setVisibility(View.VISIBLE);
                    holder.poiText.setText(travelBean.pois.get(0));
                    // measure(0, 0) measures with unspecified constraints, which gives the text's
                    // natural width for the layout params.
                    holder.poiText.measure(0, 0);
                    int measuredWidth = holder.poiText.getMeasuredWidth();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            measuredWidth, ViewUtils.dpToPx(TravelDetialSecondActivity.this.mContext, 23.0F));
                    // A left1 of 0 means no offset has been chosen yet. The value is stored on the
                    // bean, so rebinding the same item keeps the label in place.
                    if (travelBean.left1 == 0) {// 未设置maginleft icon

                        int rand = new Random().nextInt(randomSize);

                        // Keeps the label inside the right margin. With a screen of 1080, a margin
                        // of 30, a width of 200 and rand 900, 1130 > 1050 gives left1 = 850; with
                        // rand 100, left1 = 130.
                        if (rand + measuredWidth + defaultMargin > screenWidth - defaultMargin) {
                            travelBean.left1 = screenWidth - defaultMargin - measuredWidth;
                            travelBean.right1 = screenWidth - defaultMargin;
                        } else {
                            travelBean.left1 = defaultMargin + rand;
                            travelBean.right1 = screenWidth - defaultMargin;
                        }
                    }
                    params.setMargins(travelBean.left1, ViewUtils.dpToPx(TravelDetialSecondActivity.this.mContext, 50.0F),
                            travelBean.right1, 0);
                    holder.poiText.setLayoutParams(params);
                } else {
                    holder.poiText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated only when no recycled view exists; otherwise its holder is
            // taken from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(TravelDetialSecondActivity.this.mContext).inflate(R.layout.travel_detail_item_second_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BaseBean item = (BaseBean) getItem(position);
            setItemView(item, holder, position);
            return convertView;
        }

        /**
         * Caches the row's sub-views once per inflated view. Only the fields assigned in the
         * constructor are non-null.
         */
        class ViewHolder {
            LinearLayout placeLayout, imageLayout, recordLayout, groupLayout, goodsLayout;
            CircleImageView circleImageView;
            MutipleLabelLayout likeAuthorImage;
            TextView poiText;
            View lastBigDivider, itemDivider, lastLittleDivider;
            ImageView detailImage;
            TextView detailSubtitle, placeComment;
            TextView groupTitle, groupName, groupDesc;
            CircleImageView groupImage;
            Button joinGroup;

            LinearLayout commentLayout, placeShopLayout;
            TextView placeTitle, comment, commentMore;
            TextView detailPalcename, detailPlaceLike;
            LinearLayout palcenameLayout, likeIconLayout;
            ImageView detailPalceicon;
            RatingBar gatingBar;
            TextView placePrice;
            CBKGridView photoGridView;
            LinearLayout placeLikeLayout;
            TextView poiView;
            View placeDivier1, placeDivier2;

            TextView placeLike, placeSubTitle, placeSubComment;

            LinearLayout recommendTravels;
            RelativeLayout recomTravelsLayout, recomItemLayout;

            private ViewHolder(View v) {
                placeLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.travel_detail_item_place);
                imageLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.travel_detail_item_image);
                recordLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.travel_detail_item_record);
                groupLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.travel_detail_item_group);
                goodsLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.travel_detail_item_goods);
                recomTravelsLayout = (RelativeLayout) ViewUtils.findViewById(v, R.id.recomment_travels);
                recommendTravels = (LinearLayout) ViewUtils.findViewById(v, R.id.recommend_travels);
                detailPalcename = (TextView) ViewUtils.findViewById(v, R.id.travel_detail_item_palcename);
                detailPlaceLike = (TextView) ViewUtils.findViewById(v, R.id.travel_detail_item_like_num);
                palcenameLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.travel_detail_item_palcename_layout);
                likeIconLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.travel_detail_item_like_icon_layout);

                itemDivider = ViewUtils.findViewById(v, R.id.item_divider);
                lastLittleDivider = ViewUtils.findViewById(v, R.id.last_little_divider);
                lastBigDivider = ViewUtils.findViewById(v, R.id.last_big_divider);

                detailImage = (ImageView) ViewUtils.findViewById(v, R.id.detail_item_image);
                poiText = (TextView) ViewUtils.findViewById(v, R.id.travel_detail_poi);

                // The image height is a fixed fraction of the screen width, so the aspect ratio
                // stays the same on every device.
                int height = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                detailImage.setLayoutParams(layoutParams);
                placeComment = (TextView) ViewUtils.findViewById(v, R.id.travel_detail_item_place_comment);
                detailSubtitle = (TextView) ViewUtils.findViewById(v, R.id.travel_detail_subtitle);
                groupTitle = (TextView) ViewUtils.findViewById(v, R.id.group_title);
                groupName = (TextView) ViewUtils.findViewById(v, R.id.group_name);
                groupDesc = (TextView) ViewUtils.findViewById(v, R.id.group_desc);
                joinGroup = (Button) ViewUtils.findViewById(v, R.id.join_Group);
                groupImage = (CircleImageView) ViewUtils.findViewById(v, R.id.group_image);
            }
        }
    }

    /**
     * Sends an analytics event, then opens the map screen with the Travel model as the "travel"
     * extra.
     */
    private void showTravelMap(Travel editTravel) {
        uMengOnEvent("report_map");
        Intent user = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travel_map"));
        user.putExtra("travel", editTravel);
        startActivity(user);

    }

    /**
     * Fills the header with the author avatar, name and follow state, and records the first
     * place's shop name for the image rows; it expects at least one place.
     */
    private void setHeaderView(final TravelEntity travel) {
        if (travel.places.get(0).shopName != null) {
            shopNameString = travel.places.get(0).shopName;
        }
        if (!TextUtils.isEmpty(travel.authorImage)) {
            CircleImageView authorImage = (CircleImageView) ViewUtils.findViewById(header, R.id.travel_author_image);
            authorImage.setImageResource(R.drawable.head_default_icon);
            authorImage.setImageUrl(BitmapUtils.appendSizeSuffix(travel.authorImage, BitmapUtils.ImageSize.C300),
                    ImageLoaderManager.getInstance().getImageLoader());
            authorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uMengOnEvent("click_himtravel");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://myproduction"));
                    intent2.putExtra("author", travel.authorName + "");
                    startActivity(intent2);

                }
            });
        }
        // The label and selected state both reflect the current follow state; focusUser updates
        // them again after a successful toggle.
        if (travel.authorIsFollow) {
            followButton.setText("已关注");
        } else {
            followButton.setText("+关注");
        }
        // The tag lets clickView recover this entity when the follow button is pressed.
        followButton.setTag(travel);
        followButton.setSelected(travel.authorIsFollow);
        followButton.setOnClickListener(TravelDetialSecondActivity.this);
        authorName.setText(travel.authorName);
        // The author type line is hidden when the author title equals the plain-user label "普通用户".
        if (travel.authorTitle.equals("普通用户")) {
            authorType.setVisibility(View.GONE);
        }
    }

    /**
     * Fills an alternate set of header fields: the cover image, author badge, title, tag line,
     * comment with its "more" link, and map link.
     */
    private void setHeadersView(final TravelEntity travel) {
        final ImageView detailImage = (ImageView) ViewUtils.findViewById(header, R.id.travel_detail_image);
        if (!TextUtils.isEmpty(travel.image)) {
            // The loading layout stays visible until a bitmap arrives. An error hides the loading
            // layout and leaves the image view hidden.
            final LinearLayout imageLayout = (LinearLayout) ViewUtils.findViewById(header, R.id.image_loading_layout);
            imageLayout.setVisibility(View.VISIBLE);
            detailImage.setVisibility(View.GONE);
            // The same screen-width ratio as the list image rows, so the cover and the rows share
            // one height.
            int height = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555f);
            imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height));
            detailImage.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height));
            ImageLoaderManager.getInstance().getImageLoader()
                    .get(BitmapUtils.appendSizeSuffix(travel.image, BitmapUtils.ImageSize.S640), new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            imageLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                            if (imageContainer.getBitmap() != null) {
                                detailImage.setVisibility(View.VISIBLE);
                                detailImage.setImageBitmap(imageContainer.getBitmap());
                                imageLayout.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            detailImage.setImageResource(R.drawable.placeholder_loading);
        }

        CircleImageView authorImage = (CircleImageView) ViewUtils.findViewById(header, R.id.travel_detail_author_image);
        authorImage.setImageUrl(BitmapUtils.appendSizeSuffix(travel.authorImage, BitmapUtils.ImageSize.C300),
                ImageLoaderManager.getInstance().getImageLoader());
        authorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uMengOnEvent("click_himtravel");
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://myproduction"));
                intent2.putExtra("author", travel.authorName + "");
                startActivity(intent2);
            }
        });

        TextView detailAuthorName = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_author_name);
        detailAuthorName.setText(travel.authorName);
        TextView detailtype = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_type);
        // Level 1 authors get a badge drawable after their name. setBounds is needed because
        // setCompoundDrawables does not size the drawable.
        if (travel.authorTitleLevel == 1) {
            Drawable desiger = getResources().getDrawable(R.drawable.experience_desiger_s_icon);
            desiger.setBounds(0, 0, desiger.getMinimumWidth(), desiger.getMinimumHeight());
            detailAuthorName.setCompoundDrawables(null, null, desiger, null);
            detailAuthorName.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_size_3));
        }
        detailtype.setText(travel.authorTitle);
        TextView detailtitle = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_title);
        detailtitle.setText(travel.title);
        TextView detailtag = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_tag);
        // The tag line joins tags with "、" and then appends "出行|" and lastUpdate; with null tags,
        // the text is left unchanged.
        if (travel.tags != null)
            detailtag.setText(TextUtils.join("、", travel.tags) + "出行" + "|" + travel.lastUpdate);
        final TextView detailmore = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_comment_more);

        detailmore.setOnClickListener(this);
        // The full comment travels in the tag, so clickView can open the detail screen with it.
        detailmore.setTag(travel.comment);

        final TextView detailcomment = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_comment);
        LinearLayout commentLayout = (LinearLayout) ViewUtils.findViewById(header, R.id.travel_detail_header_comment_layout);
        if (!TextUtils.isEmpty(travel.comment)) {
            detailcomment.setText(travel.comment);
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        // The listener is never removed, so the check runs again on every layout pass; only the
        // ellipsis count of the last line decides whether "more" is shown.
        detailcomment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // show "more" only when the comment is cut off
                Layout textLayout = detailcomment.getLayout();
                if (textLayout != null && textLayout.getLineCount() > 0) {
                    int ellipsisCount = textLayout.getEllipsisCount(textLayout.getLineCount() - 1);
                    detailmore.setVisibility(ellipsisCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        TextView travelMap = (TextView) ViewUtils.findViewById(header, R.id.travel_detail_map);
        // The map click goes through clickView, which uses editTravel rather than this tag.
        travelMap.setOnClickListener(this);
        travelMap.setTag(travel);
    }

    @SuppressWarnings("deprecation")
    private void setBottomGoodsView(BottomGoodsBean goodsBean) {
        if (goodsBean == null) {
            buyBottomLayout.setVisibility(View.GONE);
            ((ListView) mPullToRefreshListView.getRefreshableView()).removeFooterView(footer);
        } else {
            ((ListView) mPullToRefreshListView.getRefreshableView()).addFooterView(footer);
            buyBottomLayout.setVisibility(View.VISIBLE);

            // These views belong to the activity layout, not to the list footer.
            TextView goodText = (TextView) ViewUtils.findViewById(this, R.id.good_title);
            if (!TextUtils.isEmpty(goodsBean.title)) {
                goodText.setText(goodsBean.title);
            }
            TextView priceText = (TextView) ViewUtils.findViewById(this, R.id.good_price);
            if (!TextUtils.isEmpty(goodsBean.price)) {
                priceText.setText("￥" + goodsBean.price);
            }

            final ImageView bottomImage = (ImageView) ViewUtils.findViewById(this, R.id.good_image);
            Button buyButton = (Button) ViewUtils.findViewById(this, R.id.good_buy);
            if (!TextUtils.isEmpty(goodsBean.url)) {
                // The buy button is wired only when a url exists, and clickView opens that url
                // from the tag.
                buyButton.setOnClickListener(this);
                buyButton.setTag(goodsBean.url);
            }
            bottomImage.setImageResource(R.drawable.default_image_bg);
            if (!TextUtils.isEmpty(goodsBean.imageUrl)) {
                ImageLoaderManager.getInstance().getImageLoader()
                        .get(goodsBean.imageUrl, new ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                                if (imageContainer.getBitmap() != null) {
                                    bottomImage.setImageBitmap(imageContainer.getBitmap());
                                }
                            }
                        });
            }

        }
    }

    final void joinGroup() {
        // Posts a join request for the group attached to the loaded travel, then shows the server
        // message on failure or a "加入成功" (joined) toast on success.
        String path = ApiPaths.joinGroupPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, path);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                Type type = new TypeToken<ResponseEntity<Object>>() {
                }.getType();
                ResponseEntity<Object> entity = gson.fromJson(responseString, type);
                if (entity == null) {
                    return;
                }
                if (entity.code != 200) {
                    if (!TextUtils.isEmpty(entity.message)) {
                        ViewUtils.showToast(mContext, entity.message);
                    }
                } else {
                    ViewUtils.showToast(mContext, "加入成功");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.info("====onErrorResponse==" + error);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // Without a group entity the request carries no groupId.
        if (travel.imGroupEntity != null) {
            map.put("groupId", travel.imGroupEntity.groupId);
        }
        Logger.info("=======map===" + map.toString());
        request.setParams(map);
        Logger.info("===url=====" + url);
        // Cancels any queued request that has the same url tag before adding this one.
        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
    }

    /**
     * Posts a follow or unfollow request for the travel's author through RequestBuilder; type is
     * "0" to follow and "1" to unfollow.
     */
    private void focusUser(final String type, final TravelEntity travel, final Button followButton) {
        HashMap<String, String> map = Maps.newHashMap();
        map.put("authorName", travel.authorName);
        map.put("type", type);
        RequestBuilder builder = RequestBuilder.forActivity((BaseActivity) mContext);
        builder.setResponseClass(Object.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object focusData) {
                        // Any successful response flips the local flag without reading the body,
                        // then refreshes the label and selected state and enables the button
                        // again.
                        travel.authorIsFollow = !travel.authorIsFollow;
                        followButton.setEnabled(true);
                        followButton.setText(travel.authorIsFollow ? "已关注" : "+关注");
                        followButton.setSelected(travel.authorIsFollow);
                    }
                })
                .setErrorCallback(new GsonRequest.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        // On error the follow state is left unchanged and only the button is
                        // enabled again.
                        followButton.setEnabled(true);
                    }
                }).setParams(map)
                .setPath("user/focusUser.html");
        GsonRequest request = builder.build();
        volleyQueue.add(request);
    }

    private static final String MSG_COLLECT_SUCCESS = "收藏成功";
    private static final String MSG_COLLECT_CANCEL = "取消收藏";

    /**
     * 收藏游记
     */
    final void collectTravel() {
        // Favoriting requires a stored token; without one, the login screen opens.
        if (!((TokenStore) getService("account")).hasToken()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
        } else {
            String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.favorTravelPath);
            request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String responseString) {
                    Logger.info("====onResponse==" + responseString);
                    Type type = new TypeToken<ResponseEntity<Object>>() {
                    }.getType();
                    ResponseEntity<Object> entity = gson.fromJson(responseString, type);
                    if (entity == null) {
                        return;
                    }
                    // Only code 200 flips isFavor and the icon; other codes show the server
                    // message, when there is one, in the custom toast.
                    if (entity.code != 200) {
                        if (!TextUtils.isEmpty(entity.message)) {
                            customToast(entity.message);
                        }
                    } else {
                        isFavor = !isFavor;
                        if (isFavor) {
                            customToast(MSG_COLLECT_SUCCESS);
                        } else {
                            customToast(MSG_COLLECT_CANCEL);
                        }
                        lfibCollect.setImageResource(isFavor ? R.drawable.ic_collect_down : R.drawable.ic_collect);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("travelId", travelId);
                    map.put("favorType", !isFavor ? "0" : "1");
                    return map;
                }
            };
            // The url tag lets cancelAll drop a tap that is still queued, so only the latest
            // collect request goes out.
            request.setTag(url);
            volleyQueue.cancelAll(url);
            volleyQueue.add(request);
            // The loading indicator is anchored on the collect button.
            loadingView().show(lfibCollect);
        }
    }

    /**
     * 删除游记
     */
    final void deleteTravel() {
        // Posts the travelId to the delete path. On code 200 it shows a success toast and closes
        // the screen; other codes show the server message.
        String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.travelDeletePath);
        request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                Logger.info("====onResponse==" + responseString);
                Type type = new TypeToken<ResponseEntity<Object>>() {
                }.getType();
                ResponseEntity<Object> entity = gson.fromJson(responseString, type);
                if (entity == null) {
                    return;
                }
                if (entity.code != 200) {
                    if (!TextUtils.isEmpty(entity.message)) {
                        ViewUtils.showToast(mContext, entity.message);
                    }
                } else {
                    customToast("删除成功");
                    finish();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                map.put("travelId", travelId);
                return map;
            }
        };
        request.setTag(url);
        // Cancels any queued request with the same url tag before adding this one.
        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
        loadingView().show(lfibCollect);
    }

    /* 自定义toast 提示 */
    final void customToast(String text) {
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.toast_dialog_layout, null);
        TextView message = (TextView) ViewUtils.findViewById(toastRoot, R.id.toast_message);
        message.setText(text);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * likePlace
     */
    final void like(PlaceBean placeBean, final TextView likeNum) {
        // Without a network connection, only a toast is shown and the like state is left
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("无网络连接，请稍后再试");
        } else {

            // Updates the like state before the request is sent, and the count never drops below
            // 0: liking at 4 gives 5, and unliking at 0 stays 0.
            if (placeBean.isLike) {
                placeBean.isLike = false;
                placeBean.likeNum--;
                if (placeBean.likeNum <= 0) {
                    placeBean.likeNum = 0;
                }
            } else {
                placeBean.isLike = true;
                placeBean.likeNum++;
            }

            likeNum.setText(placeBean.likeNum + "");
            likeNum.setEnabled(placeBean.isLike);
            HashMap<String, String> umengMap = new HashMap<String, String>();
            // The same type code goes to both analytics and the server: "0" after liking and "1"
            // after unliking.
            umengMap.put("type", placeBean.isLike ? "0" : "1");
            uMengOnEvent("report_poi_like", umengMap);
            String path = ApiPaths.likePlacePath;
            String url = String.format("%s%s", ApiPaths.baseUrl, path);
            // The response is only logged, and the locally updated count and state stay as they
            // are.
            ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseString) {
                    Logger.info("====onResponse==" + responseString);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.info("====onErrorResponse==" + error);
                }
            });
            HashMap<String, String> params = Maps.newHashMap();
            params.put("placeId", placeBean.id);
            params.put("type", placeBean.isLike ? "0" : "1");
            if (!params.isEmpty()) {
                request.setParams(params);
            }
            volleyQueue.cancelAll(url);
            volleyQueue.add(request);
        }
    }

    final void share(final ShareModel shareModel) {
        try {
            // Parameters are added in the order title, shareUrl, desc, iconUrl, each URL-encoded,
            // and only the first has no "&". A title and url alone give "title=..&shareUrl=..".
            String p = "";
            if (!TextUtils.isEmpty(shareModel.title)) {
                if (TextUtils.isEmpty(p)) {
                    p = String.format("title=%s", URLEncoder.encode(shareModel.title, "utf-8"));
                } else {
                    p = p + String.format("&title=%s", URLEncoder.encode(shareModel.title, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(shareModel.url))
                if (TextUtils.isEmpty(p)) {
                    p = String.format("shareUrl=%s", URLEncoder.encode(shareModel.url, "utf-8"));
                } else {
                    p = p + String.format("&shareUrl=%s", URLEncoder.encode(shareModel.url, "utf-8"));
                }
            if (!TextUtils.isEmpty(shareModel.comment)) {
                if (TextUtils.isEmpty(p)) {
                    p = String.format("desc=%s", URLEncoder.encode(shareModel.comment, "utf-8"));
                } else {
                    p = p + String.format("&desc=%s", URLEncoder.encode(shareModel.comment, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(shareModel.image)) {
                if (TextUtils.isEmpty(p)) {
                    p = String.format("iconUrl=%s", URLEncoder.encode(shareModel.image, "utf-8"));
                } else {
                    p = p + String.format("&iconUrl=%s", URLEncoder.encode(shareModel.image, "utf-8"));
                }
            }
            // Stored so the share screen receives the moment the share started.
            timestamp = System.currentTimeMillis();
            p = String.format("%s%s", "telnetor://share", TextUtils.isEmpty(p) ? p : String.format("?%s", p));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(p));
            intent.putExtra("timestamp", timestamp);
            intent.putExtra("nativeUrl", shareModel.nativeUrl);
            if (shareModel.channels != null) intent.putIntegerArrayListExtra("channels", shareModel.channels);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    long timestamp;

    /**
     * Reports a finished share for this travel and channel. A 200 response with a message shows
     * the points dialog; every other outcome is ignored.
     */
    final void shareSuccess(final String shareChannel) {
        String path = ApiPaths.shareSuccessPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, path);
        request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                Logger.info("====onResponse==" + responseString);
                Type type = new TypeToken<ResponseEntity<Object>>() {
                }.getType();
                ResponseEntity<Object> entity = gson.fromJson(responseString, type);
                if (entity == null || entity.code != 200) {
                    return;
                }
                if (!TextUtils.isEmpty(entity.message)) {
                    showShareDialog(entity.message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                map.put("travelId", travelId);
                map.put("channel", shareChannel);
                return map;
            }
        };
        // 添加至队列
        volleyQueue.add(request);

    }

    /**
     * Shows the points dialog with the server message, and its button opens the points web page
     * through goJifenWeb.
     */
    final void showShareDialog(String message) {
        jifendialog = new ShareJifenDialog();
        jifendialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goJifenWeb();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("messageTag", message);
        showDialog(bundle, jifendialog);
    }


    /**
     * Opens the points web page only when the travel config has an h5Url map with a "myJifen"
     * entry; otherwise the click does nothing.
     */
    final void goJifenWeb() {
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
        Map<String, String> mapH5;
        if (CBKApplication.getInstance().getChatManager().getTravelConfig() != null) {
            mapH5 = CBKApplication.getInstance().getChatManager().getTravelConfig().h5Url;
        } else {
            mapH5 = null;
        }
        if (mapH5 != null) {
            if (mapH5.containsKey("myJifen")) {
                uMengOnEvent("my_jinfen");
                intent1.putExtra("url", mapH5.get("myJifen"));
                intent1.putExtra("title", "我的积分");
                startActivity(intent1);
            }
        }

    }

    /**
     * Builds the titled two-button confirmation used before deleting, with this activity as the
     * click listener.
     */
    private void showConfirmDialog(String title, String messageTag) {
        dialog = new HttpResultDialog();
        dialog.setCancelable(true);
        dialog.setShowDivider(true);
        dialog.setClickListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("titleTag", title);
        bundle.putString("messageTag", messageTag);
        bundle.putString("okTag", "确定");
        bundle.putString("cancelTag", "取消");
        showDialog(bundle, dialog);
    }

    /**
     * A single-button dialog whose OK button opens the travel screen, logs an analytics event and
     * closes this screen.
     */
    final void showConfirmDialog(String messageTag) {
        httpDialog = new HttpResultDialog();
        httpDialog.setCancelable(true);
        httpDialog.setShowDivider(true);
        httpDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travel"));
                startActivity(intent);
                uMengOnEvent("getmorejifen");
                finish();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("messageTag", messageTag);
        bundle.putString("okTag", "确定");
        showDialog(bundle, httpDialog);
    }


}
