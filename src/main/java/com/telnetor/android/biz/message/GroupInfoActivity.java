/*
 * One screen either creates a group, when the "isCreate" extra is true, or shows a group fetched
 * by id and lets its owner edit it or a member quit it. initView wires the views, then shows the
 * form directly or shows the loading view and calls loadGroupInfo. updateGroupInfo fills the form
 * from an ImGroupBean and switches controls by ownership. The name and description are edited in
 * GroupEditActivity (request codes 26 and 27), and the portrait is chosen through
 * ImageGridActivity (code 9) and uploaded. The group, the member picked for removal (user) and the
 * confirm dialog are shared fields read later by click handling.
 */
package com.telnetor.android.biz.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.message.bean.ImUserBean;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.ImageUploadTask;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CBKGridView;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *群信息页面
 * */
public class GroupInfoActivity extends BaseActivity
{

	/**头像*/
	CircleImageView headImage;
	
	/**头像的layout*/
	private RelativeLayout headImageLayout;
	
	/**群名称的layout*/
	private RelativeLayout groupNameLayout;	
	
	/**群简介的layout*/
	private RelativeLayout groupDescLayout;
	
	/**提交修改按钮*/
	private Button rightButton;
	
	/**群部分成员*/
	private CBKGridView memberGrid;
	
	
	/**是否是创建页面*/
	private boolean isCreate;
	
	/**群成员的布局*/
	private LinearLayout memberLayout;

	/**用来控制显示哪个view*/
	ArrayList<View>stateViews = new ArrayList<View>();
	
	/**content view */
	View contentView;
	/**loading view*/
	View loadingView;
	
	/**failedView*/
	View failedView;
	
	/**可编辑项的箭头*/
	private ImageView arrowOne,arrowTwo,arrowThree;
	
	/**退出群或开通群的按钮*/
	private Button bottomButton;
	
	/**群成员的adapter*/
	GroupMemberAdapter memberAdapter;
	
	/**群的id*/
	private String groupId;
	
	/**群的简介*/
	private TextView groupDescView;

	/**群的名称*/
	TextView groupNameView;
	
