/*
 * Shows paged search results for a keyword, city or filter option. The screen has a filter bar,
 * drop-down filter menus, a recommended-keyword header and a per-row like toggle. Before each
 * load, initRequestParams builds the parameters from the current selections in searchResult, or
 * from lastOption when no result is held. The responses go to successListener and errorListener. A
 * new keyword from the search screen or a tapped tag resets paging and queryId and reloads the
 * first page. Tapping a result opens its detail page and posts a hit report that carries the same
 * queryId.
 */
package com.telnetor.android.biz.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.biz.search.bean.ResultRecordBean;
import com.telnetor.android.biz.search.bean.ResultRecordItemBean;
import com.telnetor.android.biz.search.bean.SearchResultBean;
import com.telnetor.android.biz.search.bean.SearchTagBean;
import com.telnetor.android.biz.search.bean.SelectionBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.CommonUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;
import com.telnetor.android.widget.MutipleLabelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchResultListActivity extends BaseListActivity<ResultRecordItemBean>
{
	/**
	 * Last parsed response. While it is non-null, its selection module supplies the filter
	 * parameters. Setting it to null makes the next request use lastOption instead.
	 */
	SearchResultBean searchResult;
	EditText searchInput; // 搜索输入框
	LinearLayout selectionContainer; // 过滤选项
	/**
	 * Shared backing list for the adapter, set in initAdaper.
	 */
	ArrayList<ResultRecordItemBean> items = new ArrayList<ResultRecordItemBean>(); // 搜索结果列表

	String keyword, cityId;

	private View headerView;
	PopupWindow dropMenu;
	/**
	 * Option chosen outside the filter bar: from the launching intent, the search screen's result,
	 * or a tapped tag. If its field is "keyword", its value also replaces keyword.
	 */
	DescBean lastOption;
	private LinearLayout titleLayoutBg;
	private View titleDivider;
	private String titleType;

	/**
	 * Identifies one search. It is regenerated for each new search and sent with both list
	 * requests and hit reports, so a click is tied to the query that listed it.
	 */
	String queryId = "";

	@Override
	public int getLayout()
	{
		return R.layout.search_result_list_layout;
	}

	@Override
	public void initView()
	{
		// Page size. Each load-more advances start by this amount.
		limit = 30;
		super.initView();
		queryId = CommonUtils.hashUniqueId(mContext);
		lastOption = getIntent().getParcelableExtra("lastOption");
		keyword = getStringParameter("keyword");
		cityId = getStringParameter("cityid");
		titleType = getStringParameter("titleType");

		if (lastOption != null)
		{
			Logger.info("=====lastOption===" + lastOption.toString());
			// A keyword option wins over the intent's plain keyword extra.
			if (!TextUtils.isEmpty(lastOption.field) && !TextUtils.isEmpty(lastOption.value) && TextUtils.equals(lastOption.field, "keyword"))
			{
				keyword = lastOption.value;
			}
		}
		Logger.info("====lastOption===" + lastOption);
		setSuccessListener(successListener);
		setErrListener(errorListener);

		// 赋值View
		selectionContainer = (LinearLayout) ViewUtils.findViewById(this, R.id.selection);
		searchInput = (EditText) ViewUtils.findViewById(this, R.id.input);
		// The field cannot take focus, so a tap reaches clickView, which opens the search screen
		// instead of editing here.
		searchInput.setFocusable(false);
		searchInput.setOnClickListener(this);
		if (!TextUtils.isEmpty(keyword))
		{
			searchInput.setText(keyword);
		}
		
		titleLayoutBg = (LinearLayout) ViewUtils.findViewById(this, R.id.search_result_title_layout_bg);
		titleDivider = ViewUtils.findViewById(this, R.id.title_divider);
		// A titleType of "all" shows the page title and divider in place of the search input.
		if(TextUtils.equals("all", titleType)){
			pageTitle.setVisibility(View.VISIBLE);
			titleDivider.setVisibility(View.VISIBLE);
			searchInput.setVisibility(View.GONE);
			titleLayoutBg.setBackgroundResource(R.drawable.title_background);
		}

		// 获取到headerView
		headerView = LayoutInflater.from(mContext).inflate(R.layout.search_result_header_layout, null);
		// 查询为空时的提示文字
		((TextView) ViewUtils.findViewById(headerView, R.id.empty_text)).setText("没有找到合适的结果");

		// The retry button may be missing from the layout, hence the null check.
		retryLoad = (Button) ViewUtils.findViewById(this, R.id.retry_load);
		if (retryLoad != null)
		{
			retryLoad.setOnClickListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 24 is the request code clickView uses when it opens the search screen from the input.
		if (resultCode == Activity.RESULT_OK && requestCode == 24)
		{
			lastOption = data.getParcelableExtra("lastOption");
			Logger.info("=====lastOption===" + lastOption);
			keyword = data.getStringExtra("keyword");
			if (lastOption != null)
			{
				if (!TextUtils.isEmpty(lastOption.field) && !TextUtils.isEmpty(lastOption.value) && TextUtils.equals(lastOption.field, "keyword"))
				{
					keyword = lastOption.value;
				}
			}
			else
			{
				lastOption = null;
			}

			if (!TextUtils.isEmpty(keyword))
			{
				searchInput.setText(keyword);
			}

			// Starts a fresh search: new queryId, old filters dropped with searchResult, city
			// cleared, and the first page loaded instead of appended.
			queryId = CommonUtils.hashUniqueId(mContext);
			searchResult = null;
			cityId = "";
			searchInput.setText(keyword);
			isfirstload = true;
			loadMore = false;
			getListData();
		}
	}

	@Override
	public void initAdaper()
	{
		adapter = new SearchResultAdapter(mContext);
		adapter.setItems(items);
	}

	@Override
	public void initData()
	{
		super.initData();
	}

	@Override
	public boolean initRequestParams()
	{

		url = "/search/travel.html";

		// Load-more moves the offset by one page, e.g. 0 to 30 to 60. Any other load restarts at
		// 0.
		if (loadMore)
		{
			// 加载更多
			start += limit;
			uMengOnEvent("search_result_more");
		}
		else
		{
			start = 0;
		}

		ArrayList<String> relatedKeys = null;
		paramMap = new HashMap<String, String>();
		// The stored location falls back to "121" and "31" when nothing is saved.
		paramMap.put("usrLng", "" + PreferenceStore.getInstance(mContext).getString("lng", "121")); // 经度
		paramMap.put("usrLat", "" + PreferenceStore.getInstance(mContext).getString("lat", "31")); // 纬度
		paramMap.put("start", "" + start);
		paramMap.put("limit", "" + limit);
		// Each selection that has a field and value contributes field=value. relatedKeys is
		// overwritten on each match, so the last qualifying option's related list is used.
		if (searchResult != null && searchResult.selectionModule != null)
		{
			ArrayList<SelectionBean> result = searchResult.selectionModule.result;
			if (result != null)
			{
				for (int i = 0; i < result.size(); i++)
				{
					SelectionBean bean = result.get(i);
					DescBean option = bean.currentOption;
					if (option != null && !TextUtils.isEmpty(option.field) && !TextUtils.isEmpty(option.value))
					{
						paramMap.put("" + option.field, option.value);
						if (option.relatedParam != null && option.relatedParam.size() > 0)
						{
							relatedKeys = option.relatedParam;
						}
					}
				}
			}
		}
		else
		{
			// With no result held, lastOption alone supplies the filter.
			if (lastOption != null)
			{
				Logger.info("=====lastOption===" + lastOption.toString());
				if (!TextUtils.isEmpty(lastOption.field) && !TextUtils.isEmpty(lastOption.value))
				{
					paramMap.put("" + lastOption.field, lastOption.value);
					if (TextUtils.equals(lastOption.field, "keyword"))
					{
						keyword = lastOption.value;
					}
				}
			}
		}
		Logger.info("======keyword===" + keyword);
		// keyword and cityId are added only when no filter set them, so selection values take
		// precedence.
		if (!TextUtils.isEmpty(keyword) && !paramMap.containsKey("keyword"))
		{
			paramMap.put("keyword", keyword);
		}
		if (!TextUtils.isEmpty(cityId) && !paramMap.containsKey("cityId"))
		{
			paramMap.put("cityId", cityId);
		}
		// Removal runs after keyword and cityId are added, so a related list such as ["cityId"]
		// also strips a city taken from the intent.
		if (relatedKeys != null && relatedKeys.size() > 0)
		{
			for (int i = 0; i < relatedKeys.size(); i++)
			{
				if (paramMap.containsKey(relatedKeys.get(i)))
				{
					paramMap.remove(relatedKeys.get(i));
				}
			}
		}
		// Put after the removals, so queryId is always present.
		paramMap.put("queryId", queryId);
		return false;
	}

	protected void reportDestination(String prefix, String value, String type)
	{
		String hitPath = ApiPaths.searchHitPath;
		Logger.info("======api====" + hitPath);
		String url = String.format("%s%s", ApiPaths.baseUrl, hitPath);
		// Reuses the shared volleyRequest field, replacing whatever request it held.
		volleyRequest = new ApiStringRequest(Request.Method.POST, url, new VolleyResponseListener(this), new VolleyErrorListener(this));
		Map<String, String> map = new HashMap<String, String>();
		map.put("usrLng", "" + PreferenceStore.getInstance(mContext).getString("lng", "121")); // 经度
		map.put("usrLat", "" + PreferenceStore.getInstance(mContext).getString("lat", "31")); // 纬度
		map.put("destination", prefix + value);
		map.put("destinationType", "" + type);
		map.put("queryId", queryId);
		Logger.info("======map===" + map.toString());
		volleyRequest.setParams(map);
		volleyQueue.cancelAll(url);
		Logger.info("===volleyRequest===" + volleyRequest);
		volleyQueue.add(volleyRequest);
		volleyQueue.start();
	}

	protected Response.Listener<String> successListener = new SearchResultResponseListener(this);

	protected Response.ErrorListener errorListener = new SearchResultErrorListener(this);

	@Override
	public void clickView(View view)
	{
		super.clickView(view);
		switch (view.getId())
		{
			// Retry reloads the first page.
			case R.id.retry_load:
				isfirstload = true;
				getListData();
				break;
			// The search screen returns with type "result". The new keyword arrives in
			// onActivityResult under request code 24.
			case R.id.input: {
				uMengOnEvent("search_result_keyword_input");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_list"));
				intent.putExtra("keyword", keyword);
				intent.putExtra("type", "result");
				startActivityForResult(intent, 24);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
				break;
			case R.id.tag_button: {
				// Tags come from the recommended-keyword header, whose label layout uses this
				// activity as click listener.
				DescBean tagOption = (DescBean) view.getTag();
				
				Logger.info("======tag===" + tagOption);
				if (tagOption != null)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("keyword", tagOption.value);
					uMengOnEvent("search_result_recommend_keyword");
		
					Logger.info("======刷新页面===");
					// Cleared first so that a non-keyword tag is sent without the previous
					// keyword.
					keyword = "";
					lastOption = tagOption;
					// A keyword tag keeps searchResult, so the current filter selections stay in
					// force alongside the new keyword.
					if (TextUtils.equals(tagOption.field, "keyword"))
					{
						keyword = tagOption.value;
						searchInput.setText(keyword);
					}
					else
					{
						// A non-keyword tag is a filter of its own: drop the old result so
						// initRequestParams sends lastOption instead of the previous filters.
						searchResult = null;
					}
					isfirstload = true;
					loadMore = false;
					getListData();
				}
			}
				break;
			case R.id.result_like_icon: {
				// 点击切换选中状态
				ResultRecordItemBean upBean = (ResultRecordItemBean) view.getTag();
				upBean.essential = upBean.essential ? false : true;
				view.setSelected(upBean.essential);
			}
				break;
		}
	}

	/**
	 * Builds a popup for one filter. Null or empty data shows nothing. If the first entry has
	 * sub-options, the menu has two levels; otherwise the first list picks an option directly.
	 * Only the first entry is checked to choose the layout.
	 */
	void showDropMenu(View parent, ArrayList<DescBean> secondMenuData, final SelectionBean selectionBean, TextView tvShow)
	{
		Logger.info("==============================================");

		if (secondMenuData == null)
		{
			return;
		}
		if (secondMenuData.size() == 0)
		{
			return;
		}

		View v = LayoutInflater.from(mContext).inflate(R.layout.drop_menu_layout, null);
		// The popup is focusable and outside-touchable with a background drawable set, so a touch
		// outside it dismisses it.
		dropMenu = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		dropMenu.setTouchable(true);
		dropMenu.setOutsideTouchable(true);
		dropMenu.setBackgroundDrawable(new BitmapDrawable());

		// 一级菜单的ListView
		ListView lvMenu1 = (ListView) v.findViewById(R.id.lv_menu1);
		final MenuAdapter m1Adapter = new MenuAdapter(mContext);

		m1Adapter.setItems(secondMenuData);
		lvMenu1.setAdapter(m1Adapter);

		// 二级菜单的ListView
		final ListView lvMenu2 = (ListView) v.findViewById(R.id.lv_menu2);
		final MenuAdapter m2Adapter = new MenuAdapter(mContext);
		LinearLayout contentLayout2 = (LinearLayout) ViewUtils.findViewById(v, R.id.list_layout2);

		if (secondMenuData.get(0).result != null && secondMenuData.get(0).result.size() > 0)
		{
			m2Adapter.setItems(secondMenuData.get(0).result);
			contentLayout2.setVisibility(View.VISIBLE); // 默认显示第一项的二级列表
			lvMenu2.setAdapter(m2Adapter);

			// 一级菜单点击后，展示二级菜单内容
			lvMenu1.setOnItemClickListener(new MenuItemClickListener(SearchResultListActivity.this, m2Adapter, secondMenuData));

			// 二级菜单项点击
			lvMenu2.setOnItemClickListener(new SelectionOptionClickListener(SearchResultListActivity.this, selectionBean, m2Adapter, tvShow));
		}
		else
		{
			// Single-level menu: a tap in the first list applies that option to selectionBean and
			// updates tvShow.
			lvMenu1.setOnItemClickListener(new SelectionOptionClickListenerAlt(SearchResultListActivity.this, selectionBean, m1Adapter, tvShow));
		}
		// 透明阴影点击，弹出菜单消失
		RelativeLayout rlMenuShadow = (RelativeLayout) v.findViewById(R.id.rl_menu_shadow);
		rlMenuShadow.setOnClickListener(new MenuDismissClickListener(SearchResultListActivity.this));
		final int height1 = ViewUtils.getFirstItemHeight(lvMenu1);
		LinearLayout menuLayout = (LinearLayout) ViewUtils.findViewById(v, R.id.menu_layout);
		// 菜单最多显示5项的高度
		int menuHeight = height1 * (secondMenuData.size() < 5 ? secondMenuData.size() : 5);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, menuHeight);
		menuLayout.setLayoutParams(lp);
		// Drops the menu 2px below the anchor.
		dropMenu.showAsDropDown(parent, 0, 2);
	}

	/**
	 * The header is removed first, so repeated calls never add it twice. It is added back only
	 * when recommendKeys is non-null, and it is not selectable.
	 */
	void showRecommendHeader(SearchTagBean recommendKeys, ResultRecordBean resultBean)
	{
		((ListView) mPullToRefreshListView.getRefreshableView()).removeHeaderView(headerView);
		if (recommendKeys == null)
		{
			((ListView) mPullToRefreshListView.getRefreshableView()).removeHeaderView(headerView);
		}
		else
		{
			((ListView) mPullToRefreshListView.getRefreshableView()).addHeaderView(headerView, null, false);
			TextView title = (TextView) ViewUtils.findViewById(headerView, R.id.recommend_title);
			title.setText(recommendKeys.title);

			TextView title1 = (TextView) ViewUtils.findViewById(headerView, R.id.recommend_list_title);
			Logger.info("====resultBean.title===" + (resultBean != null ? resultBean.title : null));
			if (resultBean != null && !TextUtils.isEmpty(resultBean.title))
			{
				title1.setText(resultBean.title);
			}
			int width = ViewUtils.getRawScreenWidth(SearchResultListActivity.this);
			// The margin is truncated to an int before doubling. For example, a 1080px screen with
			// a 24px margin leaves 1032px for the labels.
			int margin = (int) getResources().getDimension(R.dimen.margin_size) * 2;
			MutipleLabelLayout keywordsLayout = (MutipleLabelLayout) ViewUtils.findViewById(headerView, R.id.keywords_layout);
			keywordsLayout.removeAllViews();
			// Labels are cleared every time, so an empty tag list leaves the header with titles
			// only.
			if (recommendKeys.result != null && recommendKeys.result.size() > 0)
			{
				Logger.info("======recommendKeys.result=====" + recommendKeys.result);
				keywordsLayout.setClickListener(SearchResultListActivity.this);
				keywordsLayout.setWidth(width - margin);
				keywordsLayout.setResults(recommendKeys.result);
				keywordsLayout.layoutResults();
			}
		}
	}

	/**
	 * Null or empty input returns before clearing, so the previous filter bar stays visible.
	 */
	void showSelections(ArrayList<SelectionBean> selections)
	{
		if (selections == null || selections.isEmpty())
		{
			return;
		}
		selectionContainer.removeAllViews();

		LayoutInflater mInflater = LayoutInflater.from(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 shares the bar's width equally among the visible items.
		params.weight = 1;
		for (int i = 0; i < selections.size(); i++)
		{
			SelectionBean bean = selections.get(i);
			DescBean current = bean.currentOption; // 当前选项

			View mView = mInflater.inflate(R.layout.search_result_head_item_layout, null);
			LinearLayout titleBg = (LinearLayout) ViewUtils.findViewById(mView, R.id.selection_item);
			TextView sortTitle = (TextView) ViewUtils.findViewById(mView, R.id.result_tag);
			titleBg.setOnClickListener(new SelectionClickListener(SearchResultListActivity.this, mView, bean, sortTitle));

			// A selection without a current option is still added but hidden, so it takes no
			// space.
			if (current != null)
			{
				sortTitle.setText(current.name);
				mView.setLayoutParams(params);
			}
			else
			{
				// 不显示该选项
				mView.setVisibility(View.GONE);
			}
			selectionContainer.addView(mView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Logger.info("========positon===" + position);
		// position counts header rows. With the recommend header present, position 1 maps to item
		// 0.
		int headCount = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
		ResultRecordItemBean resultBean = adapter.getItem(position - headCount);

		Logger.info("======resultBean===" + resultBean.toString());
		HashMap<String, String> map = new HashMap<String, String>();

		Intent detailIntent = new Intent();
		// Only travel and shop records navigate and report a hit. Any other type only logs the
		// event with an empty map.
		if (TextUtils.equals("list_travel_record", resultBean.type))
		{
			// The event value is type plus index, e.g. "travel+0".
			map.put("type", "travel+" + (position - headCount));
			// 点击游记，跳转到游记详情页，传递 travelId 参数
			detailIntent.setData(Uri.parse("telnetor://travelinfo"));
			detailIntent.putExtra("travelId", resultBean.title.value);
			reportDestination("telnetor://travelinfo?travelId=", resultBean.title.value, "travelinfo");
			startActivity(detailIntent);
		}
		else if (TextUtils.equals("list_shop_record", resultBean.type))
		{
			detailIntent.setData(Uri.parse("telnetor://shopinfo"));
			map.put("type", "shop+" + (position - headCount));
			detailIntent.putExtra("shopid", resultBean.title.value);
			reportDestination("telnetor://shopinfo?shopid=", resultBean.title.value, "shopinfo");
			startActivity(detailIntent);
		}
		uMengOnEvent("search_result_record", map);
	}

	class SearchResultAdapter extends ListAdapter<ResultRecordItemBean>
	{
		Bitmap defaultBitmap = BitmapFactory.decodeResource(SearchResultListActivity.this.mContext.getResources(), R.drawable.default_image_list_bg);

		public SearchResultAdapter(Context context)
		{
			super(context);
			Logger.info("======defaultBitmap===" + defaultBitmap);
		}

		private String getItemTags(ResultRecordItemBean bean)
		{
			StringBuffer buffer = new StringBuffer();
			if (bean.essential)
			{
				buffer.append("精选玩法");
			}
			if (buffer.length() > 0)
			{
				buffer.append(" • ");
			}
			for (int i = 0; i < bean.tagList.size(); i++)
			{
				buffer.append(bean.tagList.get(i));
				if (i < bean.tagList.size() - 1)
				{
					buffer.append(" • ");
				}
			}
			return buffer.toString();
		}

		private void setItemView(ResultViewHolder vh, ResultRecordItemBean bean)
		{
			if (bean.img != null && !TextUtils.isEmpty(bean.img.backgroundPic))
			{
				Logger.info("======bitmap===" + defaultBitmap);
				// The placeholder is set before the asynchronous load starts, so the previous
				// image is not left in place while the new one loads.
				vh.image.setImageResource(R.drawable.default_image_list_bg);
				ImageLoaderManager.getInstance().getImageLoader().get(bean.img.backgroundPic, new ImageLoadListener(this, vh));
			}

			if (bean.title != null)
			{
				vh.title.setText(bean.title.name);
			}

			// Travel rows hide rating, price and the good icon and show author and tags. Shop rows
			// show rating and price and clear the tags.
			if (TextUtils.equals("list_travel_record", bean.type))
			{
				vh.ratingBar.setVisibility(View.GONE);
				vh.price.setVisibility(View.GONE);
				if (bean.tagList != null && bean.tagList.size() > 0)
				{
					vh.tags.setText(getItemTags(bean));
				}
				if (!TextUtils.isEmpty(bean.authorName))
				{
					vh.authorTravelCount.setText("" + "By " + bean.authorName);
				}
				vh.goodIcon.setVisibility(View.GONE);
			}
			else if (TextUtils.equals("list_shop_record", bean.type))
			{
				vh.ratingBar.setRating(bean.shopPower / 10);
				vh.ratingBar.setVisibility(View.VISIBLE);
				vh.price.setVisibility(View.VISIBLE);
				vh.goodIcon.setVisibility(View.GONE);
				vh.tags.setText("");
				if (!TextUtils.isEmpty(bean.travelText))
				{
					vh.authorTravelCount.setText("" + bean.travelText);
				}
				if (!TextUtils.isEmpty(bean.avgPriceText))
				{
					vh.price.setText("" + bean.avgPriceText);
				}
			}

			// The count shows only when positive, e.g. 12 gives "12人想去".
			if (bean.likeNum > 0)
			{
				vh.likeCount.setVisibility(View.VISIBLE);
				vh.likeCount.setText(bean.likeNum + "人想去");
			}
			else
			{
				vh.likeCount.setVisibility(View.GONE);
			}

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ResultViewHolder vh;
			// A new row is inflated only when there is no recycled view. The holder is stored in
			// its tag so lookups are not repeated.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_result_list_item_layout, null);
				vh = new ResultViewHolder(convertView);
				convertView.setTag(vh);
			}
			else
			{
				vh = (ResultViewHolder) convertView.getTag();
			}

			ResultRecordItemBean bean = (ResultRecordItemBean) getItem(position);
			setItemView(vh, bean);
			return convertView;
		}
	}

	class MenuAdapter extends ListAdapter<DescBean>
	{
		public MenuAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			WordViewHolder vh;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_word_list_item_layout, null);
				vh = new WordViewHolder(convertView);
				convertView.setTag(vh);
			}
			else
			{
				vh = (WordViewHolder) convertView.getTag();
			}

			// Each menu row shows only the option's name.
			DescBean bean = (DescBean) getItem(position);

			vh.wordText.setText(bean.name);
			Logger.info("======bean.name====" + bean.name);
			return convertView;
		}
	}

	private static class WordViewHolder
	{
		TextView wordText; // 文字描述

		public WordViewHolder(View convertView)
		{
			wordText = (TextView) ViewUtils.findViewById(convertView, R.id.word_text);
		}
	}

	/**
	 * Caches the row's child views, found once per inflated row.
	 */
	static class ResultViewHolder
	{
		TextView title;
		ImageView image;
		TextView tags;
		TextView authorTravelCount;
		ImageView likeIcon;
		TextView likeCount;
		ImageView goodIcon;
		TextView price;
		RatingBar ratingBar;

		public ResultViewHolder(View convertView)
		{
			image = (ImageView) ViewUtils.findViewById(convertView, R.id.result_image);
			title = (TextView) ViewUtils.findViewById(convertView, R.id.result_title);
			tags = (TextView) ViewUtils.findViewById(convertView, R.id.result_tags);
			authorTravelCount = (TextView) ViewUtils.findViewById(convertView, R.id.result_author_travel_count);
			goodIcon = (ImageView) ViewUtils.findViewById(convertView, R.id.good_icon);
			likeIcon = (ImageView) ViewUtils.findViewById(convertView, R.id.result_like_icon);
			likeCount = (TextView) ViewUtils.findViewById(convertView, R.id.result_like_count);
			price = (TextView) ViewUtils.findViewById(convertView, R.id.result_poi_price);
			ratingBar = (RatingBar) ViewUtils.findViewById(convertView, R.id.result_ratingbar);
		}
	}
}
