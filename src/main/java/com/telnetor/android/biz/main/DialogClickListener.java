/*
 * Routes clicks inside the hongbao dialog that TravelListFragment shows. The close button only
 * dismisses it, while the get button starts registration for a result and then dismisses it.
 */
package com.telnetor.android.biz.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.R;

class DialogClickListener implements View.OnClickListener
{
  final TravelListFragment fragment;

  DialogClickListener(TravelListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.close_dialog:
      fragment.dialog.dismiss();
      break;
    case R.id.get_hongbao:
      // Request code 8 is matched in TravelListFragment.onActivityResult, which then opens the
      // set-password screen with the returned token and mobile.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://register?type=0"));
      ((TravelListFragment)fragment).startActivityForResult(intent, 8);
      fragment.dialog.dismiss();
      break;
    }
  }
}
