/*
 * Opens the hongbao dialog when the title-bar hongbao image is tapped, leaving dialog creation and
 * wiring to TravelListFragment.showHongbaoDialog.
 */
package com.telnetor.android.biz.main;

import android.view.View;

class HongbaoClickListener implements View.OnClickListener
{
  final TravelListFragment fragment;

  HongbaoClickListener(TravelListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    fragment.showHongbaoDialog();
  }
}
