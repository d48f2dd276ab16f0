/*
 * Shows the signed-in user's own travel entries in a pull-to-refresh list, with an "add" header
 * and loading, empty, failed and no-more states. The base list class drives the cycle:
 * initRequestParams builds each page request from start, limit and hasNext, and httpSuccess or
 * httpError then update the adapter, the paging counters and the visible state. Most state changes
 * go through handler messages sent after a delay. For a load-more, start is advanced before the
 * request and stepped back when the request fails or returns a non-200 code. A result of OK for
 * request code 19 clears the list and reloads it from offset zero.
 */
package com.telnetor.android.biz.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

public class MyTravelActivitySecond extends BaseListActivity<Travel> {

    // handler，控制显示界面
    android.os.Handler loadingHandler = new SecondContentHandler(this);
    /**
     * Each handler is bound to this activity and receives what=1 after a delay from the HTTP
     * callbacks; the UI change each one makes lives in its own class.
     */
    android.os.Handler emptyHandler = new EmptyTravelHandler(this);
    android.os.Handler noMoreHandler = new NoMoreDataHandler(this);

    @Override
    public int getLayout() {
        return R.layout.my_travel_second_layout;
    }

    @Override
    protected void httpError(VolleyError e) {
        // The base class handles the error first; only then are the refresh spinner stopped and
        // the paging offset rolled back.
        super.httpError(e);
        // TODO 增加刷新状态
        mPullToRefreshListView.onRefreshComplete();
        // With nothing on screen, the load-failed state is shown after 2 seconds. When rows are
        // already shown and a load-more failed, start is stepped back one page so the failed offset
        // is asked for again.
        if (adapter.getCount() == 0) {
            // A fresh handler instance is created for each failure, so it is not shared with the
            // fields above.
            new LoadFailedHandler(this).sendEmptyMessageDelayed(1, 2000);
        } else if (loadMore) {
            start -= limit;
        }
        volleyRequest = null;
    }

