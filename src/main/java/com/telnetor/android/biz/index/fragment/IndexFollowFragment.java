package com.telnetor.android.biz.index.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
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
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.R;
import com.telnetor.android.base.BaseListFragment;
import com.telnetor.android.biz.index.bean.AuthorBean;
import com.telnetor.android.biz.index.bean.TravelBean;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class IndexFollowFragment extends BaseListFragment<TravelBean>{
	
	/**
	 * Header row for the first recommended author; renderRecommend stores that AuthorBean as its
	 * tag, and clickView reads it back.
	 */
	RelativeLayout recommendFirstInfo;
	
	ArrayList<TravelBean> travelItems = new ArrayList<TravelBean>();
	/**
	 * Inflated once in initViews; renderRecommend removes it as a list header or adds it back,
	 * depending on whether any authors came back.
	 */
	View recommendHeader;
	/**
	 * Receives profile-update, login and logout broadcasts; it is registered on the activity in
	 * initViews and unregistered in onDestroy.
	 */
	protected final BroadcastReceiver userStateReceiver = new UserStateReceiver(this);
	@Override
	protected int getLayout() {
		return R.layout.index_follow_list_layout;
	}

	@Override
	protected void initViews(View view) {
		
		setSuccessListener(successListener2);
        setErrListener(errorListener);
		
		super.initViews(view);
        // From here on mPullToRefreshListView is used, so this comes after the base setup.
        ListView listView = mPullToRefreshListView.getRefreshableView();
        
        recommendHeader = LayoutInflater.from(activity).inflate(R.layout.recommend_header_layout, null);
        TextView recommendMore = ViewUtils.findViewById(recommendHeader, R.id.recommend_more);
        recommendMore.setOnClickListener(this);
        
        recommendFirstInfo = ViewUtils.findViewById(recommendHeader, R.id.recommend_first_info);
		recommendFirstInfo.setOnClickListener(this);
		
        // Added as a non-selectable header; getHeaderViewsCount counts it, and onItemClick
        // subtracts that count from the row position.
        listView.addHeaderView(recommendHeader,null,false);
        
        Button followRightNow = ViewUtils.findViewById(view,R.id.follow_right_now);
        followRightNow.setOnClickListener(this);
        
        // The retry button may be absent from the layout, hence the null check before wiring it.
        btnReLoad = (Button) ViewUtils.findViewById(view, R.id.retry_load);
        if(btnReLoad!=null)
        	btnReLoad.setOnClickListener(this);
        
		registerLoginReceiver();
	}
	
	private void registerLoginReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telnetor.android.updateUserProfile");
		filter.addAction("com.telnetor.android.logout");
		filter.addAction("com.telnetor.android.login");
		activity.registerReceiver(userStateReceiver, filter);
		
	}

	@Override
	public void clickView(View view) {
		// Clicks wired in this fragment and its adapter all land here and are dispatched by view
		// id.
		switch (view.getId()) {
		case R.id.follow_right_now:
			trackEvent("home_follow_goto_recommend");
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("telnetor://recommend_list"));
			// Request code 14 is used for every screen this fragment starts for a result.
			startActivityForResult(intent, 14);
			break;
		case R.id.travel_list_header:// 用户头像
			trackEvent("home_follow_icon");
			// setItemView sets this tag only when the row's author has a logo; otherwise the tag
			// is cleared and this branch does nothing.
			TravelBean travelBean = (TravelBean) view.getTag();
			if(travelBean!=null && travelBean.author!=null){
				String authorName = travelBean.author.name;
				String url = String.format("telnetor://authorInfo?authorName=%s",authorName);
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			}
			break;
		case R.id.recommend_more:// 点击更多推荐达人
			trackEvent("home_follow_more_recommend");
			Intent recommendListIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("telnetor://recommend_list"));
			startActivityForResult(recommendListIntent, 14);
			break;
		case R.id.recommend_first_info:// 点击推荐列表的第一个达人
			trackEvent("home_follow_icon");
			// renderRecommend stores this tag; it is null until a recommendation has been shown.
			AuthorBean authorBean = (AuthorBean)view.getTag();
			if (authorBean != null) {
				String authorName = authorBean.name;
				String url = String.format("telnetor://authorInfo?authorName=%s", authorName);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			break;
		case R.id.retry_load:
			// Marks the next load as a first load, then asks the base class for the list again.
			isfirstload = true;
			getListData();
			break;
		}
	}

	@Override
	public boolean hasNoMoreData() {
		url = "/index/myFollows.html";
		if (loadMore) {
			if (hasNext) {
				trackEvent("home_follow_more");
				start = start + limit;
			} else {
				// Delayed 1500 ms, unlike the immediate message the response listener sends for an
				// empty page.
				endHandler.sendEmptyMessageDelayed(1, 1500);
				
				return true;
			}
		} else {
			// A refresh turns pull-up loading back on after FollowEndHandler limited the list to
			// pull-from-start.
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			start = 0;
		}
		paramMap = new HashMap<String, String>();
		paramMap.put("start", "" + start);
        paramMap.put("limit", "" + limit);
		return false;
	}



	@Override
	public void initAdapter() {
		adapter = new IndexTraveAdapter(activity);
        adapter.setItems(travelItems);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		if(userStateReceiver!=null) activity.unregisterReceiver(userStateReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include header views, the recommend header and any the pull-to-refresh list
		// adds, so those are subtracted; with one header, position 1 opens item 0.
		int headerViewsCount = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
		trackEvent("home_follow_reports");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://travelinfo"));
		intent.putExtra("travelId", "" + adapter.getItem(position - headerViewsCount).id);
		startActivityForResult(intent, 14);
	}
	
	/**
	 * Binds TravelBean items to recycled rows; the screen width and margin read in the constructor
	 * bound the random POI label offsets.
	 */
	class IndexTraveAdapter extends ListAdapter<TravelBean>{
		
		private int defaultMargin = 0;
		private int randomSize = 0;
		private int screenWidth = 0;
		
		public IndexTraveAdapter(Context context) {
			super(context);
			defaultMargin = (int)activity.getResources().getDimension(R.dimen.margin_size);
			screenWidth = ViewUtils.getRawScreenWidth(activity);
			// Room for a random offset: a 1080 px screen with a 30 px margin gives 1020.
			// Random.nextInt throws unless this is above zero.
			randomSize = screenWidth - 2 * defaultMargin;
		}
		
		/**
		 * Formats epoch milliseconds as year/month/day in the device's default time zone; if
		 * formatting throws, the empty string comes back and the caller hides the time view.
		 */
		private String fomartTime(long millisecond) {
			String timeStr = "";
			try {
				SimpleDateFormat dfs = new SimpleDateFormat("yyyy/MM/dd");
				Date date = new Date();
				date.setTime(millisecond);
				timeStr = dfs.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return timeStr;
		}

		/**
		 * Runs for new and recycled rows alike; placeholders are set before image loads start, so
		 * a reused row does not keep showing the previous images.
		 */
		private void setItemView(FollowItemHolder holder, TravelBean item, int position) {
			// 封面图
			if(!TextUtils.isEmpty(item.image)){
				// Placeholder first; FollowCoverLoadListener swaps in the bitmap when it arrives.
				holder.coverImage.setImageResource(R.drawable.net_image_bg);
				ImageLoader imaLoader =ImageLoaderManager.getInstance().getImageLoader();
				imaLoader.get(item.image, new FollowCoverLoadListener(this, holder));
			}
			// 用户信息
			// Rows are recycled, so an author without a logo must not keep the previous item's tag.
			holder.avatarView.setTag(null);
			if(item.author != null){
				if(!TextUtils.isEmpty(item.author.name)) holder.authorName.setText(item.author.name);
				if(!TextUtils.isEmpty(item.author.cityName)) {
					holder.addressText.setVisibility(View.VISIBLE);
					holder.addressText.setText(item.author.cityName);
				} else {
					holder.addressText.setVisibility(View.GONE);
				}
				// The default icon shows until FollowAvatarLoadListener receives the logo, and
				// stays when there is no logo.
				holder.avatarView.setImageResource(R.drawable.head_default_icon);
				if(!TextUtils.isEmpty(item.author.logo)){
					ImageLoaderManager.getInstance().loadImage(item.author.logo, new FollowAvatarLoadListener(this, holder));
					// Avatar taps go to clickView, which reads the TravelBean tag set on the next
					// line.
					holder.avatarView.setOnClickListener(IndexFollowFragment.this);
	                holder.avatarView.setTag(item);
				}

				holder.countText.setText(formatStats(item.author.travelCount, item.author.placeCount));
				holder.followButton.setVisibility(View.GONE);
			}
			
			
			if(!TextUtils.isEmpty(item.itemPrice)){
				
				holder.priceLayout.setVisibility(View.VISIBLE);
				holder.priceText.setText(item.itemPrice);
			}else{
				holder.priceLayout.setVisibility(View.GONE);
			}
			
			holder.goodTravelIcon.setVisibility(View.GONE);
			holder.subtitleText.setText(buildTagLine(item));
			// The count gets a fixed suffix, so 12 becomes "12人想去".
			holder.likeCountText.setText(item.likeNum + "人想去");
			holder.followButton.setVisibility(View.GONE);
			
			holder.timeText.setVisibility(View.VISIBLE);
			String timeText = fomartTime(item.gmtModified);
			
			if(!TextUtils.isEmpty(timeText)){
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(" " + timeText);
			}else{
				holder.timeText.setVisibility(View.GONE);
			}
			
			// 分隔线
			if (position == getCount() - 1) {
				holder.dividerView.setVisibility(View.GONE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			
			setPoiText(item, holder);
			
			// 最近游记的评论
			if (!TextUtils.isEmpty(item.comment)) {
				holder.commentText.setVisibility(View.VISIBLE);
				holder.commentText.setText(item.comment);
			} else {
				holder.commentText.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Places up to two POI names over the cover: the first near the top, the second aligned to
		 * the cover's bottom. Each label gets a random left offset that is chosen once and stored
		 * in the bean (left1/right1, left2/right2), so an item keeps its layout when scrolled back
		 * into view. A stored left of 0 means no offset has been chosen yet.
		 */
		private void setPoiText(TravelBean travelBean, FollowItemHolder holder) {
			if (travelBean.pois == null || travelBean.pois.size() == 0) {
				// 不显示poi地址
				holder.poiTopText.setVisibility(View.GONE);
				holder.poiBottomText.setVisibility(View.GONE);
				return;
			} 
			
			RelativeLayout.LayoutParams poiParams = null;
			if(travelBean.pois.size() > 0){
				// 第一个poi显示在上层区域
				holder.poiTopText.setVisibility(View.VISIBLE);
				holder.poiTopText.setText(travelBean.pois.get(0));
				// measure(0, 0) measures with no size limit, giving the text's natural width
				// before layout; the fixed-width params below use that width.
				holder.poiTopText.measure(0, 0);
				int measuredWidth = holder.poiTopText.getMeasuredWidth();// 此控件的宽度
				poiParams = new RelativeLayout.LayoutParams(measuredWidth, ViewUtils.dpToPx(activity, 23.0f));
				// 设置poi上边距和左右边距
				if(travelBean.left1 == 0){// 生成随机左右边距（只赋值一次）
					Random random = new Random();
					int randomNum = random.nextInt(randomSize);// 距左和右的总内边距，在屏幕宽度内（不带单位的数字）
					
					// Keeps the label inside the right margin. Example: screen 1080, margin 30,
					// label 200 wide. A randomNum of 900 gives 900+200+30 = 1130 > 1050, so left1
					// = 1080-30-200 = 850, while 100 gives left1 = 130; right1 is 1050 in both
					// cases.
					if(randomNum + measuredWidth + defaultMargin > screenWidth - defaultMargin){// 超出屏幕最右边
						travelBean.left1 = screenWidth - defaultMargin - measuredWidth;
						travelBean.right1 = screenWidth - defaultMargin;
					}else{
						travelBean.left1 = randomNum + defaultMargin;
						travelBean.right1 = screenWidth - defaultMargin;
					}
					
					
				}
				poiParams.setMargins(travelBean.left1, ViewUtils.dpToPx(activity, 50.0f), travelBean.right1, 0);
				holder.poiTopText.setLayoutParams(poiParams);
			} else {
				holder.poiTopText.setVisibility(View.GONE);
			}
			
			if(travelBean.pois.size() > 1){
				// 第二个poi显示在下层区域
				holder.poiBottomText.setVisibility(View.VISIBLE);
				holder.poiBottomText.setText(travelBean.pois.get(1));
				holder.poiBottomText.measure(0, 0);
				int measuredWidth = holder.poiBottomText.getMeasuredWidth();// 此控件的宽度
				poiParams = new RelativeLayout.LayoutParams(measuredWidth, ViewUtils.dpToPx(activity, 23.0f));
				// 设置poi下边距和左右边距
				if(travelBean.left2 == 0){// 生成随机左右边距（只赋值一次）
					Random random = new Random();
					int randomNum = random.nextInt(randomSize);// 距左和右的总内边距（不带单位的数字）
					
					if(randomNum + measuredWidth + defaultMargin > screenWidth - defaultMargin){// 超出屏幕最右边
						travelBean.left2 = screenWidth - defaultMargin - measuredWidth;
						travelBean.right2 = screenWidth - defaultMargin;
					}else{
						travelBean.left2 = randomNum + defaultMargin;
						travelBean.right2 = screenWidth - defaultMargin;
					}
					
				}
				// Pins the second label to the cover's bottom edge, raised by the 70 dp bottom
				// margin.
				poiParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.travel_home_image);
				poiParams.setMargins(travelBean.left2, 0, travelBean.right2, ViewUtils.dpToPx(activity, 70.0f));
				holder.poiBottomText.setLayoutParams(poiParams);
			} else {
				holder.poiBottomText.setVisibility(View.GONE);
			}
			
		}

		/**
		 * View-holder pattern: a row is inflated and given a FollowItemHolder once, and recycled
		 * rows get their holder back from the tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FollowItemHolder holder ;
			
			if(convertView == null){
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.index_travel_list_item_layout, null);
				holder = new FollowItemHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (FollowItemHolder)convertView.getTag();
			}
							
			final TravelBean item = getItem(position);
			setItemView(holder, item, position);
			
			return convertView ;
		}
		
	}

	/**
	 * Joins an essential marker, the city name and the tags with " • " separators, then trims one
	 * trailing separator. Example: not essential, city Hangzhou and no tags gives "Hangzhou • ",
	 * which is returned as "Hangzhou". With no parts at all the result is empty.
	 */
	public String buildTagLine(TravelBean data) {
        StringBuilder s = new StringBuilder();
        if (data.isEssential) {
            s.append("精选玩法");
        }
        // A separator is added only once some text exists, so the line never starts with one.
        if (s.length() > 0) {
            s.append(" • ");
        }
        if (data.cityName != null) {
            s.append(data.cityName);
        }
        if (s.length() > 0) {
            s.append(" • ");
        }
        if (data.tags != null && data.tags.size() > 0) {
            for (int i = 0; i < data.tags.size(); i++) {
                s.append(data.tags.get(i));
                if (i < data.tags.size() - 1) {
                    s.append(" • ");
                }
            }
        }

        String ss = s.toString();
        if (ss.endsWith(" • ")) {
            return ss.substring(0, ss.length() - 3);
        }
        return s.toString();
    }

	/**
	 * Caches a row's view lookups, so each inflated row searches for them only once; the
	 * constructor also fixes the cover height.
	 */
	static class FollowItemHolder{
		CircleImageView avatarView;
		TextView authorName;
		
		TextView addressText;
		TextView countText;
		TextView commentText;
		TextView subtitleText;
		
		TextView timeText;
		
		TextView priceText;
		LinearLayout priceLayout;
		
		TextView likeCountText;
		TextView poiTopText;
		TextView poiBottomText;
		
		ImageView coverImage;
		ImageView goodTravelIcon;
		
		Button followButton;
		
		View dividerView;
		
		
		public FollowItemHolder(View view) {
			avatarView = ViewUtils.findViewById(view, R.id.travel_list_header);
			authorName = ViewUtils.findViewById(view, R.id.travel_author);
			addressText = ViewUtils.findViewById(view, R.id.travel_address);
			countText = ViewUtils.findViewById(view, R.id.travel_count);
			
			priceText = ViewUtils.findViewById(view, R.id.travel_price);

			
			subtitleText = ViewUtils.findViewById(view, R.id.travel_subtitle);
			likeCountText = ViewUtils.findViewById(view, R.id.like_count);
			followButton = ViewUtils.findViewById(view, R.id.travel_follow_button);
			coverImage = ViewUtils.findViewById(view, R.id.travel_home_image);
			
			goodTravelIcon = ViewUtils.findViewById(view, R.id.good_travel_icon);
			
			priceLayout = ViewUtils.findViewById(view, R.id.trave_price_layout);
			
			timeText = ViewUtils.findViewById(view, R.id.travel_time);
			dividerView = ViewUtils.findViewById(view, R.id.index_list_divider);

			poiTopText = ViewUtils.findViewById(view, R.id.index_poi_top);
			poiBottomText = ViewUtils.findViewById(view, R.id.index_poi_bottom);
			commentText = ViewUtils.findViewById(view, R.id.travel_comment);
			
			// The cover height follows the screen width: a 1080 px screen gives (int)(1080 *
			// 0.59305555) = 640.
			int height = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555f);
			coverImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		}
	}

	// 显示推荐达人头部，只展示第一个达人
	void renderRecommend(UserCollections<AuthorBean> collections) {
		
		// Removing first keeps repeated calls from stacking more than one copy of the header.
		mPullToRefreshListView.getRefreshableView().removeHeaderView(recommendHeader);
		if (collections.result == null || collections.result.size() == 0) {
			mPullToRefreshListView.getRefreshableView().removeHeaderView(recommendHeader);
			return;
		} else {
			mPullToRefreshListView.getRefreshableView().addHeaderView(recommendHeader,null,false);
			recommendHeader.setVisibility(View.VISIBLE);
		}
			
		if(collections.result.size() > 0){
			AuthorBean first = collections.result.get(0);
			// clickView reads this tag when the row is tapped.
			recommendFirstInfo.setTag(first);
			TextView recommendAuthor = ViewUtils.findViewById(recommendHeader, R.id.recommend_first_author);
			TextView recommendAddress = ViewUtils.findViewById(recommendHeader, R.id.recommend_first_address);
			TextView recommendCount = ViewUtils.findViewById(recommendHeader, R.id.recommend_first_count);
			CircleImageView avatarView = ViewUtils.findViewById(recommendHeader, R.id.recommend_first_headimage);
			
			if(!TextUtils.isEmpty(first.name)) {
				recommendAuthor.setText(first.name);
			}
			if(!TextUtils.isEmpty(first.cityName)){
				recommendAddress.setText(first.cityName);
			}
			if(!TextUtils.isEmpty(first.logo)){
				// The avatar gets the URL and the shared ImageLoader instead of a listener.
				avatarView.setImageUrl(first.logo, ImageLoaderManager.getInstance().getImageLoader());
			}
			
			recommendCount.setText(formatStats(first.travelCount, first.placeCount));
		}
	}
	
	private String formatStats(int travelCount, int ways){
		
		// Example: formatStats(3, 5) gives "5个足迹,3种玩法", since the second argument fills the first
		// placeholder.
		return String.format("%s个足迹,%s种玩法",ways, travelCount);
	}
	
	/**
	 * Created along with the fragment; initViews hands it to the base class as the success
	 * listener, together with errorListener.
	 */
	protected Response.Listener<String> successListener2 = new FollowResponseListener(this);
	
	protected Response.ErrorListener errorListener = new FollowErrorListener(this);
    
    /**
     * Receives the "no more pages" message sent by hasNoMoreData and FollowResponseListener.
     */
    Handler endHandler = new FollowEndHandler(this);
}
