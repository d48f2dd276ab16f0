package com.telnetor.android.biz.travels;

import android.view.View;

/**
 * The collect button records its event before starting the collect request.
 */
class CollectClickListener implements View.OnClickListener
{
  final TravelDetailActivity this$0;

  CollectClickListener(TravelDetailActivity activity)
  {
    this$0 = activity;
  }

  @Override
  public void onClick(View v)
  {
    this$0.uMengOnEvent("report_collect");
    this$0.collectTravel();
  }
}
