/*
 * Edits one text value of a group and hands it back to the caller. The "type" extra picks the
 * mode: exactly "群名称" shows the name field prefilled from "groupName", and any other value shows
 * the description field with its word counter, prefilled from "groupDesc". Saving returns the
 * trimmed text as the "edit" extra with RESULT_OK. GroupInfoActivity reads that extra under
 * request codes 26 and 27.
 */
package com.telnetor.android.biz.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.util.ViewUtils;

public class GroupEditActivity extends BaseActivity
{

	/**保存按钮*/
	private Button saveButton;
	
	/**群名称的layout*/
	private RelativeLayout groupNameLayout;
	
	private EditText groupNameEdit;
	
	EditText groupDescEdit;
	
	/**清空按钮*/
	private ImageView clearButton;
	/**
	 * Set in initView from the "type" extra and read again in save, so both methods pick the same
	 * field; null also means description mode.
	 */
	String type;
	
	protected String wordCountHint;
	
	TextView wordCountView;
	
	
	@Override
	public void clickView(View view){
		super.clickView(view);
		switch (view.getId()) {
		// right_btn is the save button set up in initView; the keyboard is hidden before the
		// activity can finish.
		case R.id.right_btn:
			hideBorad();
			save();
			break;
		}
	}
	
	
	/**
	 * 保存数据
	 * */
	private void save(){
		String text=null;
		if(TextUtils.equals("群名称", type)){
			text=ViewUtils.getTrimmedText(groupNameEdit);
		}else{
			text=ViewUtils.getTrimmedText(groupDescEdit);
		}
		// Blank or whitespace-only input keeps the activity open with a toast, so the caller never
		// receives an empty value.
		if(TextUtils.isEmpty(text)){
			ViewUtils.showToast(mContext, "保存的数据不能为空");
		}else{
			Intent intent=new Intent();
			intent.putExtra("edit", text);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	
	
	
	@Override
	public int getLayout() {
		return R.layout.group_edit_layout;
	}

	@Override
	public void initView() {
		type=getStringParameter("type");
		setPageTitle(type);
		
		saveButton=ViewUtils.findViewById(this, R.id.right_btn);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		saveButton.setOnClickListener(this);
		
		groupNameLayout=ViewUtils.findViewById(this, R.id.group_name_layout);
		groupNameEdit=ViewUtils.findViewById(this, R.id.group_name);
		groupDescEdit=ViewUtils.findViewById(this, R.id.group_desc);
		clearButton=ViewUtils.findViewById(this, R.id.clear_edit_content);
		wordCountView=ViewUtils.findViewById(this, R.id.tv_word_count);
		wordCountHint=this.getResources().getString(R.string.user_info_hint_world_count);
		// The watcher is attached in both modes, but the counter view is made visible only in
		// description mode.
		groupDescEdit.addTextChangedListener(new WordCountWatcher(this));
		if(TextUtils.equals("群名称", type)){
			groupDescEdit.setVisibility(View.GONE);
			groupNameEdit.setText(getStringParameter("groupName"));
			groupNameLayout.setVisibility(View.VISIBLE);
		}else{
			//群简介
			groupDescEdit.setVisibility(View.VISIBLE);
			wordCountView.setVisibility(View.VISIBLE);
			groupDescEdit.setText(getStringParameter("groupDesc"));
			groupNameLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {

	}
	

}
