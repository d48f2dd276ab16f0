package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.prefs.TokenStore;

/**
 * Join group button.
 */
class JoinGroupClickListener
	implements View.OnClickListener
{
  final TravelDetailActivity.TravelDetailAdapter this$1;

  JoinGroupClickListener(TravelDetailActivity.TravelDetailAdapter adapter)
  {
    this$1 = adapter;
  }

  @Override
  public void onClick(View v)
  {
	  // Without a stored token the user is sent to the login screen instead. joinGroup runs only
	  // when a token exists.
	  if (!((TokenStore) this$1.activity.getService("account")).hasToken()) {
		  Intent i = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://login"));
	      this$1.activity.startActivity(i);
		} else {
			this$1.activity.joinGroup();
		}
  }
}
