/*
 * Callback for a Weibo user-info request. A non-empty response is parsed into a User and a toast
 * shows the screen name; if parsing returns null, the raw response is shown instead. A null or
 * empty response shows nothing, and an exception's message is parsed into an ErrorInfo and shown
 * as a long toast.
 */
package com.telnetor.android.biz.login.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.telnetor.android.biz.login.sina.ErrorInfo;
import com.telnetor.android.biz.login.sina.User;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboUserListener implements RequestListener
{
	final LoginInputFragment fragment;
	
	WeiboUserListener(LoginInputFragment fragment)
	{
		this.fragment = fragment; 
	}

	@Override
	public void onComplete(String response)
	{
		if (!TextUtils.isEmpty(response))
		{
			// 调用 User#parse 将JSON串解析成User对象
			Logger.info("===response===="+response);
			User user = User.parse(response);
			if (user != null)
			{
				ViewUtils.showToast(fragment.activity, "\u83b7\u53d6User\u4fe1\u606f\u6210\u529f\uff0c\u7528\u6237\u6635\u79f0\uff1a" + user.screen_name);
			}
			else
			{
				ViewUtils.showToast(fragment.activity, response);
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException e)
	{
		ErrorInfo info = ErrorInfo.parse(e.getMessage());
		Toast.makeText(fragment.activity, info.toString(), Toast.LENGTH_LONG).show();
	}

}
