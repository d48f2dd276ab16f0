/*
 * Opens the side menu from the navigation bar's left button; the fragment's activity is cast to
 * HomeActivity, so this listener works only while the fragment is hosted there.
 */
package com.telnetor.android.biz.main;

import android.view.View;

import com.telnetor.android.app.home.HomeActivity;

class NavMenuClickListener implements View.OnClickListener
{
  final TravelListFragment fragment;

  NavMenuClickListener(TravelListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    ((HomeActivity) fragment.getBaseActivity()).openMenu();
  }
}
