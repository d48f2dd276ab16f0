/*
 * Applies old user center UI updates on the handler's thread, chosen by message code. Code 0 calls
 * updateUi, and 1 stops the refresh and loading indicators and rebinds the travel list. Code 3
 * shows the group button with the activity's click listener, and 4 hides it; other codes are
 * ignored.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnetor.android.R;
import com.telnetor.android.util.ViewUtils;

final class OldUserCenterHandler extends Handler {
	OldUserCenterHandler(OldUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.updateUi();
			break;
		case 1:
			activity.refreshLayout.setRefreshing(false);
			activity.refreshLayout.setLoading(false);
			activity.travelAdapter.setItems(activity.travels);
			// The height the helper derives from the list's children is applied to both the list
			// and its listContent container, so the two match.
			int height = ViewUtils.setListViewHeightBasedOnChildren(activity.listView);
			ViewGroup.LayoutParams layoutParams = activity.listView.getLayoutParams();
			layoutParams.height = height;
			activity.listView.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			activity.listContent.setLayoutParams(linearParams);
			
			activity.listView.setLayoutParams(layoutParams);
			break;
		case 3: {
			Button group = (Button) ViewUtils.findViewById(activity,
					R.id.user_group);
			group.setOnClickListener(activity.clickListener);
			group.setVisibility(View.VISIBLE);
			break;
		}
		case 4: {
			Button group = (Button) ViewUtils.findViewById(activity,
					R.id.user_group);
			group.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}

	final OldUserCenterActivity activity;
}
