/*
 * Success path of the follow toggle. The reply object is ignored, and the button's state and the
 * entity's authorIsFollow are flipped together so they stay in step.
 */
package com.telnetor.android.biz.travels;

import android.widget.Button;

import com.android.volley.Response;
import com.telnetor.android.biz.travels.bean.TravelEntity;

class SecondDetailFollowResponseListener implements Response.Listener<Object>
{
	final TravelDetialSecondActivity activity;
	/**
	 * The entity's authorIsFollow both decides which way the flip goes and receives the new value.
	 */
	final TravelEntity bean;
	final Button button;

	SecondDetailFollowResponseListener(TravelDetialSecondActivity activity, TravelEntity bean, Button button)
	{
		this.activity = activity;
		this.bean = bean;
		this.button = button;
	}

	@Override
	public void onResponse(Object obj)
	{
		// Flips the follow state kept before the request rather than reading the reply. The button
		// text and selection follow the new state.
		if (!bean.authorIsFollow)
		{
			// For example, if authorIsFollow was false, the button becomes selected, reads 已关注,
			// and authorIsFollow becomes true.
			button.setSelected(true);
			button.setText("已关注");
			bean.authorIsFollow = true;
		} else
		{
			button.setSelected(false);
			button.setText("+关注");
			bean.authorIsFollow = false;
		}
		button.setEnabled(true);
	}

}
