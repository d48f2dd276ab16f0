/*
 * Click handler for the views of the activity's jifendialog. It chooses by view id between only
 * closing the dialog and closing it before opening the jifen web page.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.R;

class SecondDetailJifenDialogClickListener implements View.OnClickListener
{
	final TravelDetialSecondActivity activity;

	SecondDetailJifenDialogClickListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.close_dialog:
			activity.jifendialog.dismiss();
			break;
		// Both buttons dismiss jifendialog. Only get_hongbao then calls goJifenWeb, after the
		// dialog is gone.
		case R.id.get_hongbao:
			activity.jifendialog.dismiss();
			activity.goJifenWeb();
			break;
		// Other ids leave the dialog open.
		default:
			break;
		}
	}

}
