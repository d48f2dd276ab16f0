/*
 * Lists the user's groups from the server and lets the user share a link, passed in through launch
 * parameters, into one of them as a rich-content group message. A successful response stores the
 * group list and posts to a handler. loadLocalMessages fills in each group's stored last message,
 * time and unread count, then updateGroupList puts the owned group first and the rest in reverse
 * sorted order before giving them to the adapter. Tapping a row records the group and opens a
 * confirm dialog. Confirming sends the message, broadcasts a share event and opens a second dialog
 * whose buttons close the screen with RESULT_OK, one of them after opening that group's chat.
 */
package com.telnetor.android.biz.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.dialog.MessageSuccessDialog;
import com.telnetor.android.biz.dialog.ShareLinkDialog;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.message.bean.MessageTotalBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 
 * @Description : 群列表
 */
public class GroupListActivity extends BaseListActivity<ImGroupBean>{

	/**
	 * Group whose isGroupOwner flag is set, pulled out of groups by extractOwnGroup;
	 * updateGroupList resets it to null on each call so an owner from an earlier list never
	 * survives a refresh.
	 */
	private ImGroupBean ownGroup;
	/**
	 * Share payload read from the launch parameters in initView; title, desc and iconUrl feed both
	 * dialogs and the rich message.
	 */
	protected String shareUrl, title, desc, iconUrl;
	/**
	 * Passed unchanged into the share-success broadcast; it is 0 when the launch parameter is
	 * absent.
	 */
	private long timestamp;
	/**
	 * Replaced wholesale by the server's list in httpSuccess, then reordered in place by
	 * updateGroupList; the adapter is given this same list object.
	 */
	private ArrayList<ImGroupBean> groups = new ArrayList<ImGroupBean>();
	/**
	 * Set on row tap and read later by the buttons of both dialogs, so a row must be tapped before
	 * either dialog appears.
	 */
	private ImGroupBean selectedGroup;
	/**
	 * When non-empty, it is used as the message extra in place of shareUrl.
	 */
	private String nativeUrl;
	/**
	 * Each dialog is created anew every time it is shown; clickView dismisses the one the pressed
	 * button belongs to.
	 */
	ShareLinkDialog shareConfirmDialog;
	MessageSuccessDialog joinGroupDialog;

	
	@Override
	public int getLayout() {
		return R.layout.listview_common_activity_layout;
	}

	@Override
	public void initAdaper() {
		adapter = new GroupsAdapter(mContext);
	}

	@Override
	public boolean initRequestParams() {
		url = ApiPaths.getMyTotalListInfoPath;
		paramMap = new HashMap<String, String>();
		// The page is requested by start offset and limit.
		paramMap.put("start", start+"");
		paramMap.put("limit", limit+"");
		return false;
	}

	@Override
	protected void httpError(VolleyError error) {
		super.httpError(error);
	}

	@Override
	protected void httpSuccess(String result) {
		super.httpSuccess(result);
		// The type token maps the JSON into a ResponseEntity whose data is cast below to a
		// MessageTotalBean.
		ResponseEntity entity = gson.fromJson(result, new GroupMessageTotalTypeToken(this).getType());
		showOnlyView(v_content);
		mPullToRefreshListView.onRefreshComplete();
		if(entity!=null && entity.code == 200){
			MessageTotalBean messageTotalBean = (MessageTotalBean)entity.data;
			if(messageTotalBean!=null){
				if(messageTotalBean.imGroupEntityList!=null && !messageTotalBean.imGroupEntityList.isEmpty()){
					// A missing or empty list leaves the previous groups and adapter contents as
					// they were.
					groups = messageTotalBean.imGroupEntityList;
					// The work on the new list is posted to the handler rather than done inside
					// this callback.
					handler.sendEmptyMessage(0);
				}
			}
		}else if(entity!=null && entity.code != 200){
			// Code 201 empties the adapter; any other non-200 code shows the server's message as a
			// toast. A null entity matches neither branch and changes nothing.
			if(201==entity.code){
				adapter.clear();
			}else{
				ViewUtils.showToast(mContext, ""+entity.message);
			}
		}
	}

