/*
 * Edits the current user's list of children and saves it. initView copies childForms into kids,
 * which the KidsAdapter shows as rows with a birth date and a sex. A tap on a row cell stores the
 * child and its TextView in selectedChild and selectedAgeView or selectedSexView. The birthday
 * popup or the sex dialog then writes the choice back through those fields. Save filters out
 * incomplete children and sends the rest with FillUserInfoTask. onUserInfo stores the result,
 * broadcasts an update and finishes. Nothing pages from the network: initRequestParams returns
 * true and pulling is disabled.
 */
package com.telnetor.android.biz.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.bean.ServerBean;
import com.telnetor.android.biz.dialog.BirthdayPickerPopup;
import com.telnetor.android.biz.dialog.BottomDialogAdapter;
import com.telnetor.android.biz.dialog.BottomListDialog;
import com.telnetor.android.biz.model.ChildBean;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.net.FillUserInfoTask;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MyKidsActivity extends BaseListActivity<ChildBean> implements FillUserInfoTask.UserInfoCallback {

	/**
	 * Working list of children shown by the adapter and checked by saveKids; add_my_kid appends to
	 * it.
	 */
	ArrayList<ChildBean> kids = new ArrayList<ChildBean>();
	BirthdayPickerPopup pickerDialog;
	/**
	 * The selected fields hold the row cell last tapped and its ChildBean, so that a later dialog
	 * choice knows where to write.
	 */
	TextView selectedSexView, selectedAgeView;
	ChildBean selectedChild;
	BottomListDialog sexDialog;
	List<ServerBean> sexOptions = new ArrayList<ServerBean>();
	
	/** 底部"添加小孩"的View */
	private View footerView;
	/** 添加小孩TextView */
	TextView addKidText;
	/**
	 * Current user profile taken from the chat manager. saveKids rewrites its childForms before
	 * sending it.
	 */
	protected UserInfoBean userInfo;
	

	@Override
	public int getLayout() {
		return R.layout.my_kids_layout;
	}

	@Override
	public void initAdaper() {
		adapter = new KidsAdapter(mContext);
		adapter.setItems(kids);
	}

	@Override
	public void initData() {

	}

	@Override
	public boolean initRequestParams() {
		return true;
	}
	
	
	/**
	 * Each call rebuilds the options, and clearing sexOptions first keeps the two entries from
	 * piling up on repeated opens.
	 */
	private void showSexDialog() {
		sexDialog = new BottomListDialog();
		sexDialog.setItemClickListener(sexItemClickListener);
		// 性别选项
		sexOptions.clear();
		ServerBean man = new ServerBean();
		man.title = "男";
		sexOptions.add(man);
		ServerBean woman = new ServerBean();
		woman.title = "女";
		sexOptions.add(woman);

		BottomDialogAdapter sortListAdapter = new BottomDialogAdapter(
				mContext);
		sortListAdapter.addAll(sexOptions);
		sexDialog.setAdapter(sortListAdapter);
		sexDialog.setCancelable(true);
		showDialog(new Bundle(), sexDialog);
	}

	AdapterView.OnItemClickListener sexItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			ServerBean item = (ServerBean) adapterView
					.getItemAtPosition(position);
			Logger.info("===sexOptions.get(i)==" + position+"===item==="+item);
			// The chosen title is written only when a row was selected first; the dialog is
			// dismissed either way.
			if(selectedChild!=null&&selectedSexView!=null){
				selectedSexView.setText(""+item.title);
				selectedChild.sex=item.title;
			}
			sexDialog.dismiss();
		}
	};

	@Override
	public void initView() {
		userInfo = CBKApplication.getInstance().getChatManager().getUserInfo();
		// ArrayList.clone is shallow: kids is a separate list, but its ChildBean objects are the
		// same ones held in childForms, so edits to a child change the profile objects in place
		// before saving. kids is set before super.initView runs.
		kids=(ArrayList<ChildBean>) userInfo.childForms.clone();
		Logger.info("===data===="+kids);
		super.initView();
		setPageTitle("我有小孩");
		Button button=(Button) ViewUtils.findViewById(this, R.id.right_btn);
		button.setVisibility(View.VISIBLE);
		button.setText("保存");
		button.setOnClickListener(this);
		footerView = LayoutInflater.from(
				mContext).inflate(
				R.layout.my_kids_footer_layout, null);
		// The footer is added with isSelectable false, so it is not a list item; its clicks go
		// through its own listener.
		mPullToRefreshListView.getRefreshableView().addFooterView(
				footerView, null, false);
		LinearLayout addMyKids=(LinearLayout) ViewUtils.findViewById(footerView, R.id.add_my_kid);
		addMyKids.setOnClickListener(this);
		addKidText=(TextView) ViewUtils.findViewById(footerView, R.id.add_my_kid_text);
		// The footer label depends on whether any child exists yet.
		if(kids!=null&&kids.size()==0){
			addKidText.setText("添加宝贝");
		}else{
			addKidText.setText("我还有一个宝贝");
		}
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	
	/**
	 * 保存我的小孩
	 */
	private void saveKids(){
		// Only children with both bornDate and sex set are copied into childForms. With three kids
		// and one missing its sex, two are saved. childForms is cleared first, so if no child is
		// complete, the profile's list is left empty and a toast is shown.
		if(kids.size()==0){
			ViewUtils.showToast(mContext, "请添加小孩信息");
		}else{
			userInfo.childForms.clear();
			Logger.info("======userInfo==="+kids);
			for (int i = 0; i < kids.size(); i++) {
				if(!TextUtils.isEmpty(kids.get(i).bornDate)&&!TextUtils.isEmpty(kids.get(i).sex))
					userInfo.childForms.add(kids.get(i));
			}
			if(userInfo.childForms.size()==0){
				ViewUtils.showToast(mContext, "请添加小孩信息");
			}else{
				FillUserInfoTask task = new FillUserInfoTask(userInfo, null, null);
				task.setCallback(this);
				task.execute();
			}
			
		}
	}

	@Override
	public void onUserInfo(UserInfoBean userInfo) {
		// A null result skips the store and the broadcast, but the screen still returns RESULT_OK
		// and finishes.
		if (userInfo != null) {
			CBKApplication.getInstance().getChatManager().setUserInfo(userInfo);
			
			sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
		}
		Logger.info("========userInfo==="+userInfo);
		hideKeyBoard();
		this.setResult(RESULT_OK);
		finish();
	}
	

	@Override
	public void clickView(View v){
		super.clickView(v);
		switch (v.getId()) {
		
		case R.id.right_btn:
			hideBorad();
			saveKids();
			break;
		case R.id.kid_age_layout:
			// The ChildBean and the age TextView come from tags set on the row in setItemView. The
			// popup opens with the text currently shown.
			selectedChild=(ChildBean) v.getTag(R.id.tag_obj_view);
			selectedAgeView=(TextView) v.getTag(R.id.tag_age_view);
			if(selectedAgeView!=null){
				pickerDialog = new BirthdayPickerPopup(this,this,ViewUtils.getTrimmedText(selectedAgeView));
	
				pickerDialog.showAtLocation((View) ViewUtils.findViewById(this,R.id.root),Gravity.BOTTOM, 0, 0);
			}
			Logger.info("=====ageView=="+selectedAgeView);
			Logger.info("=====child1=="+selectedChild);
			break;
		case R.id.submit:
			// The submit view's tag carries the date string chosen in the birthday popup.
			String age=(String) v.getTag();
			Logger.info("=====age==="+age);
			if(selectedChild!=null&&selectedAgeView!=null){
				selectedAgeView.setText(""+age);
				selectedChild.bornDate=age;
			}
			pickerDialog.dismiss();
			break;
		case R.id.kid_sex_layout:
			selectedChild=(ChildBean) v.getTag(R.id.tag_obj_view);
			selectedSexView=(TextView) v.getTag(R.id.tag_sex_view);
			Logger.info("=====sexView=="+selectedSexView);
			Logger.info("=====child1=="+selectedChild);
			showSexDialog();
			break;
		case R.id.add_my_kid:
			// A size above 4 means five children already exist, so five is the cap.
			if(kids!=null&&kids.size()>4){
				ViewUtils.showToast(mContext, "最多能添加5个小孩");
			}else{
				kids.add(new ChildBean());
				adapter.notifyAdapter();
				// After an add the list holds at least one child, so the label always becomes the
				// second text.
				if(kids!=null&&kids.size()==0){
					addKidText.setText("添加宝贝");
				}else{
					addKidText.setText("我还有一个宝贝");
				}
			}
			break;
		default:
			break;
		}
	}
	

	private class KidsAdapter extends ListAdapter<ChildBean>{
		public KidsAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			KidViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.my_kids_list_item_layout, null);
				holder = new KidViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (KidViewHolder) convertView.getTag();
			}
			ChildBean item = getItem(position);
			setItemView(holder,item,position);
			return convertView;
		}
		private void setItemView(KidViewHolder holder, ChildBean item,int position) {
			Logger.info("=====item=="+item);
			holder.ageDetail.setText(item.bornDate);
			holder.sexDetail.setText(item.sex);
			// The last row hides its divider. Recycled rows must reset visibility both ways.
			if(position==getCount()-1)
				holder.divider.setVisibility(View.GONE);
			else
				holder.divider.setVisibility(View.VISIBLE);
			
			// The child and its TextView are re-tagged on every bind, because recycled rows change
			// which child they show.
			holder.ageLayout.setOnClickListener(MyKidsActivity.this);
			holder.ageLayout.setTag(R.id.tag_age_view, holder.ageDetail);
			holder.ageLayout.setTag(R.id.tag_obj_view,item);
			holder.sexLayout.setOnClickListener(MyKidsActivity.this);
			holder.sexLayout.setTag(R.id.tag_sex_view, holder.sexDetail);
			holder.sexLayout.setTag(R.id.tag_obj_view,item);
		}
	}
	private static class KidViewHolder{
		RelativeLayout ageLayout;
		RelativeLayout sexLayout;
		TextView ageDetail;
		TextView sexDetail;
		View divider;
		public KidViewHolder(View view) {
			ageLayout=(RelativeLayout) ViewUtils.findViewById(view, R.id.kid_age_layout);
			ageDetail=(TextView) ViewUtils.findViewById(view, R.id.kid_age_detail);
			sexDetail=(TextView) ViewUtils.findViewById(view, R.id.kid_sex_detail);
			sexLayout=(RelativeLayout) ViewUtils.findViewById(view, R.id.kid_sex_layout);
			divider=ViewUtils.findViewById(view, R.id.divider2);
		}
		
	}


}
