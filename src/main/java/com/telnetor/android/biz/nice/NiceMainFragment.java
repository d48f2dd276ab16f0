package com.telnetor.android.biz.nice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListFragment;
import com.telnetor.android.biz.nice.bean.BaseNiceBean;
import com.telnetor.android.biz.nice.bean.NiceFootBean;
import com.telnetor.android.biz.nice.bean.NiceHeadBean;
import com.telnetor.android.biz.nice.bean.NiceTotalBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

public class NiceMainFragment extends BaseListFragment {

	/**
	 * Tab name read from the "arg" argument and sent as the tag parameter, where a null value
	 * would become the text "null".
	 */
	String tag;
	NiceTotalBean totalBean;
   ArrayList<BaseNiceBean> items = new ArrayList<BaseNiceBean>();
	
	Button retryButton;
	ArrayList<BaseNiceBean> listItems;
	
	int pageNumber = 1;
	@Override
	protected int getLayout() {
		return R.layout.nice_main_list_layout;
	}
	
	/**
	 * Posted after a delay to stop refreshing, toast that there is no more data, and limit pulling
	 * to the start.
	 */
	Handler noMoreHandler = new NoMoreDataHandler(this);
	Handler refreshHandler = new RefreshDoneHandler(this);
	
	ArrayList<String> unusedTags = new ArrayList<String>();
	@Override
	protected void initViews(View rootView) {
		// Listeners and page size go in before super.initViews; the arguments bundle comes from
		// NiceTabFragment's pager.
		setSuccessListener(successListener6);
		setErrListener(errorListener);
		tag = getArguments().getString("arg");
		Logger.info("===========tag===" + tag);
		limit = 30;
		super.initViews(rootView);
		if(backButton!= null){
			backButton.setVisibility(View.GONE);
		}
		showOnlyView(loadingView);
		retryButton = ViewUtils.findViewById(rootView, R.id.retry_load);
		retryButton.setOnClickListener(this);
	}

