/*
 * A debug screen for switching the server environment. onCreate builds one radio button per entry
 * in ServerConfig's URL map and tags each button with its Map.Entry, so the listeners can read the
 * environment and URL back. ServerSelectListener only previews the URL. SubmitListener applies the
 * checked entry and then calls logout, which clears the chat user info and stored token,
 * broadcasts a logout intent and opens the home deep link.
 */
package com.telnetor.android.debug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.ServerConfig;
import com.telnetor.android.widget.LFImageButton;

import java.util.Map;

/**
 * <p>
 * Debug面板
 * </p>
 * <p>
 * 可以在这个面板上指定服务器
 * </p>
 */
public class DebugPanelActivity extends BaseActivity
{
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setTheme(R.style.ActionSheetStyleIOS7);
		super.setContentView(R.layout.layout_debug_panel);
		((TextView)findViewById(R.id.tv_navigation_bar_title)).setText("Debug面板");
		LFImageButton back = (LFImageButton)findViewById(R.id.lfib_navigation_bar_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new BackClickListener(this));
		TextView urlView = (TextView)findViewById(R.id.server_url);
		RadioGroup urlList = (RadioGroup)findViewById(R.id.server_list);
		final ServerConfig serverConfig = ServerConfig.getInstance();
		// Buttons are added in the map's iteration order, and each entry becomes its button's tag,
		// which both listeners cast back from getTag.
		for (Map.Entry<ServerConfig.Environment, String> e : serverConfig.getUrls().entrySet())
		{
			RadioButton radioButton = new RadioButton(this);
			radioButton.setText(e.getKey().toString());
			radioButton.setTag(e);
			urlList.addView(radioButton);
			// The current environment starts checked, so submitting at once keeps it.
			if (serverConfig.getEnvironment() == e.getKey())
			{
				radioButton.setChecked(true);
				urlView.setText(e.getValue());
			} else
			{
				radioButton.setChecked(false);
			}

			radioButton.setOnClickListener(new ServerSelectListener(this, urlView));
		}

		findViewById(R.id.btn_submit).setOnClickListener(new SubmitListener(this, urlList, serverConfig));
	}

	/**
	 * Package-private so SubmitListener can call it after switching servers; user info and token
	 * are cleared before the broadcast and the navigation to home.
	 */
	final void logout()
	{
		CBKApplication.getInstance().getChatManager().clearUserInfo();
		CBKApplication.getInstance().getDataStore().clearToken();
		sendBroadcast(new Intent("com.telnetor.android.logout"));
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://home"));
		startActivity(intent);
	}
}
