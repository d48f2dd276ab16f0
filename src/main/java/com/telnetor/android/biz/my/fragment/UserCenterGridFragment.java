/*
 * Shows a user's liked places as a paged list, two places per row, under a blank header of fixed
 * height inside a pull-to-refresh list. initViews reads the newInstance arguments, adds the header
 * and places the loading, failed and no-data views. Before each request, hasNoMoreData sets the
 * paging parameters and the endpoint. httpSuccess parses the reply and either replaces or appends
 * the adapter items, while httpError shows the failed view. onHeaderOffset moves the list with an
 * external header offset and re-runs adjustBottomLayout so the state views follow. Clicking either
 * cell of a row opens a travel-info URI built from that row's item.
 */
package com.telnetor.android.biz.my.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.biz.bean.ShopComment;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UserCenterGridFragment extends AbstractScrollFragment implements OnScrollListener {

	private ListView listView;
	/**
	 * Tab index taken from the arguments: 0 picks the "no published" empty text, any other value
	 * picks the other text, and it is passed along with every forwarded scroll event.
	 */
	private int position;
	private View headerView;
	/**
	 * Height in pixels given to the blank list header; adjustBottomLayout subtracts it when it
	 * places the state views.
	 */
	private int headerHeight;
	private Button retryButton;
	/**
	 * When empty or null, hasNoMoreData leaves the userId parameter out of the request.
	 */
	private String userId;

	/**
	 * The bundle keys must match the ones initViews reads back, or those reads fall back to 0 or
	 * null.
	 */
	public static UserCenterGridFragment newInstance(int position, int height, String userId) {
		UserCenterGridFragment fragment = new UserCenterGridFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putInt("height", height);
		bundle.putString("userId", userId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 动态调整底部布局
	 * @param y 头部视图的Y值
	 **/
	private void adjustBottomLayout(int y) {
		// Wrap-content width and height, anchored to the bottom; one params object is shared by
		// all three state views.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		int rawScreenHeight = ViewUtils.getRawScreenHeight(activity);
		// Half of the space left below the header becomes the bottom margin. For example, with a
		// screen of 1920, a margin_size of 20, headerHeight 600 and y 0: 1920 - 40 - 600 = 1280,
		// halved to 640, which raises the views into the middle of that space.
		int bottom = rawScreenHeight -
				getResources().getDimensionPixelSize(R.dimen.margin_size) * 2 -
				(headerHeight + y);
		bottom /= 2;
		Logger.info("===bottom====" + bottom);
		params.setMargins(0, 0, 0, bottom);
		params.gravity = Gravity.BOTTOM;
		loadingView.setLayoutParams(params);
		failedView.setLayoutParams(params);
		if (noDataView != null) {
			noDataView.setLayoutParams(params);
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.listview_common_layout;
	}

	@Override
	public void onHeaderOffset(int y){
		// Keeps the same first visible row but puts its top at y pixels, so the header and the
		// list move together with the offset.
		listView.setSelectionFromTop(listView.getFirstVisiblePosition(), y);
		adjustBottomLayout(y);
	}

	@Override
	protected void initViews(View view) {
		position = getArguments().getInt("position");
		headerHeight = getArguments().getInt("height");
		userId = getArguments().getString("userId");
		// Page size: hasNoMoreData sends it as the limit parameter and moves start forward by it
		// for each further page.
		limit = 12;
		super.initViews(view);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// The inner ListView of the pull-to-refresh wrapper; the header and the scroll listener
		// are attached to it directly.
		listView = (ListView) mPullToRefreshListView.getRefreshableView();
		headerView = inflater.inflate(R.layout.user_center_view_header_layout, null, false);
		// The blank header takes the height from the arguments so the first row starts below that
		// space.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
		headerView.setLayoutParams(param);
		listView.setOnScrollListener(this);
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);
		mPullToRefreshListView.setAdapter(adapter);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0,  getResources().getDimensionPixelOffset(R.dimen.margin_size_bottom));
		params.gravity = Gravity.BOTTOM;
		loadingView.setLayoutParams(params);
		failedView.setLayoutParams(params);
		if (noDataView != null) {
			noDataView.setLayoutParams(params);
		}
		// The empty-data text depends on which tab this fragment shows.
		if (txtNodata != null) {
			if (position == 0) {
				txtNodata.setText("Ta还没有发布玩法");
			} else {
				txtNodata.setText("Ta还没有想法的地方");
			}
		}
		retryButton = (Button) ViewUtils.findViewById(view, R.id.retry_load);
		retryButton.setOnClickListener(this);
		// Only a pull at the bottom is allowed, which triggers loading the next page.
		mPullToRefreshListView.setMode(Mode.PULL_FROM_END);
		// Replaces the fixed bottom margin set above with the value computed from the header
		// height at offset 0.
		adjustBottomLayout(0);
	}

	@Override
	protected void httpError(VolleyError error) {
		super.httpError(error);
		// Shows only the failed view; its retry button sends the request again through clickView.
		showOnlyView(failedView);
		adjustBottomLayout(0);
	}

	@Override
	protected void httpSuccess(String response) {
		super.httpSuccess(response);
		Logger.info("=====response===" + response);
		// A TypeToken keeps the generic ResponseEntity<UserCollections> type that erasure would
		// otherwise lose, so gson can fill data.data.
		Type type = new CommentsTypeToken(this).getType();
		ResponseEntity<UserCollections> data = gson.fromJson(response, type);
		// The content view is shown and the pull is ended before the code is checked, so a null or
		// non-200 reply leaves the current items in place.
		showOnlyView(contentView);
		adjustBottomLayout(0);
		mPullToRefreshListView.onRefreshComplete();
		if (data == null || data.code != 200) {
			return;
		}
		UserCollections obj = data.data;
		if (obj != null) {
			if (obj.result != null && !obj.result.isEmpty()) {
				// A refresh or first load replaces the items; a load-more appends them after the
				// existing ones.
				if(!loadMore){
					if(obj.result.isEmpty()){
						adapter.clear();
					}else{
						if(obj.result.size() == 0) mPullToRefreshListView.setMode(Mode.DISABLED);
						adapter.setItems(obj.result);
					}
				}else{
					adapter.addAll(obj.result);
					if(obj.result.size() == 0) uiHandler.sendEmptyMessageDelayed(1, 0);
				}
			}
			// Stored so the next load-more call to hasNoMoreData can decide whether to request
			// another page.
			hasNext = obj.hasNext;
		}
	}

	@Override
	public void clickView(View v) {
		switch (v.getId()) {
		case R.id.retry_load:
			// The first-load flag is set before getListData so the retry runs as a fresh first
			// load.
			isfirstload = true;
			getListData();
			break;
		case R.id.shop_comment_item_travel_layout:
			String shopId = (String) v.getTag();
			if (!TextUtils.isEmpty(shopId)) {
				try {
					trackEvent("report_shopinfo");
					// The shop id is URL-encoded into the query of a custom-scheme URI. UTF-8 is
					// always supported, so the catch is only there to satisfy the checked
					// exception.
					shopId = String.format("telnetor://shopinfo?shopid=%s", URLEncoder.encode(shopId, "utf-8"));
					startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse(shopId)));
				} catch (final UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.user_center_like_item1:
		case R.id.user_center_like_item2:
			// setItemView tags each cell with its ShopComment, so the cell clicked gives its own
			// item.
			ShopComment shopComment = (ShopComment)v.getTag();
			if(shopComment != null){
				String url = "telnetor://travelinfo";
				// The intent carries only the data URI and two extras, placeId and travelId, for
				// the receiver to read.
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				intent.putExtra("placeId", shopComment.placeId);
				intent.putExtra("travelId", shopComment.travelId);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}


	@Override
	public boolean hasNoMoreData() {
		// Runs before each request. It returns true only for a load-more when the server reported
		// no next page; otherwise it sets start and builds paramMap and url for the request.
		boolean result;
		if(loadMore){
			if(!hasNext){
				// On the last page no request starts. Message 1 makes the handler end paging after
				// 1.5 s.
				uiHandler.sendEmptyMessageDelayed(1, 1500);
				// This early return leaves paramMap and url as they were from the last request.
				return true;
			}else{
				// Moves forward one page each time: with limit 12, start goes 0, then 12, then 24.
				start += limit;
				result = false;
			}
		}else{
			// A refresh starts again from the first page and turns bottom pulls back on, since
			// they may have been switched off.
			start = 0;
			result = false;
			mPullToRefreshListView.setMode(Mode.PULL_FROM_END);
		}
		paramMap = new HashMap<String, String>();
		paramMap.put("start", start + "");
		paramMap.put("limit", limit + "");
		url = ApiPaths.userLikesPath;
		if(!TextUtils.isEmpty(userId)) paramMap.put("userId", userId);
		return result;
	}

	@Override
	public void initAdapter() {
		adapter = new ShopCommentsAdapter(activity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Adds this fragment's position so a shared listener can tell which tab scrolled.
		if(listener != null){
			listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
		}
	}

	ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Ends the pull, tells there is no more data and stops paging.
	 */
	Handler uiHandler = new CommentsNoMoreHandler(this);
	class NetworkImageAdapter extends BaseAdapter {
		class ImageHolder{
			ImageView image;
			LinearLayout imageLayout;

			public ImageHolder(View view){
				int width = (ViewUtils.getRawScreenWidth((Activity) context) -
						(int) context.getResources().getDimension(R.dimen.margin_size) * 2 -
						(int) context.getResources().getDimension(R.dimen.travel_image_spacing) * 4) / 5;

				image = (ImageView) ViewUtils.findViewById(view, R.id.grid_image);
				imageLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.grid_image_layout);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, width);
				imageLayout.setLayoutParams(p);
			}
		}
		private List<String> urls;
		private Context context;

		public NetworkImageAdapter(List<String> urls, Context context){
			if(urls == null){
				this.urls = Collections.emptyList();
			}else{
				this.urls = urls;
			}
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
		public View getView(int position, View view, ViewGroup parent) {
			ImageHolder holder;
			if(view == null){
				view = LayoutInflater.from(context).inflate(R.layout.grid_item_image_layout, parent, false);
				holder = new ImageHolder(view);
				view.setTag(holder);
			}else{
				holder = (ImageHolder) view.getTag();
			}
			setItemView(getItem(position), holder);
			return view;
		}

		private void setItemView(String url, final ImageHolder holder){
			holder.image.setBackgroundResource(R.drawable.default_image_small_bg);
			ImageLoaderManager.getInstance().getImageLoader().get(url, new ImageListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if(Logger.isDebugEnabled()){
						Toast.makeText(context, "图片加载失败！", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					Bitmap bitmap = response.getBitmap();
					if(bitmap != null){
						holder.image.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

	/**
	 * Packs the flat list of ShopComment items into rows of two cells; super.getCount() is the
	 * item count and getCount() is the row count.
	 */
	class ShopCommentsAdapter extends ListAdapter<ShopComment>{
		public ShopCommentsAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			// Rows = ceil(items / 2): 5 items give 3 rows, 4 give 2, and 0 gives 0.
			int size = (int) Math.ceil(((super.getCount() + 0.0f)/2));
			Logger.info("===count=====" + size);
			Logger.info("===super.getCount()=====" + super.getCount());
			return size;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			CommentHolder holder;
			if(view == null){
				view = LayoutInflater.from(getContext())
						.inflate(R.layout.user_center_like_item_layout, null);
				holder = new CommentHolder(view);
				view.setTag(holder);
			}else{
				holder = (CommentHolder) view.getTag();
			}
			ShopComment comment = null;
			ShopComment nextComment = null;
			// Row p shows items 2p and 2p+1. With 5 items, row 2 takes item 4, and index 5 fails
			// the bound, so nextComment stays null.
			if(position * 2 <= super.getCount() - 1){
				comment = (ShopComment) getItem(position * 2);
			}
			if(position * 2 + 1 <= super.getCount() - 1){
				nextComment = (ShopComment) getItem(position * 2 + 1);
			}
			Logger.info("========position==" + position);
			Logger.info("===comment====" + comment);
			Logger.info("===nextComment====" + nextComment);
			setItemView(comment, nextComment, holder);
			return view;
		}

		/**
		 * Rows are recycled, so each cell's visibility, tag, listener and badge are set again for
		 * every bind.
		 */
		private void setItemView(ShopComment comment, ShopComment nextComment, final CommentHolder viewHolder){
			if(comment != null){
				viewHolder.likeItem1.setVisibility(View.VISIBLE);
				viewHolder.likeItem1.setTag(comment);
				viewHolder.likeItem1.setOnClickListener(UserCenterGridFragment.this);
				// The image URL is stored as the tag before the load starts; the async response is
				// then applied only if the tag still matches, so a recycled row does not get a
				// stale bitmap.
				viewHolder.image1.setTag(comment.image);
				if (!TextUtils.isEmpty(comment.image)) {
					// A placeholder is shown until the bitmap arrives.
					viewHolder.image1.setImageResource(R.drawable.net_image_bg);
					ImageLoaderManager.getInstance().getImageLoader().get(comment.image, new ImageListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}

						@Override
						public void onResponse(ImageContainer response, boolean isImmediate) {
							Bitmap bitmap = response.getBitmap();
							if(bitmap != null && response.getRequestUrl().equals(viewHolder.image1.getTag())){
								viewHolder.image1.setImageBitmap(bitmap);
							}
						}
					});
				}
				if(!TextUtils.isEmpty(comment.shopName)){
					viewHolder.title1.setText(comment.shopName);
				}
				// star is scaled down by 10, so a star of 45 gives a rating of 4.5.
				viewHolder.ratingBar1.setRating(comment.star/10f);
				viewHolder.author1.setText("by " + comment.authorName);

				// An authorTitleLevel of 1 shows a badge to the right of the author text; any
				// other level clears it, so a recycled row keeps no old badge.
				if(comment.authorTitleLevel == 1){
					//显示达人
					Drawable drawable = UserCenterGridFragment.this.getResources().getDrawable(R.drawable.experience_desiger_s_icon);
					// setCompoundDrawables draws using the drawable's bounds, so the bounds are
					// set first to its minimum size.
					drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					viewHolder.author1.setCompoundDrawables(null, null, drawable, null);
					viewHolder.author1.setCompoundDrawablePadding(UserCenterGridFragment.this.getResources()
							.getDimensionPixelOffset(R.dimen.margin_size_3));
				}else{
					viewHolder.author1.setCompoundDrawables(null, null, null, null);
				}
			}else{
				// INVISIBLE rather than GONE keeps the empty cell's space, so a lone last item
				// stays in the left column at normal width.
				viewHolder.likeItem1.setVisibility(View.INVISIBLE);
			}
			// The second cell repeats the same binding for item 2p+1, checking against its own
			// image tag.
			if(nextComment != null){
				viewHolder.likeItem2.setVisibility(View.VISIBLE);
				viewHolder.likeItem2.setTag(nextComment);
				viewHolder.likeItem2.setOnClickListener(UserCenterGridFragment.this);
				viewHolder.image2.setTag(nextComment.image);
				if (!TextUtils.isEmpty(nextComment.image)) {
					viewHolder.image2.setImageResource(R.drawable.net_image_bg);
					ImageLoaderManager.getInstance().getImageLoader().get(nextComment.image, new ImageListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}

						@Override
						public void onResponse(ImageContainer response, boolean isImmediate) {
							Bitmap bitmap = response.getBitmap();
							if(bitmap != null && response.getRequestUrl().equals(viewHolder.image2.getTag())){
								viewHolder.image2.setImageBitmap(bitmap);
							}
						}
					});
				}
				if(!TextUtils.isEmpty(nextComment.shopName)){
					viewHolder.title2.setText(nextComment.shopName);
				}
				viewHolder.ratingBar2.setRating(nextComment.star/10f);
				viewHolder.author2.setText("by " + nextComment.authorName);

				if(nextComment.authorTitleLevel == 1){
					//显示达人
					Drawable drawable = UserCenterGridFragment.this.getResources().getDrawable(R.drawable.experience_desiger_s_icon);
					drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					viewHolder.author2.setCompoundDrawables(null, null, drawable, null);
					viewHolder.author2.setCompoundDrawablePadding(UserCenterGridFragment.this.getResources().getDimensionPixelOffset(R.dimen.margin_size_3));
				}else{
					viewHolder.author2.setCompoundDrawables(null, null, null, null);
				}
			}else{
				// Hides the right cell when a row holds only one item.
				viewHolder.likeItem2.setVisibility(View.INVISIBLE);
			}
		}
		/**
		 * Caches the view lookups of one inflated row, so a recycled row is bound without
		 * searching its views again.
		 */
		class CommentHolder{
			CircleImageView avatar;
			TextView nameText;
			TextView typeText;
			TextView priceText;
			TextView timeText;
			TextView contentText;
			TextView poiText;
			CBKGridView gridImages;
			RatingBar ratingBar;
			LinearLayout travelLayout;
			LinearLayout likeItem1;
			LinearLayout likeItem2;
			ImageView image1;
			ImageView image2;
			TextView title1;
			TextView title2;
			TextView author1;
			TextView author2;
			RatingBar ratingBar1;
			RatingBar ratingBar2;

			/**
			 * Looks up all the views once when the row is inflated; getView then keeps this holder
			 * as the row's tag.
			 */
			public CommentHolder(View v){
				avatar = (CircleImageView) ViewUtils.findViewById(v, R.id.shop_comment_item_head_image);
				nameText = (TextView) ViewUtils.findViewById(v, R.id.shop_comment_item_name);
				typeText = (TextView) ViewUtils.findViewById(v, R.id.shop_comment_item_type);
				priceText = (TextView) ViewUtils.findViewById(v, R.id.shop_comment_item_price);
				timeText = (TextView) ViewUtils.findViewById(v, R.id.shop_comment_item_time);
				contentText = (TextView) ViewUtils.findViewById(v, R.id.shop_comment_item_content);
				poiText = (TextView) ViewUtils.findViewById(v, R.id.shop_comment_item_place_poi);
				gridImages = (CBKGridView) ViewUtils.findViewById(v, R.id.shop_comment_item_grid_image);
				ratingBar = (RatingBar) ViewUtils.findViewById(v, R.id.shop_comment_item_ratingBar);
				travelLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.shop_comment_item_travel_layout);

				image1 = (ImageView) ViewUtils.findViewById(v, R.id.user_center_item_image1);
				image2 = (ImageView) ViewUtils.findViewById(v, R.id.user_center_item_image2);
				likeItem1 = (LinearLayout) ViewUtils.findViewById(v, R.id.user_center_like_item1);
				likeItem2 = (LinearLayout) ViewUtils.findViewById(v, R.id.user_center_like_item2);
				title1 = (TextView) ViewUtils.findViewById(v, R.id.user_center_item_title1);
				title2 = (TextView) ViewUtils.findViewById(v, R.id.user_center_item_title2);
				author1 = (TextView) ViewUtils.findViewById(v, R.id.user_center_item_author1);
				author2 = (TextView) ViewUtils.findViewById(v, R.id.user_center_item_author2);
				ratingBar1 = (RatingBar) ViewUtils.findViewById(v, R.id.user_center_item_ratingBar1);
				ratingBar2 = (RatingBar) ViewUtils.findViewById(v, R.id.user_center_item_ratingBar2);
			}
		}
	}

}
