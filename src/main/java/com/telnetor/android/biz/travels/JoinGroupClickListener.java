/*
 * Join button handler in TravelDetailActivity's adapter. It gates the activity's joinGroup behind
 * the token held by the "account" service.
 */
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
  final TravelDetailActivity.TravelDetailAdapter adapter;

  JoinGroupClickListener(TravelDetailActivity.TravelDetailAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v)
  {
	  // Without a stored token the user is sent to the login screen instead. joinGroup runs only
	  // when a token exists.
	  if (!((TokenStore) adapter.activity.getService("account")).hasToken()) {
		  Intent i = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://login"));
	      adapter.activity.startActivity(i);
		} else {
			adapter.activity.joinGroup();
		}
  }
}
