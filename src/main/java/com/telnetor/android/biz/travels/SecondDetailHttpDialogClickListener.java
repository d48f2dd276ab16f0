/*
 * Click handler for the views of the activity's httpDialog. It chooses what to do by the clicked
 * view's id.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.R;

class SecondDetailHttpDialogClickListener implements View.OnClickListener
{
	final TravelDetialSecondActivity activity;

	SecondDetailHttpDialogClickListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Only the OK button of httpDialog closes it. Clicks on other views are ignored.
		switch (view.getId())
		{
		case R.id.http_result_ok:
			// httpDialog must already exist on the activity when this runs.
			activity.httpDialog.dismiss();
			break;
		default:
			break;
		}
	}

}