	@Override
	public void initView() {
		super.initView();
		setPageTitle("我的群");
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		shareUrl = getStringParameter("shareUrl");
		title = getStringParameter("title");
		desc = getStringParameter("desc");
		iconUrl = getStringParameter("iconUrl");
		timestamp = getLongParameter("timestamp", 0L);
		nativeUrl = getStringParameter("nativeUrl");
		((TextView) ViewUtils.findViewById(this, R.id.no_data_text)).setText("你还没有加入星河群");
		Logger.info("====shareUrl====" + shareUrl);
		Logger.info("====title====" + title);
		Logger.info("====desc====" + desc);
		Logger.info("====iconUrl====" + iconUrl);
		Logger.info("====timestamp====" + timestamp);
		Logger.info("====nativeUrl====" + nativeUrl);
		
	}
	Handler handler = new GroupListHandler(this);

	/**
	 * For each group, the last message text and receive time are read from GroupPrefs under keys
	 * made of groupId plus "message" or "time" (group id 42 uses "42message" and "42time"),
	 * defaulting to "" and 0. The unread count comes from RongIM only when it has an instance;
	 * otherwise messageCount keeps its old value. The list is then reordered and published.
	 */
	final void loadLocalMessages(){

		for (int i = 0; i < groups.size(); i++) {
			long time = 0L;
			ImGroupBean group = groups.get(i);
			time = GroupPrefs.getInstance(mContext).getLong(group.groupId+"time", 0L);
			String message ="";
			message = GroupPrefs.getInstance(mContext).getString(group.groupId+"message", "");
			if(null != RongIM.getInstance()){
				int count = RongIM.getInstance().getUnreadCount(RongIMClient.ConversationType.GROUP, group.groupId);
				group.messageCount = count;
			}
			group.message = message;
			group.receivedTime = time;
		}
		updateGroupList();
	
	}
	
	/**
	 * Nothing is sent or broadcast when RongIM has no instance. The message body is desc, or a
	 * single space when desc is empty, and nativeUrl takes priority over shareUrl as the extra.
	 */
	private void shareToGroup(ImGroupBean ownGroup) {
		Logger.info("=======group+===="+ownGroup.toString());
		if (null != RongIM.getInstance()) {
			String content = " ";
			if (!TextUtils.isEmpty(desc)) {
				content = desc;
			}
			String text = title+"";
			RichContentMessage mMessage = new RichContentMessage(text,
					content, iconUrl);

			if (!TextUtils.isEmpty(nativeUrl)) {
				mMessage.setExtra(nativeUrl);
			} else {
				mMessage.setExtra(shareUrl);
			}

			// The broadcast and the join dialog below follow straight after the send call and do
			// not depend on the outcome reported to SendGroupMessageCallback.
			RongIM.getInstance()
					.sendMessage(io.rong.imlib.RongIMClient.ConversationType.GROUP, ownGroup.groupId, mMessage, new SendGroupMessageCallback(this, ownGroup));
			Intent intent = new Intent();
			intent.setAction("telnetor.group.share.success.action");
			// Channel "5" and the launch timestamp are what receivers of this broadcast get to
			// identify the share.
			intent.putExtra("channel", "5");
			intent.putExtra("timestamp", timestamp);
			sendBroadcast(intent);
			
			showJoinDialog();
		}
	}
	


	/**
	 * Moves the first owned group from groups into ownGroup. Breaking right after remove stops the
	 * index loop from running on over the shifted list. With no owned group, ownGroup stays null.
	 */
	private void extractOwnGroup() {
		if(groups==null||groups.isEmpty()){
			return;
		}
		for (int i = 0; i < groups.size(); i++) {
			if(groups.get(i).isGroupOwner){
				ownGroup = groups.get(i);
				groups.remove(i);
				break;
			}
		}
	
	}
	
	/**
	 * Example: groups A (owned), B and C, where compareTo puts B before C, become [A, C, B]. A is
	 * taken out, B and C are sorted ascending and reversed, and A is put back at index 0.
	 */
	private void updateGroupList() {
		// Cleared first so that an owner found on an earlier pass is not re-inserted when the new
		// list has none.
		ownGroup=null;
		// 提取群主的群，并设置在第一行
		extractOwnGroup();
		Collections.sort(groups);
		Collections.reverse(groups);
		if(null!=ownGroup)
		groups.add(0, ownGroup);
		Logger.info("===="+"myGroups==="+groups);
		adapter.setItems(groups);
	}

	
	
	
	/**
	 * Binds each group's portrait and name, and colours the name differently when the group is the
	 * user's own.
	 */
	class GroupsAdapter extends ListAdapter<ImGroupBean>{


