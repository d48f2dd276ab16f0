/*
 * Handles a tap on one environment button by showing that entry's URL in the panel's URL text
 * view. It changes no setting, so the choice only takes effect when submitted.
 */
package com.telnetor.android.debug;

import android.view.View;
import android.widget.TextView;

import com.telnetor.android.util.ServerConfig;

import java.util.Map;

class ServerSelectListener implements View.OnClickListener
{
	final DebugPanelActivity activity;
	final TextView urlView;

	ServerSelectListener(DebugPanelActivity activity, TextView urlView)
	{
		this.activity = activity;
		this.urlView = urlView;
	}

	@Override public void onClick(View v)
	{
		Map.Entry<ServerConfig.Environment, String> e = (Map.Entry<ServerConfig.Environment, String>)v.getTag();
		urlView.setText(e.getValue());
	}
}
