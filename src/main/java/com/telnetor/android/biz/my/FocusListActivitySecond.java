/*
 * Followed-user list built on BaseListActivity with a pull-to-refresh ListView. initRequestParams
 * fills url, start, limit and authorName, and decides whether paging has ended. httpSuccess and
 * httpError update the adapter, the visible view, start and hasNext from the reply. Each row is
 * drawn by the inner FocusListAdapter with a name, an introduction and an avatar. A tap on a row
 * opens a telnetor scheme URI for that author.
 */
package com.telnetor.android.biz.my;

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
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.UserInfo;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关注的列表
 */
public class FocusListActivitySecond extends BaseListActivity<UserInfo> {

	ArrayList<UserInfo> items = new ArrayList<UserInfo>();
	Handler endLoadHandler=new FocusListSecondEndHandler(this);
	Handler hideLoadingHandler = new FocusListSecondRefreshHandler(this);
	
	
	@Override
	protected void httpError(VolleyError error) {
		super.httpError(error);
		// After a failure, an empty list switches to the load-failed view. With rows already
		// shown, a failed load-more rolls start back by limit so the same page is asked for again:
		// start 20 drops to 10, and the next initRequestParams raises it back to 20.
		new FocusListSecondHandler(this).sendEmptyMessageDelayed(0, 2000);
		if(adapter.getCount()==0){
			showOnlyView(v_loadfailed);
		}else if(loadMore){
			start-=limit;
		}
		volleyRequest=null;
	}

	@Override
	protected void httpSuccess(String response) {
		super.httpSuccess(response);
		hideLoadingHandler.sendEmptyMessageDelayed(1, 1500);
		// Parses the JSON reply with gson into a ResponseEntity of UserCollections, using the
		// generic type taken from the type-token class.
		ResponseEntity<UserCollections> responseEntity = gson.fromJson(response, new FocusListSecondResponseType(this).getType());
		// 请求成功时，只显示内容
		showOnlyView(v_content);
		mPullToRefreshListView.onRefreshComplete();
		if (responseEntity != null) {
			// A non-200 code rolls start back on load-more, the same way a network failure does,
			// and toasts the server message; the +"" turns a null message into the text "null"
			// instead of throwing.
			if(responseEntity.code!=200){
				if(loadMore)
					start-=limit;
				ViewUtils.showToast(mContext,responseEntity.message+"");
			}
		}
		// data is read only when the entity parsed; a null entity leaves the list untouched.
		UserCollections userCollections = responseEntity != null ? responseEntity.data : null;
		
		if (userCollections != null) {
			// A refresh replaces all rows. An empty first page disables both pull directions.
			if (!loadMore) {
				adapter.clear();
				adapter.setItems(userCollections.result);
						
				if (userCollections.result.isEmpty()) {
					mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			} else {
				// Load-more appends a non-empty page. An empty page sends endLoadHandler a message
				// after 1 s.
				if (userCollections.result != null) {
					if (userCollections.result.size() > 0) {
						adapter.addAll(userCollections.result);
					} else {
						endLoadHandler.sendEmptyMessageDelayed(1,1000);
					}
				}
			}
			// The server's hasNext is stored here and checked by the next initRequestParams.
			hasNext = userCollections.hasNext;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView positions count header views, so they are subtracted: with one header, position
		// 1 maps to adapter item 0.
		int headerViewCount = mPullToRefreshListView.getRefreshableView()
				.getHeaderViewsCount();
		// Opens the author page through the telnetor scheme, with authorName as the query value.
		String authorNameUri = String.format("telnetor://authorInfo?authorName=%s",
				adapter.getItem(position-headerViewCount).authorName);
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authorNameUri));
		Logger.info("====="+"authorNameUri==="+authorNameUri);
		startActivity(intent);
	}
	
	/**
	 * Binds UserInfo rows, reusing each inflated row through a ViewHolder kept in the view's tag.
	 */
	public class FocusListAdapter extends ListAdapter<UserInfo> {

		public FocusListAdapter(Context context) {
			super(context);
			layoutInflater = LayoutInflater.from(FocusListActivitySecond.this.mContext);
		}

		private void setItemView(ViewHolder viewHolder, UserInfo item) {
			viewHolder.nameView.setText(item.authorName);
			Logger.info("===========userInfo============="+item.authorName);
			// An empty or null introduction shows a fixed placeholder signature.
			if(!TextUtils.isEmpty(item.authorIntroduction))
				viewHolder.introView.setText(item.authorIntroduction);
			else
				viewHolder.introView.setText("暂无个性签名");
			// Asks for the avatar with the C300 size suffix. The image listener gets the holder so
			// that it can set the result on that row.
			String url=BitmapUtils.appendSizeSuffix(item.authorImage, BitmapUtils.ImageSize.C300);
			ImageLoaderManager.getInstance().getImageLoader().get(url, new FocusListImageListener(this, viewHolder));
		}
		
		private LayoutInflater layoutInflater;
		class ViewHolder {

			CircleImageView avatar;
			TextView nameView;
			TextView introView;

			public ViewHolder(View view) {
				avatar = (CircleImageView) ViewUtils.findViewById(view, R.id.head_image);
				nameView = (TextView) ViewUtils.findViewById(view, R.id.head_name);
				introView = (TextView) ViewUtils.findViewById(view, R.id.head_introduce);
			}
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (view == null) {
				view = layoutInflater.inflate(R.layout.focus_list_item_layout,
						null);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			UserInfo item = getItem(position);
			setItemView(viewHolder, item);
			return view;
		}

	}

	@Override
	public int getLayout() {
		return R.layout.focus_list_second_layout;
	}

	@Override
	public void initAdaper() {
		adapter= new FocusListAdapter(mContext);
	}

	@Override
	public boolean initRequestParams() {
		// On load-more with hasNext false, this ends loading after 1 s, restricts pulls to
		// pull-from-start and returns true without filling start or limit. In every other case it
		// fills paramMap and returns false.
		url=ApiPaths.myFocusUserPath;
		paramMap=new HashMap<String, String>();
		if(loadMore){
			if(!hasNext){
				endLoadHandler.sendEmptyMessageDelayed(1, 1000);
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				return true;
			}
			start+=limit;
			// If the list is still empty, start goes back to 0 so the first page is fetched
			// instead of skipping to offset 10.
			if(adapter.getCount()==0)
				start=0;
		}else{
			// A refresh always resets start. Without hasNext, only pull-from-start is allowed.
			if(hasNext){
				start=0;
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
				start=0;
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		paramMap.put("start", start+"");
		paramMap.put("limit", limit+"");
		// The request is scoped by the current user's nickname, sent as authorName.
		paramMap.put("authorName",CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_load:
			// Retry shows the loading view and repeats the request through getListData.
			showOnlyView(v_loading);
			getListData();
			break;
		case R.id.lfib_navigation_bar_left:
			this.onBackPressed();
			break;
		default:
			break;
		}

	}
	
	@Override
	public void initView() {
		super.initView();
		showOnlyView(v_content);
		LFImageButton button = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left);
		button.setOnClickListener(this);
		TextView mTitleTextView = (TextView) ViewUtils.findViewById(this,R.id.tv_navigation_bar_title);
		mTitleTextView.setText("我的关注");
		retryLoad = (Button) ViewUtils.findViewById(this, R.id.retry_load);
		retryLoad.setOnClickListener(this);
		
	}
}
