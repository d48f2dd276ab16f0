/*
 * Activity that lists goods search results for a keyword, fetching pages from /search/product.html
 * by start and limit and showing a header of recommended keyword tags. initRequestParams builds
 * each request from the keyword, the stored location and the paging offset. httpSuccess replaces
 * or extends the adapter and updates hasNext, while httpError undoes the offset advance of a
 * failed next page. The keyword can come from the launch parameter, a header tag tap, or the
 * search screen started with request code 24; both of the later two reset to a first-page load.
 * Tapping a row opens the item's url in the web screen.
 */
package com.telnetor.android.biz.goods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.goods.bean.GoodsSearchItemBean;
import com.telnetor.android.biz.goods.bean.GoodsSearchModelBean;
import com.telnetor.android.biz.goods.bean.GoodsSearchRecordModuleBean;
import com.telnetor.android.biz.goods.bean.GoodsSearchTagModelBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ListAdapter;
import com.telnetor.android.widget.MutipleLabelLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

public class GoodsResuleListActivity extends BaseListActivity<GoodsSearchItemBean> {
    /**
     * Messages 2 and 3 are posted to this handler with delays from the paging, success and error
     * paths.
     */
    Handler handler = new ResultListHandler(this);
    String keyword;
    String cityId;
    /**
     * Inflated once in initView and re-attached to the list on each response that carries data.
     */
    private View headerView;
    EditText searchInput;

    private void showRecommendHeader(GoodsSearchTagModelBean recommendKeys, GoodsSearchRecordModuleBean resultBean) {
        // Detaching first keeps repeated loads from stacking the header more than once; it is
        // added back below only when tag data came back.
        mPullToRefreshListView.getRefreshableView().removeHeaderView(headerView);
        if (recommendKeys == null) {
            mPullToRefreshListView.getRefreshableView().removeHeaderView(headerView);
        } else {

            // The header is added as not selectable, but it still counts toward list positions,
            // which onItemClick corrects for.
            mPullToRefreshListView.getRefreshableView().addHeaderView(headerView, null, false);
            TextView recommendText = ViewUtils.findViewById(headerView, R.id.recommend_title);
            recommendText.setText(recommendKeys.title);
            TextView keywordTitle = ViewUtils.findViewById(headerView, R.id.recommend_list_title);
            Logger.info("====resultBean.title===" + (resultBean != null ? resultBean.title : null));
            if (resultBean != null && !TextUtils.isEmpty(resultBean.title)) {
                keywordTitle.setText(resultBean.title);
            }

            // Tag row width is the raw screen width less margin_size on each side, passed to
            // keywordsLayout to lay out the tags.
            int width = ViewUtils.getRawScreenWidth(this) - (int) getResources().getDimension(R.dimen.margin_size) * 2;

            MutipleLabelLayout keywordsLayout = ViewUtils.findViewById(headerView, R.id.keywords_layout);
            // Old tags are cleared even when the new tag list is empty, so tags from a previous
            // keyword do not remain.
            keywordsLayout.removeAllViews();
            if (recommendKeys.result != null && recommendKeys.result.size() > 0) {
                Logger.info("======recommendKeys.result=====" + recommendKeys.result);
                // Tag taps are handled in clickView under R.id.tag_button, which reads a DescBean
                // from the tapped view's tag.
                keywordsLayout.setClickListener(this);
                keywordsLayout.setWidth(width);
                keywordsLayout.setResults(recommendKeys.result);
                keywordsLayout.layoutResults();
            }
        }
    }


    @Override
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.retry_load:
                // A retry reloads from the first page.
                isfirstload = true;
                getListData();
                break;
            case R.id.input:
                // The input field is not editable here; tapping it opens the search screen with
                // the current keyword and expects a new keyword back under request code 24.
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_goods"));
                intent2.putExtra("keyword", keyword);
                intent2.putExtra("type", "result");
                startActivityForResult(intent2, 24);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tag_button:
                DescBean recommendKeys = (DescBean) v.getTag();
                Logger.info("======tag===" + recommendKeys);

                if (recommendKeys != null) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("keyword", recommendKeys.value);
                    // Only a tag whose field is "keyword" replaces the keyword and input text;
                    // other tags reload with the existing keyword.
                    if (TextUtils.equals(recommendKeys.field,"keyword")) {
                        keyword = recommendKeys.value;
                        searchInput.setText(keyword);
                    }

