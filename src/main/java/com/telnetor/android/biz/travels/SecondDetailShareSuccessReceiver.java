/*
 * Receives share-success broadcasts and forwards the broadcast's channel to activity.shareSuccess.
 * It does so only when the travel's share model asks for a callback and the broadcast's timestamp
 * extra equals activity.timestamp. That match ties a broadcast to the share this activity started,
 * so other broadcasts are ignored.
 */
package com.telnetor.android.biz.travels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnetor.android.util.Logger;

class SecondDetailShareSuccessReceiver extends BroadcastReceiver
{
	final TravelDetialSecondActivity activity;

	SecondDetailShareSuccessReceiver(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Both share actions take the same path. A broadcast counts only when shareModel asks for
		// a callback and its timestamp equals activity.timestamp.
		String action = intent.getAction();
		if (TextUtils.equals("weixin.share.success.action", action))
		{
			// channel is null when the extra is absent, and it is passed to shareSuccess
			// unchanged.
			String type = intent.getStringExtra("channel");

			// A missing extra reads as 0, so such an intent matches only while activity.timestamp
			// is also 0.
			long timestamp = intent.getLongExtra("timestamp", 0);
			// activity.travel must be loaded here, because only shareModel is checked for null.
			if (activity.travel.shareModel != null && activity.travel.shareModel.needCallback)
			{
				if (timestamp == activity.timestamp)
				{
					activity.shareSuccess(type);
				}
			}

		}
		// This is a separate if rather than else-if, but an action equals at most one string, so
		// at most one branch runs.
		if (TextUtils.equals("telnetor.group.share.success.action", action))
		{
			String type = intent.getStringExtra("channel");

			Logger.info("=======type===" + type);

			long timestamp = intent.getLongExtra("timestamp", 0);
			if (activity.travel.shareModel != null && activity.travel.shareModel.needCallback)
			{
				if (timestamp == activity.timestamp)
				{
					activity.shareSuccess(type);
				}
			}

		}
	}
}
