/*
 * Handler for the QQ profile that QqUserInfoListener posts as message 0: it shows the nickname
 * and, when figureurl_qq_2 is non-empty, loads that avatar through the shared ImageLoader into
 * LogoImageListener.
 */
package com.telnetor.android.biz.login.auth;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class QqInfoHandler extends Handler
{
	final LoginInputFragment fragment;
	
	QqInfoHandler(LoginInputFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
			JSONObject response = (JSONObject) msg.obj;
			Logger.info("=====response==" + response);
			// Without a nickname key nothing is shown. If figureurl_qq_2 is missing, getString
			// throws after the nickname is already set, so the name stays visible and only the
			// avatar is skipped.
			if (response.has("nickname"))
			{
				try
				{
					fragment.nicknameView.setVisibility(View.VISIBLE);
					fragment.nicknameView.setText(response.getString("nickname"));
					String logoUrl = response.getString("figureurl_qq_2");
					Logger.info("=====logoUrl ===" + logoUrl);
					if (!TextUtils.isEmpty(logoUrl))
					{
						ImageLoaderManager.getInstance().getImageLoader().get(logoUrl, new LogoImageListener(this));
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

}
