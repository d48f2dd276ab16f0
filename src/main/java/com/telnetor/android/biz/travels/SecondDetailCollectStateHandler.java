/*
 * Handler the collect listeners post to. The reply listener sends message 0 and the error
 * listeners send message 1.
 */
package com.telnetor.android.biz.travels;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.R;

class SecondDetailCollectStateHandler extends Handler
{
	final TravelDetialSecondActivity activity;

	SecondDetailCollectStateHandler(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{

		// Every message dismisses the loading view. Only what 0 also redraws the collect icon from
		// the current isFavor.
		activity.loadingView().dismiss();
		switch (msg.what)
		{
		case 0:
			// ic_collect_down is shown while isFavor is true and ic_collect while it is false.
			activity.lfibCollect.setImageResource(activity.isFavor ? R.drawable.ic_collect_down : R.drawable.ic_collect);
			break;
		default:
			break;
		}
	}

}