		public GroupsAdapter(Context context) {
			super(context);
		}

		private class ViewHolder {
			CircleImageView avatar;
			TextView nameView, introView;

			public ViewHolder(View view) {
				avatar = (CircleImageView) ViewUtils.findViewById(view,
						R.id.head_image);
				nameView = (TextView) ViewUtils.findViewById(view,
						R.id.head_name);
				introView = (TextView) ViewUtils.findViewById(view,
						R.id.head_introduce);
			}
		}

		private void setItemView(ViewHolder holder, ImGroupBean item) {
			holder.avatar.setImageUrl(item.groupPortraitUri,
					ImageLoaderManager.getInstance().getImageLoader());
			if(item.isGroupOwner){
				holder.nameView.setTextColor(GroupListActivity.this.getResources().getColor(R.color.index_buton_color_selected));
			}else{
				holder.nameView.setTextColor(GroupListActivity.this.getResources().getColor(R.color.my_page_text_color));
			}
			holder.nameView.setText(item.groupName);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a row is inflated and tagged with its holder only when no
			// convertView is supplied.
			if (null == convertView) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.groups_list_item_layout, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			setItemView(holder, getItem(position));
			return convertView;
		}

		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count in position, so they are subtracted to index into the adapter; with
		// one header, tapping position 1 selects item 0.
		int headerViewsCount = mPullToRefreshListView.getRefreshableView()
				.getHeaderViewsCount();
		ImGroupBean group = adapter.getItem(position - headerViewsCount);
		if (null != group) {
			selectedGroup = group;
			showShareDialog();
		}
	}

	
	@Override
	public void onBackPressed() {
		// Leaving by the system back key reports RESULT_CANCELED, the same as the back button
		// handled in clickView.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * The dialog shows the share's title, description and image, cannot be dismissed by a tap
	 * outside, and reports its buttons to clickView.
	 */
	private void showShareDialog() {
		shareConfirmDialog = new ShareLinkDialog();
		shareConfirmDialog.setClickListener(this);
		Bundle arguments = new Bundle();
		arguments.putString("titleTag", title);
		arguments.putString("messageTag", desc);
		arguments.putString("imageUrl", iconUrl);
		shareConfirmDialog.setOutsideDismiss(false);
		Logger.info("===webDialog===="+shareConfirmDialog);
		Logger.info("===bundle===="+arguments);
		shareConfirmDialog.setArguments(arguments);
		showDialog(arguments, shareConfirmDialog);
	}
	/**
	 * Shown only after a send; its buttons are the ids ending in 2 that clickView handles.
	 */
	private void showJoinDialog() {
		joinGroupDialog = new MessageSuccessDialog();
		joinGroupDialog.setClickListener(this);
		Bundle arguments = new Bundle();
		arguments.putString("titleTag", title);
		arguments.putString("messageTag", desc);
		arguments.putString("imageUrl", iconUrl);
		joinGroupDialog.setOutsideDismiss(false);
		Logger.info("===webDialog===="+shareConfirmDialog);
		Logger.info("===bundle===="+arguments);
		joinGroupDialog.setArguments(arguments);
		showDialog(arguments, joinGroupDialog);
	}

	@Override
	public void clickView(View view) {
		// The plain cancel and ok ids belong to the share confirm dialog, and the ids ending in 2
		// belong to the join dialog.
		switch (view.getId()) {
		case R.id.back:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.http_result_cancel:
			shareConfirmDialog.dismiss();
			break;
		case R.id.http_result_ok:
			shareConfirmDialog.dismiss();
			shareToGroup(selectedGroup);
			break;

		case R.id.http_result_cancel2:
			joinGroupDialog.dismiss();
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.http_result_ok2:
			joinGroupDialog.dismiss();
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
				intent.putExtra("groupId", selectedGroup.groupId);
				intent.putExtra("groupName", selectedGroup.groupName);
				intent.putExtra("authorId", selectedGroup.groupOwner);
				startActivity(intent);
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		}
	}

}