                    // Resetting isfirstload and loadMore makes initRequestParams start again from
                    // offset 0 and replace the list.
                    isfirstload = true;
                    loadMore = false;
                    getListData();
                }
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.goods_serach_result_list_layout;
    }

    @Override
    protected void httpError(VolleyError error) {
        super.httpError(error);
        mPullToRefreshListView.onRefreshComplete();
        // With no items shown, message 3 is posted after 2 seconds; otherwise a failed next page
        // undoes the start advance from initRequestParams, so the same page is requested again.
        if (adapter.getCount() == 0) {
            handler.sendEmptyMessageDelayed(3, 2000);
        } else if (loadMore) {
            start -= limit;
        }

        volleyRequest = null;
    }

    @Override
    protected void httpSuccess(String response) {
        super.httpSuccess(response);
        // Parsed into ResponseEntity<GoodsSearchModelBean> using the type from
        // GoodsSearchModelType.
        ResponseEntity<GoodsSearchModelBean> models = gson.fromJson(response, new GoodsSearchModelType(this).getType());
        showOnlyView(v_content);
        mPullToRefreshListView.onRefreshComplete();
        // A null parse result takes the success branch with no data; any code other than 200 shows
        // the server message instead.
        if (models == null || models.code == 200) {

            GoodsSearchModelBean resultBean = models != null ? models.data : null;
            if (resultBean != null) {
                if (resultBean.recordModule != null) {
                    // A first page replaces the list; a later page appends, and an empty later
                    // page posts message 2 after 1.5 seconds.
                    if (!loadMore) {
                        adapter.clear();
                        adapter.setItems(resultBean.recordModule.recordList);
                    } else {
                        adapter.addAll(resultBean.recordModule.recordList);
                        if (resultBean.recordModule.recordList != null && resultBean.recordModule.recordList.size() == 0) {
                            handler.sendEmptyMessageDelayed(2, 1500);
                        }

                    }
                    hasNext = resultBean.recordModule.hasNext;
                }
                // The header is rebuilt on every response with data, later pages included.
                showRecommendHeader(resultBean.tagModule, resultBean.recordModule);
            }
        } else {

            ViewUtils.showToast(mContext, models.message + "");
            // The failure view replaces the list only when no items are already shown.
            if (adapter.getCount() == 0) {
                showOnlyView(v_loadfailed);
            }
        }

    }


    @Override
    public void initAdaper() {
        adapter = new GoodsSearchAdapter(mContext);

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Returns true only on the no-next-page path, where it posts message 2 after 1 second and puts
     * no parameters; every other path returns false.
     */
    @Override
    public boolean initRequestParams(){
        boolean flag=false;
        this.url = "/search/product.html";

        paramMap = new HashMap<>();
        if (loadMore) {
            if (!hasNext) {
                handler.sendEmptyMessageDelayed(2, 1000);
                return true;
            }
            // Example: with limit 10, start goes 0, 10, 20 on successive pages; an empty adapter
            // forces start back to 0.
            start = start + limit;
            if (adapter.getCount() == 0) {
                start = 0;
            }

        } else {
            // A fresh load starts from the first page and re-enables pulling from both ends.
            start = 0;
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        paramMap.put("category", "product");
        paramMap.put("keyword", keyword);
        // Location is read from stored lng and lat strings, with "121" and "31" used when nothing
        // is stored.
        paramMap.put("usrLng", PreferenceStore.getInstance(mContext).getString("lng", "121") + "");
        paramMap.put("usrLat", PreferenceStore.getInstance(mContext).getString("lat", "31") + "");

        paramMap.put("start", start + "");
        paramMap.put("limit", limit + "");

        Logger.info("=========keyword=========" + keyword);

        return flag;
    }


    @Override
    public void initView() {
        super.initView();
        keyword = getStringParameter("keyword");
        Logger.info("=========keyword=========" + keyword);
        Logger.info("=========cityId=========" + cityId);
        LFImageButton backBtn = ViewUtils.findViewById(this, R.id.back);
        backBtn.setOnClickListener(this);
        // Inflated without a parent; it is attached to the list only in showRecommendHeader.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.search_result_header_layout, null);
        searchInput = ViewUtils.findViewById(this, R.id.input);
        // Not focusable, so a tap reaches clickView and opens the search screen rather than a
        // keyboard.
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(this);
        searchInput.setText(keyword);

        // The empty-result text lives in the header view.
        TextView emptyText = ViewUtils.findViewById(headerView, R.id.empty_text);
        emptyText.setText("没有找到合适的结果");

        retryLoad = (Button) ViewUtils.findViewById(this, R.id.retry_load);
        if (retryLoad != null) {
            retryLoad.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 24 takes the returned keyword and reloads from the first
        // page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 24:
                    keyword = data.getStringExtra("keyword");
                    searchInput.setText(keyword);
                    isfirstload = true;
                    loadMore = false;
                    getListData();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so the header count is subtracted to index the
        // adapter; e.g. with one header, position 1 is item 0.
        int location = position - mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        // The item's url and productName are passed as extras to the app's web scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
        GoodsSearchItemBean searchItemBean = adapter.getItem(location);
        String url = searchItemBean.url;
        String title = searchItemBean.productName;
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);

    }

    /**
     * Row adapter for search items that reuses inflated rows through an ItemViewHolder kept in
     * each view's tag.
     */
    class GoodsSearchAdapter extends ListAdapter<GoodsSearchItemBean> {

        private LayoutInflater layoutInflater;

        private GoodsSearchAdapter(Context context) {
            super(context);
            LayoutInflater layoutInflater = this.layoutInflater;
            this.layoutInflater = LayoutInflater.from(GoodsResuleListActivity.this.mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder;
            // A new row is inflated only when none is recycled; a recycled row gives back its
            // holder from the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.nice_second_goods_list_item_layout, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder)convertView.getTag();
            }

            GoodsSearchItemBean item = getItem(position);
            setItemView(holder, item);
            return convertView;
        }

        /**
         * Holds the views of one row so they are looked up once per inflated row.
         */
        class ItemViewHolder {
            TextView typeLabel;
            TextView subtitleText;
            TextView titleText;
            ImageView saleIcon;
            TextView priceText;
            TextView priceBubble;
            TextView salesCountText;
            ImageView goodsImage;
            View listDivider;
            View bottomDivider;

            public ItemViewHolder(View itemView) {
                typeLabel = ViewUtils.findViewById(itemView, R.id.nice_type);
                subtitleText = ViewUtils.findViewById(itemView, R.id.nice_text);
                titleText = ViewUtils.findViewById(itemView, R.id.nice_title);
                saleIcon = ViewUtils.findViewById(itemView, R.id.nice_text_sale);
                priceText = ViewUtils.findViewById(itemView, R.id.nice_now_price);
                priceBubble = ViewUtils.findViewById(itemView, R.id.nice_price_bubble);
                salesCountText = ViewUtils.findViewById(itemView, R.id.nice_count);
                goodsImage = ViewUtils.findViewById(itemView, R.id.nice_good_image);
                listDivider = ViewUtils.findViewById(itemView, R.id.nice_list_divider);
                bottomDivider = ViewUtils.findViewById(itemView, R.id.divider);
            }

        }

        public void setItemView(ItemViewHolder holder, GoodsSearchItemBean model) {
            // The placeholder is set first so a recycled row starts from it rather than from the
            // previous item's picture.
            holder.goodsImage.setImageResource(R.drawable.default_image_list_bg);
            if (!TextUtils.isEmpty(model.imageUrl)) {
                Logger.info("===goodsSearchItemBean.imageUrl====" + model.imageUrl);
                // The URL gets the C300 size suffix from BitmapUtils, and ThumbnailListener
                // receives the holder to set the loaded image.
                ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(model.imageUrl, BitmapUtils.ImageSize.C300), new ThumbnailListener(this, holder));
            }
            holder.titleText.setText(model.title.name);

            holder.subtitleText.setText(model.productName);
            // status 0 hides the sale icon; any other value shows it.
            if (model.status == 0) {
                holder.saleIcon.setVisibility(View.GONE);
            } else {
                holder.saleIcon.setVisibility(View.VISIBLE);
            }

            // Only the first promo label is shown, and only when it is non-empty.
            if (model.promoLabels != null && model.promoLabels.size() > 0 && !TextUtils.isEmpty(model.promoLabels.get(0))) {
                holder.priceBubble.setVisibility(View.VISIBLE);
                holder.priceBubble.setText(model.promoLabels.get(0));
            } else {
                holder.priceBubble.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(model.itemLabel)) {
                holder.typeLabel.setVisibility(View.VISIBLE);
                // The label text picks the background drawable through getTypeIcon.
                holder.typeLabel.setBackgroundResource(getTypeIcon(model.itemLabel + ""));
            } else {
                holder.typeLabel.setVisibility(View.GONE);
            }


            holder.priceText.setText(model.price);
            // A sales count of zero hides the text; otherwise it reads, e.g., 已售12.
            if (model.currentSales != 0) {
                holder.salesCountText.setVisibility(View.VISIBLE);
                holder.salesCountText.setText("已售" + model.currentSales);
            } else {
                holder.salesCountText.setVisibility(View.GONE);
            }
            holder.bottomDivider.setVisibility(View.VISIBLE);

        }

        private int getTypeIcon(String itemType) {
            // Labels other than the three listed fall back to trade_tag_zy, the same drawable as
            // 自营.
            int icon = R.drawable.trade_tag_zy;

            switch (itemType) {
                case "自营":
                    icon = R.drawable.trade_tag_zy;
                    break;
                case "预定":
                    icon = R.drawable.yuding_icon;
                    break;
                case "众筹":
                    icon = R.drawable.zhongchou_icon;
                    break;
            }
            return icon;
        }
    }
}
