/*
 * One page of the user center pager: it lists a user's travels when position is 0 and shop
 * comments for any other position. newInstance stores position, author name, header height and
 * user id as arguments, and initViews reads them and adds a header view of that height as the
 * list's first row. hasNoMoreData sets url and paging parameters. httpSuccess parses the reply
 * with the type token for the same position and fills the adapter initAdapter chose, so these
 * three choices must agree. Scroll events go to listener tagged with position, and onHeaderOffset
 * realigns the list to a given offset.
 */
package com.telnetor.android.biz.my.fragment;

import android.app.Activity;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.biz.bean.ShopComment;
import com.telnetor.android.biz.bean.ShopFeature;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.my.adapter.MyTravelAdapter;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UserCenterListFragment extends AbstractScrollFragment implements AbsListView.OnScrollListener {

	private ListView listView;

	private Button retryButton;

	private String userId;
	/**
	 * Header view height in pixels, from arguments; setBottomMargin subtracts it when placing the
	 * status views.
	 */
	private int height;
	private String author;

	/**
	 * Page index from arguments. 0 means travels and any other value means shop comments, in
	 * initAdapter, hasNoMoreData, httpSuccess and the no-data text.
	 */
	private int position;

	private View headerView;

	/**
	 * Binds ShopComment rows: joined feature comments, a photo grid of the first feature's images,
	 * and the shop name.
	 */
	class ShopCommentsAdapter extends ListAdapter<ShopComment> {
		public ShopCommentsAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder;
			// Inflates and caches a holder only for a new row view; recycled views get theirs back
			// from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.user_center_comment_item_layout, null);
				holder = new CommentViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}
			setItemView((ShopComment) getItem(position), holder);
			return convertView;
		}

		/**
		 * Joins features with non-empty comments as title:comment, adding a newline after each one
		 * except the last index. Example: A "good", B "", C "ok" gives "A:good\nC:ok", 11
		 * characters. If the last feature were the empty one, the text would end in a newline.
		 */
		private void setItemView(ShopComment shopComment, CommentViewHolder holder) {
			if (shopComment.features != null && shopComment.features.size() > 0) {
				SpannableStringBuilder ssb = new SpannableStringBuilder();
				for (int i = 0; i < shopComment.features.size(); i++) {
					StringBuilder commBuilder = new StringBuilder();
					ShopFeature feature = shopComment.features.get(i);
					// 过滤空评论
					if (!TextUtils.isEmpty(feature.comment)) {
						commBuilder.append(feature.title).append(":").append(feature.comment);
						if (i < shopComment.features.size() - 1) {
							commBuilder.append("\n");
						}
						ssb.append(commBuilder.toString());
					}
				}
				// Shows at most 150 characters; a 200-character text keeps characters 0 to 149.
				if (ssb.length() > 150) {
					holder.content.setText(ssb.subSequence(0, 150));
				} else {
					holder.content.setText(ssb);
				}

				Logger.info("======ssb==length===" + ssb.length());
			} else holder.content.setText("");

			// A new grid adapter is built on each bind. A null or empty features list passes null,
			// which NetworkImageAdapter turns into an empty grid.
			holder.gridImage.setAdapter(new NetworkImageAdapter(shopComment.features != null && !shopComment.features.isEmpty() ? shopComment.features.get(0).images : null, getContext()));
			// Each bind gets a listener holding this row's comment, so a tap opens that comment's
			// photos.
			holder.gridImage.setOnItemClickListener(new ShopPhotoClickListener(this, shopComment));
					
			holder.travelLayout.setOnClickListener(UserCenterListFragment.this);
			// The shop id rides in the tag, and clickView reads it back in the
			// shop_comment_item_travel_layout case to open the shop page.
			holder.travelLayout.setTag(shopComment.shopId);
			// placePoi
			if (!TextUtils.isEmpty(shopComment.shopName)) {
				holder.placePoi.setText(shopComment.shopName);
			}
		}

		/**
		 * Caches the row's views so lookups happen once per inflated row.
		 */
		class CommentViewHolder {
			CircleImageView headImage;
			TextView name;
			TextView type;
			TextView price;
			TextView time;
			TextView content;
			TextView placePoi;
			RatingBar ratingBar;
			CBKGridView gridImage;

			LinearLayout travelLayout;

			public CommentViewHolder(View itemView) {
				headImage = (CircleImageView) ViewUtils.findViewById(itemView, R.id.shop_comment_item_head_image);
				name = ViewUtils.findViewById(itemView, R.id.shop_comment_item_name);
				type = ViewUtils.findViewById(itemView, R.id.shop_comment_item_type);
				price = ViewUtils.findViewById(itemView, R.id.shop_comment_item_price);
				time = ViewUtils.findViewById(itemView, R.id.shop_comment_item_time);
				content = ViewUtils.findViewById(itemView, R.id.shop_comment_item_content);

				placePoi = ViewUtils.findViewById(itemView, R.id.shop_comment_item_place_poi);
				gridImage = (CBKGridView) ViewUtils.findViewById(itemView, R.id.shop_comment_item_grid_image);

				ratingBar = (RatingBar) ViewUtils.findViewById(itemView, R.id.shop_comment_item_ratingBar);
				travelLayout = (LinearLayout) ViewUtils.findViewById(itemView, R.id.shop_comment_item_travel_layout);
			}
		}
	}

	private class WordAdapter extends ListAdapter<String> {
		public WordAdapter(Context context) {
			super(context);
			Logger.info("======context===" + context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WordViewHolder holder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_word_list_item_layout, null);
				holder = new WordViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (WordViewHolder) convertView.getTag();
			}

			String word = (String) getItem(position);

			// Concatenating with an empty string shows a null word as the text "null" rather than
			// passing null to setText.
			holder.wordText.setText("" + word);

			return convertView;

		}
	}

	/**
	 * Grid adapter over image URLs; each cell is square and sized so that five fit across the
	 * screen.
	 */
	class NetworkImageAdapter extends BaseAdapter {

		class ImageViewHolder {
			ImageView image;
			LinearLayout imageLayout;

			public ImageViewHolder(View view) {
				// Cell side = (screen width − 2 × margin_size − 4 × travel_image_spacing) / 5,
				// with each dimension truncated to int before multiplying. This fits five cells
				// and four gaps. Example: 1080 px width, 15 px margin and 10 px spacing give (1080
				// − 30 − 40) / 5 = 202 px. The context must be an Activity for the cast.
				int dp30 = (int) context.getResources().getDimension(R.dimen.margin_size) * 2;
				int dp15 = (int) context.getResources().getDimension(R.dimen.travel_image_spacing) * 4;
				int size = (ViewUtils.getRawScreenWidth((Activity) context) - dp30 - dp15) / 5;
				image = (ImageView) ViewUtils.findViewById(view, R.id.grid_image);
				imageLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.grid_image_layout);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				imageLayout.setLayoutParams(params);
			}
		}

		private Context context;
		private List<String> urls;

		public NetworkImageAdapter(List<String> urls, Context context) {
			// A null list becomes an immutable empty list, so getCount returns 0 instead of
			// throwing.
			if (urls == null) {
				this.urls = Collections.emptyList();
			} else {
				this.urls = urls;
			}
			this.context = context;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		/**
		 * Returns the URL with BitmapUtils' C300 size suffix, not the raw URL; the photo viewer
		 * receives the raw list instead.
		 */
		@Override
		public String getItem(int position) {
			// 小图地址
			return BitmapUtils.appendSizeSuffix(urls.get(position), BitmapUtils.ImageSize.C300);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_image_layout, parent, false);
				holder = new ImageViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ImageViewHolder) convertView.getTag();
			}

			// Goes through getItem so the grid requests the suffixed URL.
			setItemView(getItem(position), holder);

			return convertView;
		}

		private void setItemView(String url, ImageViewHolder holder) {
			// The placeholder background shows until NetworkImageListener sets a bitmap, and it
			// stays if loading fails.
			holder.image.setBackgroundResource(R.drawable.default_image_small_bg);
			// ImageLoader.get calls the listener at once, with the bitmap when it is cached or
			// with a null bitmap otherwise, and calls it again after a network load.
			ImageLoaderManager.getInstance().getImageLoader().get(url, new NetworkImageListener(this, holder));
		}
	}

	private static class WordViewHolder {
		public WordViewHolder(View view) {
			wordText = ViewUtils.findViewById(view, R.id.word_text);
		}

		TextView wordText;
	}

	ArrayList<String> words = new ArrayList<String>();

	/**
	 * Values go into the arguments Bundle so they survive the framework recreating the fragment;
	 * height is later used as pixels by the header layout params.
	 */
	public static UserCenterListFragment newInstance(int position, String author, int height, String userId) {
		UserCenterListFragment f = new UserCenterListFragment();

		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("author", author);
		args.putInt("height", height);
		args.putString("userId", userId);
		f.setArguments(args);

		return f;
	}

	@Override
	protected void initViews(View view) {
		for (int i = 0; i < 100; i++) {
			words.add("pager " + position + " test" + i);
		}

		// Arguments are read before super.initViews so that the base setup and the header built
		// below see them.
		position = getArguments().getInt("position");
		author = getArguments().getString("author");
		height = getArguments().getInt("height");
		userId = this.getArguments().getString("userId");
		super.initViews(view);

		LayoutInflater inflater = LayoutInflater.from(activity);

		// The pull-to-refresh widget wraps a plain ListView; the header and scroll listener go on
		// that inner list.
		listView = (ListView) mPullToRefreshListView.getRefreshableView();

		headerView = inflater.inflate(R.layout.user_center_view_header_layout, null, false);

		// Gives the header the height passed to newInstance, so the adapter rows start that many
		// pixels down.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
		headerView.setLayoutParams(params);

		listView.setOnScrollListener(this);
		// The header is ListView item 0, so firstVisibleItem in onScroll and
		// getFirstVisiblePosition count it ahead of the adapter rows.
		listView.addHeaderView(headerView);

		// 设置加载视图居底部
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.margin_size_bottom));
		params2.gravity = Gravity.BOTTOM;
		loadingView.setLayoutParams(params2);
		failedView.setLayoutParams(params2);
		if (noDataView != null) {
			noDataView.setLayoutParams(params2);
		}
		if (txtNodata != null) {
			// The no-data message follows position: a no-travels message for page 0 and a
			// no-places message otherwise.
			if (position == 0) {
				txtNodata.setText("Ta还没有发布玩法");
			} else {
				txtNodata.setText("Ta还没有想法的地方");
			}
		}

		retryButton = ViewUtils.findViewById(view, R.id.retry_load);
		// Retry taps go to the retry_load case in clickView.
		retryButton.setOnClickListener(this);

		// Only pulling from the end is allowed, which loads the next page. hasNoMoreData restores
		// this on fresh loads, and NoMoreDataHandler disables it.
		mPullToRefreshListView.setMode(Mode.PULL_FROM_END);
		// Recomputes the status views' bottom margin from the header height, with no extra offset.
		setBottomMargin(0);
	}

	/**
	 * Bottom-aligns the loading, failed and no-data views. The margin is half the screen height
	 * left after two margin_size gaps and the header plus margin. Example: a 1920 px screen, 20 px
	 * margin_size, 600 px header and margin 0 give (1920 − 40 − 600) / 2 = 640 px. onHeaderOffset
	 * passes its offset as margin, so a larger offset lowers the views.
	 */
	private void setBottomMargin(int margin) {
		// 设置加载视图居底部
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		int bottom = (ViewUtils.getRawScreenHeight(activity) - getResources().getDimensionPixelSize(R.dimen.margin_size) * 2 - (height + margin)) / 2;

		Logger.info("===bottom====" + bottom);
		params.setMargins(0, 0, 0, bottom);
		params.gravity = Gravity.BOTTOM;
		loadingView.setLayoutParams(params);
		failedView.setLayoutParams(params);
		if (noDataView != null) {
			noDataView.setLayoutParams(params);
		}
	}

	/**
	 * Shows only the failed view once the base handling is done.
	 */
	@Override
	protected void httpError(VolleyError error) {
		super.httpError(error);
		showOnlyView(failedView);
	}

	@Override
	protected void httpSuccess(String response) {
		super.httpSuccess(response);
		Logger.info("=====response===" + response);

		// 判断网络获取的数据是否为空
		Type type;
		// The parse type must match the adapter initAdapter picked for the same position, because
		// the parsed list is handed to that adapter.
		if (position == 0) {
			type = new TravelCollectionsTypeToken(this).getType();
		} else {
			type = new ShopCommentCollectionsTypeToken(this).getType();
		}

		// Parses into a raw ResponseEntity<UserCollections>; the element type comes only from the
		// token, so the casts below are unchecked.
		ResponseEntity<UserCollections> entity = gson.fromJson(response, type);

		// Content is shown and the refresh ends before the code check, so a null entity or a
		// non-200 reply leaves the current rows on screen.
		showOnlyView(contentView);
		setBottomMargin(0);
		mPullToRefreshListView.onRefreshComplete();
		if (entity != null && entity.code == 200) {

			UserCollections<?> userCollections = null;
			if (position == 0) {
				userCollections = (UserCollections<Travel>) entity.data;
			} else {
				userCollections = (UserCollections<ShopComment>) entity.data;
			}

			if (userCollections != null) {
				// A null or empty result leaves the adapter untouched but still updates hasNext
				// below.
				if (userCollections.result == null || userCollections.result.isEmpty()) {

				} else if (!loadMore) {
					if (userCollections.result.isEmpty()) {
						adapter.clear();
					} else {
						if (userCollections.result.size() == 0) {
							mPullToRefreshListView.setMode(Mode.DISABLED);
						}
						adapter.setItems(userCollections.result);
					}
				} else {
					adapter.addAll(userCollections.result);
					if (userCollections.result.size() == 0) {
						handler.sendEmptyMessageDelayed(1, 0);
					}
				}
				// hasNoMoreData reads this on the next load-more to decide whether to stop.
				hasNext = userCollections.hasNext;
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void clickView(View v) {
		switch (v.getId()) {
		case R.id.retry_load:
			// Retry reloads through getListData with isfirstload set again.
			isfirstload = true;
			getListData();
			break;

		case R.id.shop_comment_item_travel_layout:
			String shopId = (String) v.getTag();
			if (!TextUtils.isEmpty(shopId)) {
				try {
					trackEvent("report_shopinfo");
					// URL-encodes the shop id into the shopinfo deep link, so "a b" becomes "a+b".
					// UTF-8 is always supported, so the catch exists only to satisfy the checked
					// exception.
					String urlStr = String.format("telnetor://shopinfo?shopid=%s", URLEncoder.encode(shopId, "utf-8"));
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.listview_common_layout;
	}

	/**
	 * Page 0 gets MyTravelAdapter with a user_travel argument and other pages get
	 * ShopCommentsAdapter; both receive activity as their context.
	 */
	@Override
	public void initAdapter() {
		if (position == 0) {
			adapter = new MyTravelAdapter<Travel>(activity, "user_travel");
		} else {
			adapter = new ShopCommentsAdapter(activity);
		}
	}

	/**
	 * Prepares the request for each load. It returns true only when loading more with no next
	 * page, after posting a delayed NoMoreDataHandler message. Otherwise it sets start, limit and
	 * url and returns false.
	 */
	@Override
	public boolean hasNoMoreData() {
		url = ApiPaths.myTravelsPath;
		if (loadMore) {
			if (!hasNext) {
				// Sends message 1 after 1500 ms; the handler ignores the code and ends paging.
				handler.sendEmptyMessageDelayed(1, 1500);
				return true;
			}
			// Advances by one page: start 0 with limit 10 becomes start=10, limit=10.
			start += limit;

		} else {
			// A fresh load restarts at offset 0 and re-enables pull-from-end, which
			// NoMoreDataHandler may have disabled.
			mPullToRefreshListView.setMode(Mode.PULL_FROM_END);
			start = 0;
		}

		paramMap = new HashMap<String, String>();
		paramMap.put("start", start + "");
		paramMap.put("limit", limit + "");
		// Travels are queried in guest mode, filtered by author name when one was given; other
		// pages query likes by userId when it is set.
		if (position == 0) {
			url = ApiPaths.myTravelsPath;
			paramMap.put("guestMode", "true");

			if (!TextUtils.isEmpty(author)) {
				paramMap.put("authorName", author);
			}
		} else {
			url = ApiPaths.userLikesPath;
			if (!TextUtils.isEmpty(userId)) {
				paramMap.put("userId", userId);
			}
		}

		return false;
	}

	/**
	 * Keeps the first visible row but places its top contentViewHeigt pixels below the list's top,
	 * then moves the status views by the same offset.
	 */
	@Override
	public void onHeaderOffset(int contentViewHeigt) {
		Logger.info("===scrollHeight===" + contentViewHeigt);
		Logger.info("===mListView.getFirstVisiblePosition()===" + listView.getFirstVisiblePosition());

		listView.setSelectionFromTop(listView.getFirstVisiblePosition(), contentViewHeigt);

		setBottomMargin(contentViewHeigt);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Forwards each scroll with this page's position so the receiver can tell pages apart;
	 * listener stays null until setScrollListener is called.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Logger.info("====mPosition===" + position + "====firstVisibleItem===" + firstVisibleItem);
		if (null != listener)
			listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
	}

	/**
	 * Handler() with no looper argument binds to the thread that constructs the fragment, and
	 * NoMoreDataHandler runs its messages there.
	 */
	Handler handler = new NoMoreDataHandler(this);
}
