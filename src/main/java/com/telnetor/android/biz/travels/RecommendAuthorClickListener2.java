/*
 * Author link for the second recommended comment in a TravelDetailActivity row. A tap logs the
 * user event through the adapter and opens the authorInfo screen by URI.
 */
package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the info page of the second comment's author.
 */
class RecommendAuthorClickListener2
	implements View.OnClickListener
{
  final TravelDetailActivity.TravelDetailAdapter adapter;
  final String commAuthorName2;

	RecommendAuthorClickListener2(TravelDetailActivity.TravelDetailAdapter adapter, String str)
  {
    this.adapter = adapter;
    // The name is captured at construction, so each row opens its own author regardless of later
    // binds.
    commAuthorName2 = str;
  }

  @Override
  public void onClick(View v)
  {
    adapter.uMengOnEvent("report_user");
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("telnetor://authorInfo?authorName=%s", new Object[] { commAuthorName2 })));
    adapter.activity.startActivity(localIntent);
  }
}
