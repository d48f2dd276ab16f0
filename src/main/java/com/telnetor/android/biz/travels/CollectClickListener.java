/*
 * Links the collect button on TravelDetailActivity to the activity's collectTravel method and
 * keeps no state of its own beyond that activity.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

/**
 * The collect button records its event before starting the collect request.
 */
class CollectClickListener implements View.OnClickListener
{
  final TravelDetailActivity activity;

  CollectClickListener(TravelDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.uMengOnEvent("report_collect");
    activity.collectTravel();
  }
}
