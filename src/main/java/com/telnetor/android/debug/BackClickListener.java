/*
 * Click handler for the debug panel's navigation-bar back button; it hands the click to the
 * activity's onBackPressed.
 */
package com.telnetor.android.debug;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final DebugPanelActivity activity;

	BackClickListener(DebugPanelActivity activity)
	{
		this.activity = activity;
	}

	@Override public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