    @Override
    protected void httpSuccess(String result) {
        super.httpSuccess(result);
        // This message is posted on every success, whatever the content. A non-empty first page
        // posts a second one at 1000 ms, so the loading handler can run twice.
        loadingHandler.sendEmptyMessageDelayed(1, 1500);
        // The anonymous type token carries the generic ResponseEntity<UserCollections> type to
        // Gson. A null entity skips both the error toast and the list update below.
        ResponseEntity<UserCollections> responseEntity = gson.fromJson(result, new UserCollectionsTypeToken(this).getType());
        showOnlyView(v_content);
        mPullToRefreshListView.onRefreshComplete();
        // 请求发送成功，不一定能获取到数据
        if (responseEntity != null) {
            // Rollback example with limit 10: start was 20, initRequestParams raised it to 30 for
            // the request, and a non-200 reply brings it back to 20. The data block below still
            // runs if the body carried data.
            if (responseEntity.code != 200) {
                // 请求返回错误码
                if (loadMore) {
                    start -= limit;
                }
                ViewUtils.showToast(mContext, "" + responseEntity.message);
            }
        }
        // Data is used whenever it is present, even alongside a non-200 code.
        UserCollections userCollections = responseEntity != null ? responseEntity.data : null;
        if (userCollections != null) {
            // A refresh replaces the rows. A load-more appends to them.
            if (!loadMore) {
                adapter.clear();
                adapter.setItems(userCollections.result);
                // 判空显示
                if (userCollections.result.isEmpty()) {
                    emptyHandler.sendEmptyMessageDelayed(1, 1000);
                    // Only pull-down stays active while the list is empty. The next refresh in
                    // initRequestParams restores BOTH.
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    new HideViewHandler(this).sendEmptyMessageDelayed(1, 1000);
                } else {
                    // 获取到数据
                    loadingHandler.sendEmptyMessageDelayed(1, 1000);
                    loadingLayout.setVisibility(View.GONE);
                }
            } else {
                if (userCollections.result.size() > 0) {
                    adapter.addAll(userCollections.result);
                } else {
                    // 加载更多空返回
                    noMoreHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            // The server's hasNext is stored here and checked by the next load-more before any
            // offset change.
            hasNext = userCollections.hasNext;
        }
    }

    @Override
    public void initAdaper() {
        adapter = new MyTravelSecondAdapter(mContext);
    }

    @Override
    public boolean initRequestParams() {
        url = ApiPaths.myTravelsPath;
        paramMap = new HashMap<>();
        // 上拉加载更多
        if (loadMore) {
            // hasNext没有更多数据
            if (!hasNext) {
                // With no further page, only the no-more message is posted and start is left
                // unchanged.
                noMoreHandler.sendEmptyMessageDelayed(1, 1000);
                return true; // 不进行数据请求
            }
            // Example with limit 20: start goes from 0 to 20 for the second page.
            start += limit;
            // An empty adapter, as after onActivityResult clears it, makes a load-more fall back
            // to the first page.
            if (adapter.getCount() == 0) {
                start = 0;
            }
        } else {
            // 下拉刷新
            start = 0;
            // Restores pull-up loading, which an empty first page switched off.
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // 组装数据
        paramMap.put("start", "" + start);
        paramMap.put("limit", "" + limit);
        // The request is keyed on the signed-in user's nickname from the chat manager's user info.
        paramMap.put("authorName", "" + CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
        // Returning false lets the page request go ahead. The true return above is kept for the
        // no-more-data case.
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        // 默认显示内容界面
        showOnlyView(v_content);
        TextView titleView = ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
        titleView.setText("我的玩法");
        LFImageButton lfImageButton = ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left);
        lfImageButton.setOnClickListener(this);
        // 错误重试
        retryLoad = ViewUtils.findViewById(this, R.id.retry_load);
        retryLoad.setOnClickListener(this);
        // 添加头部
        View header = LayoutInflater.from(mContext).inflate(R.layout.my_travel_add_second_layout, null);
        LinearLayout addTravel = ViewUtils.findViewById(header, R.id.add_travel);
        addTravel.setOnClickListener(this);
        // ListView相关配置
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The header follows the pull-to-refresh frame at list position 0, so onItemClick subtracts
        // the header count before indexing the adapter.
        mPullToRefreshListView.getRefreshableView().addHeaderView(header);
        // header include loading
        loadingLayout = ViewUtils.findViewById(header, R.id.loading_layout);
        // The header's loading layout stays visible until a non-empty first page hides it in
        // httpSuccess.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    // 头部中的加载布局
    LinearLayout loadingLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 19 triggers the reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 19) {
            loadMore = false;
            // Emptying the adapter's backing list and setting loadMore to false makes
            // initRequestParams start again at offset 0.
            adapter.getLists().clear();
            adapter.notifyDataSetChanged();
            loadingLayout.setVisibility(View.VISIBLE);
            getListData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lfib_navigation_bar_left:
                onBackPressed();
                break;
            case R.id.retry_load:
                // The loading view replaces the failed state before the same request is sent
                // again.
                showOnlyView(v_loading);
                getListData();
                break;
            case R.id.add_travel:
                Intent intent = new Intent();
                intent.setClass(mContext, ImageGridActivity.class);
                // The image picker is started with a count of 50 and type 0, and no result is
                // awaited.
                intent.putExtra("count", 50);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        // The tapped position counts the ListView's header views, so the header count is
        // subtracted to get the adapter index.
        Travel travelItem = adapter.getItem(position - headerCount);

        // The resulting URI is the fixed deep link. The travel itself is identified by the
        // travelId extra below.
        String myTravelString = String.format("telnetor://travelinfo", travelItem.authorId);
        Intent travelIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(myTravelString));

        Logger.info("=====myTravelString===" + myTravelString);
        travelIntent.putExtra("travelId", travelItem.id);
        // The type extra is passed as the string "2", not as an int.
        travelIntent.putExtra("type", "2");
        startActivity(travelIntent);
    }

    /**
     * Builds one row per Travel from my_travel_item_layout. Rows are recycled, and a ViewHolder is
     * stored in the view's tag.
     */
    public class MyTravelSecondAdapter extends ListAdapter<Travel> {

        private LayoutInflater layoutInflater;
        Drawable drawable;

        public MyTravelSecondAdapter(Context context) {
            super(context);
            layoutInflater = LayoutInflater.from(MyTravelActivitySecond.this.mContext);
            // One placeholder drawable is loaded once and shared by every row.
            drawable = context.getResources().getDrawable(R.drawable.net_image_bg);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only new rows are inflated and get a holder. Recycled rows reuse the holder from
            // their tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.my_travel_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Travel travelItem = (Travel) getItem(position);
            setItemView(holder, travelItem);
            return convertView;
        }

        private void setItemView(ViewHolder holder, Travel travel) {
            // tag
            String tag = getTags(travel);
            // An empty tag string hides the subtitle, so a recycled row does not keep an old one.
            if (!TextUtils.isEmpty(tag)) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(tag);
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }

            // 标题
            if (travel.status == 1 && TextUtils.isEmpty(travel.title)) {
                holder.titleView.setText("待发布");
            } else {
                holder.titleView.setText(travel.title);
            }
            Logger.info("===========travelItem=============" + travel.title);
            // 图片
            if (!TextUtils.isEmpty(travel.image)) {
                // The placeholder is set before the async load, so a recycled row never shows the
                // previous row's image. The listener gets both the adapter and the holder.
                holder.coverView.setImageDrawable(drawable);
                ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(travel.image, BitmapUtils.ImageSize.S640), new AvatarImageListener(MyTravelSecondAdapter.this, holder));
            } else {
                holder.coverView.setImageDrawable(drawable);
            }

            // Statuses 1, 3, 4 and 5 show a label icon, and status 2 hides it. Any other value
            // hits no case, so labelView keeps the state it had.
            switch (travel.status) {
                case 1:
                    holder.labelView.setVisibility(View.VISIBLE);
                    holder.labelView.setImageResource(R.drawable.label_unpublised_icon);
                    break;
                case 2:
                    holder.labelView.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.labelView.setVisibility(View.VISIBLE);
                    holder.labelView.setImageResource(R.drawable.label_confirm_icon);
                    break;
                case 4:
                    holder.labelView.setVisibility(View.VISIBLE);
                    holder.labelView.setImageResource(R.drawable.label_saved_icon);
                    break;
                case 5:
                    holder.labelView.setVisibility(View.VISIBLE);
                    holder.labelView.setImageResource(R.drawable.label_saved_icon);
                    break;
            }
        }

        /**
         * Example: city "Hangzhou" with tags [a, b] gives "Hangzhou • a • b". City "Hangzhou" with
         * no tags first gives "Hangzhou • ", which the trim below turns into "Hangzhou".
         */
        public String getTags(Travel travel) {
            StringBuilder builder = new StringBuilder();
            if (travel.city != null) {
                builder.append(travel.city + " • ");
            }
            if (travel.tags != null && travel.tags.size() > 0) {
                for (int i = 0; i < travel.tags.size(); i++) {
                    builder.append(travel.tags.get(i));
                    if (i < travel.tags.size() - 1) {
                        builder.append(" • ");
                    }
                }
            }
            String tagStr = builder.toString();
            // The separator " • " is 3 characters long, so a trailing one is cut off here.
            if (tagStr.endsWith(" • ")) {
                tagStr = tagStr.substring(0, tagStr.length() - 3);
            }
            return tagStr;
        }

        /**
         * Caches the four child views of a row, so getView does no view lookups on recycled rows.
         */
        class ViewHolder {
            // 封面图
            ImageView coverView;
            // 标题
            TextView titleView;
            // subtitle
            TextView subtitleView;
            // 草稿及状态
            ImageView labelView;

            public ViewHolder(View view) {
                titleView = ViewUtils.findViewById(view, R.id.travel_title);
                subtitleView = ViewUtils.findViewById(view, R.id.travel_subtitle);
                coverView = ViewUtils.findViewById(view, R.id.travel_cover);
                labelView = ViewUtils.findViewById(view, R.id.travel_label);
                // The cover height is screen width × 0.59305555. For a width of 1080 px this gives
                // 640.5, which the cast makes 640 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555f));
                coverView.setLayoutParams(params);
            }
        }

    }
}
