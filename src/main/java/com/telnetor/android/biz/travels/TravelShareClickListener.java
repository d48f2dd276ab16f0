/*
 * Click handler that logs a "report_share" event and then passes the captured travel's shareModel
 * to the activity's share method.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.biz.travels.bean.TravelEntity;

/**
 * The share button shares the share model of the travel captured when this listener was created.
 */
class TravelShareClickListener implements View.OnClickListener
{
  final TravelDetailActivity activity;
  final TravelEntity travel;

  TravelShareClickListener(TravelDetailActivity activity, TravelEntity travel)
  {
    this.activity = activity;
    this.travel = travel;
  }

  @Override
  public void onClick(View v)
  {
    // The event is logged before the share starts.
    activity.uMengOnEvent("report_share");
    activity.share(travel.shareModel);
  }
}
