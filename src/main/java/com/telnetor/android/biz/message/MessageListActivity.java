/*
 * Shows a message list under the page title from the "title" launch parameter, using a
 * MessageListFragment built from the "code" parameter.
 */
package com.telnetor.android.biz.message;

import com.telnetor.android.R;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.message.fragment.MessageListFragment;

public class MessageListActivity extends BaseActivity{
	/**
	 * Both are read from launch parameters in initView; pageCode is passed to the fragment.
	 */
	String pageTitle, pageCode;
	
	@Override
	public int getLayout() {
		return R.layout.message_list_layout;
	}

	@Override
	public void initView() {
		pageTitle = getStringParameter("title");
		pageCode = getStringParameter("code");
		setPageTitle(pageTitle);
		// A re-created screen gets its fragment back from the fragment manager.
		if (getSupportFragmentManager().findFragmentByTag("message") == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new MessageListFragment(pageCode), "message").commit();
		}
	}

	@Override
	public void initData() {
		
	}

}