	@Override
	public void clickView(View v) {
		switch (v.getId()) {
		case R.id.retry_load:
			showOnlyView(loadingView);
			getListData();
			break;
		default:
			break;
		}		
	}
	/**
	 * Returns true only when a load-more finds hasNext false. With limit 30, a load-more at start
	 * 30 asks for 60, or 0 if the adapter is empty; a refresh sets start 0 and hasNext, and
	 * re-enables pulling both ways.
	 */
	@Override
	public boolean hasNoMoreData() {
		url = ApiPaths.itemIndexPath;
		paramMap = new HashMap<String, String>();
		Logger.info("======loadMore===="+loadMore +"======hasNext==="+hasNext);
		if (loadMore) {
			if (!hasNext) {
				// NoMoreDataHandler runs 1500 ms later; paramMap stays empty.
				noMoreHandler.sendEmptyMessageDelayed(1, 1500);
				return true;
			} 
			start += limit;
			if(adapter.getCount() == 0 ){
				start = 0;
			}
		} else {
			hasNext = true;
			start = 0;
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		paramMap.put("start", start+"");
		paramMap.put("limit", limit+"");
		paramMap.put("returnFilters", "0");
		paramMap.put("tag", tag+"");
		// The chosen city's id from preferences, or an empty value when none is stored.
		paramMap.put("cityId", "" + PreferenceStore.getInstance(activity).getString("cityId", ""));
		return false;
	}

	@Override
	public void initAdapter() {
		adapter = new NiceMainAdapter(activity);
		adapter.setItems(items);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
		Logger.info("=====url===" + url);

		int headerCount = ((ListView) mPullToRefreshListView.getRefreshableView()).getHeaderViewsCount();
		BaseNiceBean baseBean = (BaseNiceBean) adapter.getItem(position - headerCount);
		String url = "";
		String title = "";
		if (baseBean instanceof NiceHeadBean) {
			NiceHeadBean headBean = (NiceHeadBean) baseBean;
			url = headBean.url;
			title = headBean.title;
			if(url.startsWith("telnetor://")){
				try{
				   intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
				   startActivity(intent);
				}catch(Exception e){
					e.printStackTrace();
				}
				return;
			}
			intent.putExtra("url", url);
			intent.putExtra("title",title);
		}
		if (baseBean instanceof NiceFootBean) {
			NiceFootBean footBean = (NiceFootBean) baseBean;
			url = footBean.url;
			title = footBean.title;
			intent.putExtra("url", url);
			intent.putExtra("title", title);
		}
		Logger.info("==========position==============" + (position));
		startActivity(intent);
	}

	/**
	 * Renders head and foot beans into one row layout, reusing rows through a holder kept in the
	 * row's tag.
	 */
	class NiceMainAdapter extends ListAdapter<BaseNiceBean> {
		private LayoutInflater layoutInflater;

		public NiceMainAdapter(Context context) {
			super(context);
			// LayoutInflater.from is static, so the call works though the field is still null
			// here.
			layoutInflater = layoutInflater.from(context);
		}

		class ItemViewHolder {
			TextView nowPrice, priceBubble, beforePrice, type, keywords, tags, count;
			LinearLayout priceLayout, bottomLayout;
			RelativeLayout tagsLayout;
			ImageView image, saleImage;
			View divider;

			public ItemViewHolder(View rootView) {
				priceLayout = ViewUtils.findViewById(rootView, R.id.nice_price_layout);
				bottomLayout = ViewUtils.findViewById(rootView, R.id.item_bottom_layout);
				tagsLayout = ViewUtils.findViewById(rootView, R.id.nice_layout_tags);
				nowPrice = ViewUtils.findViewById(rootView, R.id.nice_now_price);
				priceBubble = ViewUtils.findViewById(rootView, R.id.nice_price_bubble);
				beforePrice = ViewUtils.findViewById(rootView, R.id.nice_before_price);
				// setFlags replaces every paint flag with strike-through, so anti-aliasing is
				// switched back on next.
				beforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				beforePrice.getPaint().setAntiAlias(true);
				type = ViewUtils.findViewById(rootView, R.id.nice_type);
				keywords = ViewUtils.findViewById(rootView, R.id.nice_keywords);
				tags = ViewUtils.findViewById(rootView, R.id.nice_tags);
				count = ViewUtils.findViewById(rootView, R.id.nice_count);
				image = ViewUtils.findViewById(rootView, R.id.nice_image);
				divider = ViewUtils.findViewById(rootView, R.id.nice_list_divider);
				// Image height follows screen width: 1080 px wide gives 1080 × 0.59305555 ≈ 640.5,
				// cast down to 640.
				int imageHeight = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555f);
				RelativeLayout.LayoutParams imagelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
				image.setLayoutParams(imagelayoutParams);
				saleImage = ViewUtils.findViewById(rootView, R.id.nice_text_sale);
			}
		}

		/**
		 * Joins tags with a bullet between them: ["a","b"] gives "a • b"; null or empty gives an
		 * empty string.
		 */
		public String getTags(NiceFootBean footBean) {
			StringBuilder sb = new StringBuilder();
			if (footBean.tags != null && footBean.tags.size() > 0) {
				for (int i = 0; i < footBean.tags.size(); i++) {
					sb.append(footBean.tags.get(i));
					if (i < footBean.tags.size() - 1) {
						sb.append(" \u2022 ");
					}
				}
			}
			return sb.toString();
		}

		/**
		 * Rows are recycled, so state a bean sets is reset here or in its branch; only the last
		 * row hides its divider.
		 */
		private void setItemView(ItemViewHolder holder, BaseNiceBean baseBean, int position) {
			if (position == (getCount() - 1)) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			// A late image for the row's previous bean now fails its listener's tag check.
			holder.image.setImageResource(R.drawable.net_image_bg);
			holder.image.setTag(null);
			if (baseBean instanceof NiceHeadBean) {
				NiceHeadBean headBean = (NiceHeadBean) baseBean;
				if (!TextUtils.isEmpty(headBean.icon)) {
					// The listener tags the view before get runs, so even an immediate cached
					// reply passes. Bottom, price and sale views are hidden only when an icon
					// exists.
					ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(headBean.icon, BitmapUtils.ImageSize.S640), new HeadIconListener(this,holder));
					holder.bottomLayout.setVisibility(View.GONE);
					holder.priceLayout.setVisibility(View.GONE);
					holder.saleImage.setVisibility(View.GONE);
				}
			}
			if (baseBean instanceof NiceFootBean) {
				NiceFootBean footBean = (NiceFootBean) baseBean;
				holder.priceBubble.setVisibility(View.GONE);
				if (footBean.promoBubble != null) {
					holder.priceBubble.setText(footBean.promoBubble);
					holder.priceBubble.setVisibility(View.VISIBLE);
				}
				holder.nowPrice.setText("" + footBean.price);
				holder.beforePrice.setText(" 原价: \uFFE5" +footBean. marketPrice + " ");
				holder.tags.setText("" + getTags(footBean));
				if (footBean.soldQuantity > 0) {
					holder.count.setVisibility(View.VISIBLE);
					holder.count.setText("已售" + footBean.soldQuantity);
				} else {
					holder.count.setVisibility(View.GONE);
				}
				// A non-empty label puts its icon from getTypeIcon before the title; getTypeIcon
				// is never reached with null.
				if(!TextUtils.isEmpty(footBean.itemLabel)){
					holder.keywords.setText(ViewUtils.appendRequiredMark(activity, " " + footBean.title, getTypeIcon(footBean.itemLabel),0,holder.keywords));
				}else{
					holder.keywords.setText(footBean.title);
				}
				if(footBean.status == 1){
					holder.saleImage.setImageResource(R.drawable.stample_ymg_icon);
					holder.saleImage.setVisibility(View.VISIBLE);
				}else{
					holder.saleImage.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(footBean.imageUrl)) {
					ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(footBean.imageUrl, BitmapUtils.ImageSize.S640), new FootImageListener(this,holder));
				}
				holder.bottomLayout.setVisibility(View.VISIBLE);
				holder.priceLayout.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Three known labels get their own icon, anything else chaozhi_icon; the caller's
		 * emptiness check keeps null out of the String switch.
		 */
		private int getTypeIcon(String itemLabel) {
			int id = R.drawable.chaozhi_icon;
			switch (itemLabel) {
			case "众筹":
				id = R.drawable.zhongchou_icon;
				break;
			case "预定":
				id = R.drawable.yuding_icon;
				break;
			case "自营":
				id = R.drawable.trade_tag_zy;
				break;
			default:
				id = R.drawable.chaozhi_icon;
				break;
			}
			return id;
		}

		/**
		 * Inflates with no parent on first use and keeps the holder in the row's tag for later
		 * reuse.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.nice_main_list_item_layout, null);
				holder = new ItemViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			BaseNiceBean baseBean = getItem(position);
			setItemView(holder, baseBean, position);
			return convertView;
		}
	}

	protected Response.Listener<String> successListener6 = new NiceResponseListener(this);
	protected Response.ErrorListener errorListener = new NiceErrorListener(this);
}
