/*
 * Success path of the share callback request. It logs the reply, parses it with
 * SecondDetailShareTypeToken so data becomes a ShareBean, and shows the share dialog with that
 * bean's message.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

class SecondDetailShareResponseListener implements Response.Listener<String>
{
	final TravelDetialSecondActivity activity;

	SecondDetailShareResponseListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String result)
	{
		Logger.info("======result====" + result);
		ResponseEntity entity = activity.gson.fromJson(result,
				new SecondDetailShareTypeToken(this).getType());
		// Replies other than code 200, or a null parse, show nothing. On 200 the dialog text comes
		// from ShareBean.msg.
		if (entity != null && entity.code == 200)
		{
			// data is cast to ShareBean, which the type token makes Gson build.
			ShareBean obj = (ShareBean) entity.data;

			activity.showShareDialog(obj.msg);
		}
	}

}
