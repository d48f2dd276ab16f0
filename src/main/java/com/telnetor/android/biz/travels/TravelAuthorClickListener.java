package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the travel author's info page.
 */
class TravelAuthorClickListener
	implements View.OnClickListener
{
  final TravelDetailActivity.TravelDetailAdapter this$1;

  TravelAuthorClickListener(TravelDetailActivity.TravelDetailAdapter adapter)
  {
    this$1 = adapter;
  }

  @Override
  public void onClick(View v)
  {
    this$1.uMengOnEvent("report_user");
    // The author name is read from the activity's travel at click time, not when the listener was
    // created.
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("telnetor://authorInfo?authorName=%s", new Object[] { this$1.activity.travel.authorName })));
    this$1.activity.startActivity(localIntent);
  }
}
