/*
 * Handles the add-travel button: it asks the activity's "account" service whether a token is
 * stored, opens the login screen when none is, and otherwise opens the add-travel screen.
 */
package com.telnetor.android.biz.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.prefs.TokenStore;

class AddTravelClickListener implements View.OnClickListener
{
  final TravelListFragment fragment;

  AddTravelClickListener(TravelListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    BaseActivity activity = fragment.getBaseActivity();
    // The service object is cast to TokenStore, so the activity must register a TokenStore under
    // "account" or this click fails with a cast error.
    if (!((TokenStore) activity.getService("account")).hasToken())
    {
      Intent loginIntent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://login"));
      this.fragment.startActivity(loginIntent);
    }
    else {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://addtravel"));
      this.fragment.startActivity(intent);
    }
  }
}
