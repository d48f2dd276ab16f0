package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.biz.travels.bean.TravelEntity;

/**
 * The share button shares the share model of the travel captured when this listener was created.
 */
class TravelShareClickListener implements View.OnClickListener
{
  final TravelDetailActivity this$0;
  final TravelEntity travel;

  TravelShareClickListener(TravelDetailActivity activity, TravelEntity travel)
  {
    this$0 = activity;
    this.travel = travel;
  }

  @Override
  public void onClick(View v)
  {
    this$0.uMengOnEvent("report_share");
    this$0.share(travel.shareModel);
  }
}
