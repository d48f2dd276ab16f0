/*
 * Applies the environment whose radio button is checked. It reads the Map.Entry tag set by
 * DebugPanelActivity, shows a toast, writes the URL to ApiPaths.baseUrl, and stores the
 * environment in ServerConfig and the chat manager. It then logs out through the activity.
 */
package com.telnetor.android.debug;

import android.view.View;
import android.widget.RadioGroup;

import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.util.ServerConfig;

import java.util.Map;

class SubmitListener implements View.OnClickListener
{
	final DebugPanelActivity activity;
	final RadioGroup group;
	final ServerConfig serverConfig;

	SubmitListener(DebugPanelActivity activity, RadioGroup group, ServerConfig serverConfig)
	{
		this.activity = activity;
		this.group = group;
		this.serverConfig = serverConfig;
	}

	@Override public void onClick(View v)
	{
		int checkedId = group.getCheckedRadioButtonId();
		// 未选择服务器时不做处理
		if (checkedId == View.NO_ID)
		{
			return;
		}
		Map.Entry<ServerConfig.Environment, String> e = (Map.Entry<ServerConfig.Environment, String>)group.findViewById(checkedId).getTag();
		activity.showToast("地址修改为:" + e.getValue());
		ApiPaths.baseUrl = e.getValue();
		// ApiPaths.baseUrl and the stored environment are both updated before logout, so anything
		// reading them afterwards sees the new server.
		serverConfig.setEnvironment(e.getKey());
		CBKApplication.getInstance().getChatManager().setServerType(e.getKey());
		activity.logout();
	}
}