	/**
	 * stateViews holds the content, loading and failed views added in initView; a null argument
	 * leaves the current state as it is.
	 */
	protected void showStateView(View view){
		Logger.info("====view========"+view);
		if(view!=null){
			for(View v: stateViews)
				v.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	/**群对象*/
	ImGroupBean group;
	
	@Override
	public void clickView(View view){
		super.clickView(view);
		// The implicit intent is built on every click but started only by the name and description
		// cases.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://edit_group"));
		switch (view.getId()) {
	    case R.id.group_headimage_layout:
	    	openImagePicker();
	    	break;
	    case R.id.group_name_layout:
	    	intent.putExtra("type", "群名称");
	    	if(group!=null)
	    		intent.putExtra("groupName", ViewUtils.getTrimmedText(groupNameView));
	    	// Code 26 is matched in onActivityResult, which writes the returned text into
	    	// groupNameView; nothing is sent until the save button is pressed.
	    	startActivityForResult(intent, 26);
	    	break;
	    case R.id.group_desc_layout:
	    	intent.putExtra("type", "群简介");
	    	if(group!=null)
	    		intent.putExtra("groupDesc", ViewUtils.getTrimmedText(groupDescView));
	    	// Code 27 comes back the same way into groupDescView.
	    	startActivityForResult(intent, 27);
	    	break;
	    // Both buttons run the same branch: create in create mode, update for the owner, quit for
	    // a member; in edit mode nothing happens until a group has been loaded.
	    case R.id.right_btn:
	    	hideBorad();
	    	//退出群和提交修改按钮
	    	if(isCreate){
	    		createGroup();
	    	}else{
	    		if(group!=null){
	    			if(group.isGroupOwner)
	    				updateGroup();
	    			else
	    				quitGroup();
	    		}
	    	}
	    	break;
	    case R.id.bottom_button:
	    	hideBorad();
	    	//退出群和提交修改按钮
	    	if(isCreate){
	    		createGroup();
	    	}else{
	    		if(group!=null){
	    			if(group.isGroupOwner)
	    				updateGroup();
	    			else
	    				quitGroup();
	    		}
	    	}
	    	break;
	    // net_image is the avatar view of a grid cell, and it is clickable only on the trailing
	    // delete cell built in setItemView.
	    case R.id.net_image:
	    	//移除最后一个元素
	    	removeLastMember();
	    	break;
	    // The ok button is labelled "算了" (give up) in showMessageDialog, so it only closes the
	    // dialog, while cancel, labelled "继续" (continue), performs the removal.
	    case R.id.http_result_ok:{
		 	//确定键
		 	dialog.dismiss();
		}
	    break;
	case R.id.http_result_cancel:{
		 	//移除群成员
			if(user!=null){
				removeMember(user);
			}
			dialog.dismiss();
		}
		break;
		}
	}
	
	/**用户对象*/
	ImUserBean user;
	
	
	/**
	 * 移除最后一个元素，即最后一个叉叉
	 * */
	private void removeLastMember(){
		// Drops the trailing placeholder cell and flags every remaining member for delete mode.
		// Example: three members plus the placeholder make four entries; after the call three
		// remain, all flagged, so the last cell no longer passes the delete-cell test in
		// setItemView.
		if(group==null||group.imUserEntities.isEmpty())
			return;
		group.imUserEntities.remove(group.imUserEntities.size()-1);
		for(int i=0;i<group.imUserEntities.size();i++){
			group.imUserEntities.get(i).isDelete=true;	
		}
		memberAdapter.notifyAdapter();
	}
	
	
	/**
	 * 更新群信息
	 * */
	void updateGroupInfo(ImGroupBean group){
		// A null group is ignored and leaves the form unchanged.
		if(group!=null){
			// Shown first, then hidden again for owners, so only members keep it, as the quit
			// button.
			bottomButton.setVisibility(View.VISIBLE);
			Logger.info("===imgroup.isGroupOwner=="+group.isGroupOwner);
			if(group.isGroupOwner){
				//群主
				bottomButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText("提交修改");
				
				arrowOne.setVisibility(View.VISIBLE);
				arrowTwo.setVisibility(View.VISIBLE);
				arrowThree.setVisibility(View.VISIBLE);
				
				groupNameLayout.setEnabled(true);
				groupDescLayout.setEnabled(true);
				headImageLayout.setEnabled(true);
			}
			else{
				//非群主
				bottomButton.setText("我要退群");
				bottomButton.setBackgroundResource(R.drawable.red_button_bg);
				
				groupNameLayout.setEnabled(false);
				groupDescLayout.setEnabled(false);
				headImageLayout.setEnabled(false);
			}
			// Empty server values leave the current text; a non-empty name also becomes the page
			// title.
			if(!TextUtils.isEmpty(group.groupName)){
				groupNameView.setText(group.groupName);
				setPageTitle(group.groupName);
			}
			if(!TextUtils.isEmpty(group.groupDesc)){
				groupDescView.setText(group.groupDesc);
			}
			if(!TextUtils.isEmpty(group.groupPortraitUri)){
				ImageLoaderManager.getInstance().loadImage(group.groupPortraitUri, new GroupPortraitImageListener(this, group));
			}
			
			// The count is taken before the owner's placeholder is appended, so the header shows
			// real members: five members give "群成员(5人)" while the owner's grid has six cells.
			int count = group.imUserEntities.size();
			//为群主添加一个空数据 用来表示删除
			if(group.isGroupOwner){
				ImUserBean imuser = new ImUserBean();
				imuser.userName = "删除";
				group.imUserEntities.add(new ImUserBean());
			}
			TextView countView = ViewUtils.findViewById(this, R.id.group_info_count);
			countView.setText("群成员("+count+"人)");
		
			memberAdapter.setItems(group.imUserEntities);
			memberAdapter.notifyAdapter();
		}
	}
	
	
	/**
	 * 移除群成员
	 * @param member 要移除的群成员
	 * */
	private void removeMember(ImUserBean member){
		// A loaded group is needed for its id. The outcome is handled by
		// RemoveMemberResponseListener and GroupInfoErrorListener.
		if(group==null){
			Logger.info("数据出错，请重新打开页面");
			return;
		}
		final String path = ApiPaths.kickUserOutGroupPath;
		final String url = String.format("%s%s",ApiPaths.baseUrl,path);
		volleyRequest = new ApiStringRequest(Request.Method.POST,
				url,
				new RemoveMemberResponseListener(this),
				new GroupInfoErrorListener(this));
		Logger.info("===url====="+url);
		HashMap<String,String>map=new HashMap<String,String>();
		map.put("groupId", group.groupId);
		map.put("userId", member.userId);
		Logger.info("===map==="+map.toString());
		volleyRequest.setParams(map);
		// Volley's cancelAll drops queued requests whose tag equals the url before the new one is
		// added.
		volleyQueue.cancelAll(url);
		volleyQueue.add(volleyRequest);
	}
	
	private HttpResultDialog dialog;
	
	
	/**弹出对话框*/
	void showMessageDialog(String messageStr){
		dialog=new HttpResultDialog();
		dialog.setCancelable(true);
		dialog.setShowDivider(true);
		dialog.setClickListener(this);
		Bundle bundle=new Bundle();
		bundle.putString("messageTag", messageStr);
		bundle.putString("okTag", "算了");
		bundle.putString("cancelTag", "继续");
		showDialog(bundle,dialog);
	}
	
	
	/**用来展示群成员的listener*/
	AdapterView.OnItemClickListener itemClickListener=new GroupMemberItemClickListener(this);
	
	/**
	 * 打开图像选择页面
	 * */
	private void openImagePicker(){
		// The picker is asked for a cropped image, whose path comes back in the "crop_path" extra
		// under request code 9.
		Intent intent = new Intent();
		intent.setClass(this, ImageGridActivity.class);
		intent.putExtra("crop", true);
		intent.putExtra("height", 619f);
		startActivityForResult(intent, 9);
	}
	
	
	/**
	 * 加载群信息
	 * */
	private void loadGroupInfo(){
		final String path = ApiPaths.getGroupTotalInfoPath;
		final String url = String.format("%s%s",ApiPaths.baseUrl,path);
		volleyRequest = new ApiStringRequest(Request.Method.POST,
				url,
				new GroupInfoResponseListener(this),
				new GroupInfoFetchErrorListener(this));
		Logger.info("===url====="+url);
		HashMap<String,String>map=new HashMap<String,String>();
		// Without a "groupId" extra, a fixed default id is requested instead.
		if(!TextUtils.isEmpty(groupId)){
			map.put("groupId", groupId);
		}else{
			Logger.info("======默认群====");
			map.put("groupId", "5552f3190cf23baf44de4cff");
		}
		volleyRequest.setParams(map);
		volleyQueue.cancelAll(url);
		volleyQueue.add(volleyRequest);
	}
	
	/**
	 * 更新群信息
	 * */
	private void updateGroup(){
		// Checks run in order name, description, portrait; the first empty one shows a toast and
		// returns before anything is queued, although the request object is already built.
		if(group==null){
			Logger.info("还没创建群");
			return;
		}
		final String path = ApiPaths.updateGroupPath;
		final String url = String.format("%s%s",ApiPaths.baseUrl,path);
		volleyRequest = new ApiStringRequest(Request.Method.POST,
				url,
				new GroupInfoSaveResponseListener(this),
				new GroupInfoErrorListener(this));
		Logger.info("===url====="+url);
		HashMap<String,String>map=new HashMap<String,String>();
		String text=ViewUtils.getTrimmedText(groupNameView);
		if(TextUtils.isEmpty(text)){
			ViewUtils.showToast(mContext, "请填写群名称");
			return;
		}
		else{
			map.put("groupId", group.groupId);
			map.put("groupName", text);
		}
		text=ViewUtils.getTrimmedText(groupDescView);
		Logger.info("====groupDescText==="+text);
		if(TextUtils.isEmpty(text)){
			ViewUtils.showToast(mContext, "请填写群简介");
			return;
		}else{
			map.put("groupDesc", text);
		}
		// The portrait is read from headImage's tag, which must be a String or null; an empty tag
		// counts as no portrait chosen.
		text=(String) headImage.getTag();
		if(TextUtils.isEmpty(text)){
			ViewUtils.showToast(mContext, "请选择群头像");
			return;
		}else{
			map.put("groupPortraitUri", text);
		}
		Logger.info("===map==="+map.toString());
		volleyRequest.setParams(map);
		volleyQueue.cancelAll(url);
		volleyQueue.add(volleyRequest);
	}
	
	/**
	 * 退出群
	 * */
	private void quitGroup(){
		// Only the group id is sent; success and failure go to QuitGroupResponseListener and
		// GroupInfoQuitErrorListener.
		if(group==null){
			Logger.info("数据出错，请重新打开页面");
			return;
		}
		final String path = ApiPaths.quitGroupPath;
		final String url = String.format("%s%s",ApiPaths.baseUrl,path);
		volleyRequest = new ApiStringRequest(Request.Method.POST,
				url,
				new QuitGroupResponseListener(this),
				new GroupInfoQuitErrorListener(this));
		Logger.info("===url====="+url);
		HashMap<String,String>map=new HashMap<String,String>();
		map.put("groupId", group.groupId);
		Logger.info("===map==="+map.toString());
		volleyRequest.setParams(map);
		volleyQueue.cancelAll(url);
		volleyQueue.add(volleyRequest);
	}
	
	

	/**
	 * 创建群
	 * */
	private void createGroup(){
		// Same validation and order as updateGroup but without a group id, so no loaded group is
		// needed.
		final String path = ApiPaths.createGroupPath;
		final String url = String.format("%s%s",ApiPaths.baseUrl,path);
		volleyRequest = new ApiStringRequest(Request.Method.POST,
				url,
				new GroupInfoCreateResponseListener(this),
				new GroupInfoErrorListener(this));
		HashMap<String,String>map=new HashMap<String,String>();
		String text=ViewUtils.getTrimmedText(groupNameView);
		if(TextUtils.isEmpty(text)){
			ViewUtils.showToast(mContext, "请填写群名称");
			return;
		}
		else{
			map.put("groupName", text);
		}
		text=ViewUtils.getTrimmedText(groupDescView);
		if(TextUtils.isEmpty(text)){
			ViewUtils.showToast(mContext, "请填写群简介");
			return;
		}else{
			map.put("groupDesc", text);
		}
		text=(String) headImage.getTag();
		if(TextUtils.isEmpty(text)){
			ViewUtils.showToast(mContext, "请选择群头像");
			return;
		}else{
			map.put("groupPortraitUri", text);
		}
		Logger.info("===map==="+map.toString());
		volleyRequest.setParams(map);
		volleyQueue.cancelAll(url);
		volleyQueue.add(volleyRequest);
	}
	

	
	@Override
	public int getLayout() {
		return R.layout.group_info_layout;
	}

	@Override
	public void initView() {
		groupId=getStringParameter("groupId");
		isCreate=getBooleanParameter("isCreate", false);
		Logger.info("===groupId===="+groupId);
		Logger.info("===isCreate===="+isCreate);
		contentView = ViewUtils.findViewById(this, R.id.v_content);
		loadingView = ViewUtils.findViewById(this, R.id.loading_layout);
		failedView = ViewUtils.findViewById(this, R.id.failed_layout);
		// Every view that showStateView may reveal must be in this list, or it would stay visible
		// next to the others.
		stateViews.add(contentView);
		stateViews.add(loadingView);
		stateViews.add(failedView);
		groupNameView=ViewUtils.findViewById(this, R.id.group_name_edit);
		groupDescView=ViewUtils.findViewById(this, R.id.group_desc_edit);
		headImage=ViewUtils.findViewById(this, R.id.group_headimage);		
		headImageLayout=ViewUtils.findViewById(this, R.id.group_headimage_layout);
		groupNameLayout=ViewUtils.findViewById(this, R.id.group_name_layout);
		groupDescLayout=ViewUtils.findViewById(this, R.id.group_desc_layout);
		
		headImageLayout.setOnClickListener(this);
		groupNameLayout.setOnClickListener(this);
		groupDescLayout.setOnClickListener(this);
		
		//创建或者退出群时候用到的按钮
		rightButton=ViewUtils.findViewById(this, R.id.right_btn);
		// Cleared here; in create mode it stays blank, and updateGroupInfo gives it the "提交修改"
		// text for owners.
		rightButton.setText("");
		rightButton.setOnClickListener(this);
		bottomButton=ViewUtils.findViewById(this, R.id.bottom_button);
		bottomButton.setOnClickListener(this);
	
		memberLayout=ViewUtils.findViewById(this, R.id.group_member_layout);
		memberGrid=ViewUtils.findViewById(this, R.id.group_members);
		memberGrid.setOnItemClickListener(itemClickListener);
		
		//三个箭头
		arrowOne=ViewUtils.findViewById(this, R.id.arrow1);
		arrowTwo=ViewUtils.findViewById(this, R.id.arrow2);
		arrowThree=ViewUtils.findViewById(this, R.id.arrow3);
		
		memberAdapter=new GroupMemberAdapter(mContext);
		memberGrid.setAdapter(memberAdapter);
		
		// Create mode makes all three rows editable and hides the member list; edit mode hides the
		// arrows until updateGroupInfo confirms ownership.
		if(isCreate){
			setPageTitle("开通我的群");
			bottomButton.setText("开通我的群");
			showStateView(contentView);
			
			bottomButton.setBackgroundResource(R.drawable.green_button_bg);
			groupNameLayout.setEnabled(true);
			groupDescLayout.setEnabled(true);
			headImageLayout.setEnabled(true);
			memberLayout.setVisibility(View.GONE);
		}else{
			bottomButton.setVisibility(View.GONE);
			setPageTitle("群消息");
			showStateView(loadingView);

			arrowOne.setVisibility(View.GONE);
			arrowTwo.setVisibility(View.GONE);
			arrowThree.setVisibility(View.GONE);
			loadGroupInfo();
		}
	}

	@Override
	public void initData() {

	}

	/**
	 * 群成员的适配器
	 * */
	class GroupMemberAdapter extends ListAdapter<ImUserBean>{
		/**
		 * Used for layout inflation and for the screen width in MemberViewHolder, where it is cast
		 * to Activity.
		 */
		private Context context;
		/**item的类型*/
		private String type;
		public GroupMemberAdapter(Context context) {
			super(context);
			this.context=context;
		}

		GroupInfoActivity activity() {
			return GroupInfoActivity.this;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			MemberViewHolder holder;
			ImUserBean user = null;
			// Recycled cells reuse the holder stored in their tag instead of looking up the child
			// views again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.group_info_user_item_layut, parent,
						false);
				holder = new MemberViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (MemberViewHolder)convertView.getTag();
			}
			user=(ImUserBean) getItem(index);
			setItemView(holder, user,index);
			return convertView;
		}
		
		private void setItemView(MemberViewHolder holder,ImUserBean user,int index){
			// Shows the delete icon only on the last cell, for an owner, while that cell is not
			// flagged; its clicks reach clickView as net_image.
			if(index==getCount()-1&&!user.isDelete&&GroupInfoActivity.this.group.isGroupOwner){
				holder.avatar.setClickable(true);
				holder.avatar.setOnClickListener(GroupInfoActivity.this);
				holder.avatar.setVisibility(View.VISIBLE);
				holder.avatar.setImageResource(R.drawable.delete_group_member);
				holder.deleteButton.setVisibility(View.GONE);
				holder.nameView.setVisibility(View.GONE);
			}else if(user!=null){
				holder.avatar.setClickable(false);
				holder.avatar.setPressedFlag(true);
				holder.avatar.setVisibility(View.VISIBLE);
				//群主可以清除自己之外的成员
				if(GroupInfoActivity.this.group!=null){
					// The delete badge appears only for an owner in delete mode, and never on the
					// owner's own entry.
					if(GroupInfoActivity.this.group.isGroupOwner&&user.isDelete==true){
						if(user.isGroupOwner)
							//群主不能删除
							holder.deleteButton.setVisibility(View.GONE);
						else
							holder.deleteButton.setVisibility(View.VISIBLE);
					}
				}
				if(user.isGroupOwner)
					holder.nameView.setTextColor(GroupInfoActivity.this.getResources().getColor(R.color.index_buton_color_selected));
				else
					holder.nameView.setTextColor(GroupInfoActivity.this.getResources().getColor(R.color.my_page_text_color));
				if(!TextUtils.isEmpty(user.userName))
					holder.nameView.setText(user.userName);
				else
					holder.nameView.setText("");
				// A new listener is bound on each pass so it always holds the member currently
				// shown in this cell.
				holder.deleteButton.setOnClickListener(new RemoveMemberClickListener(this,user));
				// The placeholder is set before the load starts, so a recycled cell does not keep
				// showing the previous member's avatar.
				holder.avatar.setImageResource(R.drawable.placeholder_loading);
				CircleImageView view = holder.avatar;
				//加载图片
				ImageLoaderManager.getInstance().getImageLoader().get(user.portraitUri, new GroupMemberAvatarListener(this,view));
			}
		}
		
		class MemberViewHolder{
			
			/** 头像. */
			CircleImageView avatar;
			/** 删除. */
			ImageView deleteButton;
			TextView nameView;
			
			/**
			 * Fits four avatars per row with three column gaps and two outer margins. Example:
			 * screen 1080, margin 30, gap 40, padding 30 give (1080-60-120)/4-30 = 195 pixels,
			 * with integer division rounding down.
			 */
			public MemberViewHolder(View view){
				//屏幕宽度
				int screenWidth=ViewUtils.getRawScreenWidth((Activity)context);
				int width=(int) context.getResources().getDimension(R.dimen.margin_size);
				int columnWidth=(int) context.getResources().getDimension(R.dimen.margin_size_20);
				int leftAndRightPadding=(int) context.getResources().getDimension(R.dimen.margin_size);
				
				int itemWidth=(screenWidth-width*2-columnWidth*3)/4-leftAndRightPadding;
				
				avatar = ViewUtils.findViewById(view, R.id.net_image);
				avatar.setScaleType(ImageView.ScaleType.CENTER);
				deleteButton=ViewUtils.findViewById(view, R.id.delete_image);
				nameView=ViewUtils.findViewById(view,R.id.user_name);
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(itemWidth, itemWidth);
				
				params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
				avatar.setLayoutParams(params);
				
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if(resultCode ==RESULT_OK){
			if(requestCode == 9){
				if(data == null){
					return;
				}
				String filePath =data.getStringExtra("crop_path");
				try {
					// The picked file is decoded at reduced size for a 300 by 300 preview; an
					// OutOfMemoryError is caught so the upload below still starts.
					headImage.setImageBitmap(BitmapFactory.decodeFile(filePath, BitmapUtils.sampleOptions(filePath,300,300)));
				}catch(OutOfMemoryError e){
					e.printStackTrace();
				}
				Logger.info("======filePath==="+filePath);
				AvatarUploadTask task = new AvatarUploadTask(filePath,volleyQueue);
				task.submit();
			}
			if(requestCode==26){
				String editStr=data.getStringExtra("edit");
				Logger.info("===editStr==="+editStr);
				groupNameView.setText(editStr);
			}
			if(requestCode==27){
				String editStr=data.getStringExtra("edit");
				Logger.info("===editStr==="+editStr);
				groupDescView.setText(editStr);
			}
		}
	}
	
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 上传头像
	 * */
	class AvatarUploadTask extends ImageUploadTask{
		/**
		 * Upload callbacks hand their UI work to runOnUiThread through small Runnables that hold
		 * this task.
		 */
		public AvatarUploadTask(String path,RequestQueue queue){
			super(path,queue);
		}

		GroupInfoActivity activity() {
			return GroupInfoActivity.this;
		}

		@Override
		protected void onTaskError(String result) {
			Message msg = new Message();
			msg.obj = result;
			//需要切换到main线程来做UI处理
			Logger.info("=======上传失败");
			GroupInfoActivity.this.runOnUiThread(new DismissLoadingRunnable(this));
		}

		@Override
		protected void onTaskStart() {
			GroupInfoActivity.this.runOnUiThread(new ShowLoadingRunnable(this));
		}

		@Override
		protected void onTaskSucceed(Bitmap bmp, String result) {
			Logger.info("=======上传成功");
			// A non-empty result is passed to the image loader with GroupAvatarImageListener,
			// which receives that same result string.
			if(!TextUtils.isEmpty(result))
				ImageLoaderManager.getInstance().getImageLoader().get(result, new GroupAvatarImageListener(this,result));
			// The bitmap from the upload is recycled after use, unless it is already recycled.
			if(bmp!=null&&!bmp.isRecycled()){
				bmp.recycle();
			}
			GroupInfoActivity.this.runOnUiThread(new HideLoadingRunnable(this));
		}
	}

}
