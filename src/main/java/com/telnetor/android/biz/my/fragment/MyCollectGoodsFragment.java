/*
 * Shows the user's collected goods as a paged, pull-to-refresh list. hasNoMoreData starts each
 * load: it picks the offset in currentPage, switches the refresh layout's indicator and queues a
 * CollectGoodsRequest to the favorites path. httpSuccess then parses the reply, records hasNext,
 * replaces or appends items and sends message 0 to the handler made in initViews. Both methods
 * read isLoadingMore to choose between refresh and load-more, so it has to be set before
 * hasNoMoreData runs. GoodsListAdapter draws the rows through a cached view holder.
 */
package com.telnetor.android.biz.my.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListFragment;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.GoodsBean;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;
import com.telnetor.android.widget.SwipeRefreshLayout;

import java.lang.reflect.Type;
import java.util.List;

public class MyCollectGoodsFragment extends BaseListFragment<GoodsBean> {
	LinearLayout            listContainer;
	protected List            items;
	protected Request         goodsRequest;
	protected SwipeRefreshLayout refreshLayout;
	protected boolean isLoadingMore;
	protected boolean hasMore;
	/**
	 * An item offset, not a page number: it steps by pageSize, so with the default of 10
	 * successive loads ask for 0, 10, 20.
	 */
	protected int currentPage;
	protected int pageSize = 10;
	protected Handler handler;
	protected GoodsListAdapter goodsAdapter;
	protected Response.Listener<String> responseListener;

	@Override
	protected int getLayout() {
		return R.layout.nice_listview_layout;
	}

	@Override
	protected void initViews(View v) {
		Logger.info("========================goodsfragment=================");
		// The handler gets a back-reference to this fragment before it is stored, so messages sent
		// from httpSuccess are handled with the fragment at hand.
		CollectGoodsHandler goodsHandler = new CollectGoodsHandler();
		goodsHandler.fragment = this;
		handler = goodsHandler;
		showOnlyView(failedView);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void httpSuccess(String response) {
		super.httpSuccess(response);
		// The type token tells gson to build entity.data as UserCollections, and the cast below
		// depends on that.
		Type type = new CollectGoodsTypeToken(this).getType();
		ResponseEntity entity = gson.fromJson(response, type);
		// When the code is not 200 the server message is toasted and nothing else changes: items,
		// hasMore, the refresh mode and goodsRequest keep their values.
		if (entity != null && entity.code != 200) {
			ViewUtils.showToast(activity, "" + entity.message);
			return;
		}
		UserCollections data = (UserCollections) entity.data;
		hasMore = data.hasNext;
		// A refresh (offset 0) empties the adapter's list before the new page replaces items.
		if (currentPage == 0) {
			goodsAdapter.getLists().clear();
		}
		// While more pages exist both pull directions stay enabled; on the last page only
		// pull-from-start is left.
		if (hasMore) {
			refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.BOTH);
		}
		else {
			refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_START);
		}
		// Load-more appends each result to the current items; a refresh takes the data.result list
		// itself as the new items.
		if (isLoadingMore) {
			for(Object item : data.result) {
				items.add(item);
			}
		}
		else {
			items = data.result;
		}
		// The list update is handed to the handler as message 0, and goodsRequest is then cleared.
		handler.sendEmptyMessage(0);
		goodsRequest = null;
	}

	@Override
	protected void httpError(VolleyError error) {

	}

	@Override
	public void clickView(View v) {
	}

	@Override
	public boolean hasNoMoreData() {
		// Returns true only on load-more with hasMore false: the loading state is stopped, a toast
		// is shown, the mode drops to pull-from-start and no request is sent.
		if (isLoadingMore) {
			if (!hasMore) {
				refreshLayout.setLoading(false);
				ViewUtils.showToast(activity, "没有更多体验");
				refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_START);
				return true;
			}
			// For example, offset 10 with pageSize 10 becomes 20; a refresh instead resets the
			// offset to 0.
			currentPage += pageSize;
		} else {
			currentPage = 0;
		}
		// Exactly one indicator turns on: the refreshing spinner for a refresh, the loading state
		// for load-more.
		refreshLayout.setRefreshing(!isLoadingMore);
		refreshLayout.setLoading(isLoadingMore);
		String url = String.format("%s%s",ApiPaths.baseUrl, ApiPaths.myFavoritesPath);
		// The request receives this fragment along with both listeners; it is added to the queue
		// and the queue is started.
		goodsRequest = new CollectGoodsRequest(this,Request.Method.POST, url, responseListener, errListener);
		requestQueue.add(goodsRequest);
		requestQueue.start();
		return false;
	}

	@Override
	public void initAdapter() {
		goodsAdapter = new GoodsListAdapter(activity);
		goodsAdapter.setItems(items);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	class GoodsListAdapter extends ListAdapter<GoodsBean> {
		private LayoutInflater layoutInflater;

		private GoodsListAdapter(Context context) {
			super(context);
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsViewHolder goodsViewHolder;
			if (convertView == null) {
				// A row is inflated once without a parent and its holder is stored in the tag, so
				// recycled rows reuse the holder and skip the view lookups.
				convertView = layoutInflater.inflate(R.layout.my_collect_item_layout, null);
				goodsViewHolder = new GoodsViewHolder(convertView);
				convertView.setTag(goodsViewHolder);
			} else {
				goodsViewHolder = (GoodsViewHolder) convertView.getTag();
			}
			GoodsBean goodsBean = (GoodsBean) getItem(position);
			setItemView(goodsViewHolder, goodsBean, position);
			return convertView;
		}

		private void setItemView(GoodsViewHolder goodsViewHolder, GoodsBean goodsBean, int position) {

		}

		/**
		 * Caches the child views of my_collect_item_layout; each cast in the constructor must
		 * match the view type declared in that layout, or a ClassCastException is thrown.
		 */
		private class GoodsViewHolder {
			View divider;
			LinearLayout priceLayout;
			RelativeLayout titleLayout;
			TextView priceBubble;
			TextView nowPrice;
			TextView typeText;
			TextView titleText;
			TextView descText;

			TextView countText;
			ImageView adsImage;
			ImageView goodImage;
			LinearLayout adsLayout;
			LinearLayout goodsLayout;

			public GoodsViewHolder(View convertView) {
				adsLayout=(LinearLayout) ViewUtils.findViewById(convertView, R.id.nice_second_ads_list_item_linearLayout);
				goodsLayout=(LinearLayout) ViewUtils.findViewById(convertView, R.id.nice_second_goods_list_item_linearLayout);
				priceLayout = (LinearLayout) ViewUtils.findViewById(convertView, R.id.nice_price_layout);
				titleLayout = (RelativeLayout) ViewUtils.findViewById(convertView, R.id.nic_good_title_layout);
				nowPrice = (TextView) ViewUtils.findViewById(convertView, R.id.nice_now_price);
				priceBubble = (TextView) ViewUtils.findViewById(convertView, R.id.nice_price_bubble);
				typeText = (TextView) ViewUtils.findViewById(convertView, R.id.nice_type);
				titleText=(TextView) ViewUtils.findViewById(convertView, R.id.nice_title);
				descText=(TextView) ViewUtils.findViewById(convertView, R.id.nice_text);
				countText=(TextView) ViewUtils.findViewById(convertView, R.id.nice_count);
				adsImage=(ImageView) ViewUtils.findViewById(convertView, R.id.nice_ads_image);
				goodImage=(ImageView) ViewUtils.findViewById(convertView, R.id.nice_good_image);
				divider=ViewUtils.findViewById(convertView, R.id.nice_list_divider);
			}
		}
	}
}
