/*
 * Click handler that records a "report_user" event through the adapter and then opens the author
 * info deep link with an ACTION_VIEW intent started from the adapter's activity.
 */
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
  final TravelDetailActivity.TravelDetailAdapter adapter;

  TravelAuthorClickListener(TravelDetailActivity.TravelDetailAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v)
  {
    adapter.uMengOnEvent("report_user");
    // The author name is read from the activity's travel at click time, not when the listener was
    // created.
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("telnetor://authorInfo?authorName=%s", new Object[] { adapter.activity.travel.authorName })));
    adapter.activity.startActivity(localIntent);
  }
}
