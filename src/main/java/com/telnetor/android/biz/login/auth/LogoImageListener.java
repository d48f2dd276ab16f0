/*
 * Image callback for the QQ avatar requested by QqInfoHandler: when a bitmap is present it is
 * shown in the fragment's logoView, which is then made visible; load errors are ignored.
 */
package com.telnetor.android.biz.login.auth;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class LogoImageListener implements ImageLoader.ImageListener
{	
	final QqInfoHandler handler;
	
	LogoImageListener(QqInfoHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError arg0)
	{

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
	{
		// Volley's ImageLoader can call back immediately with an empty container before the
		// download ends; this check skips that call.
		if (response.getBitmap() != null)
		{
			handler.fragment.logoView.setImageBitmap(response.getBitmap());
			handler.fragment.logoView.setVisibility(View.VISIBLE);
		}
	}
}
