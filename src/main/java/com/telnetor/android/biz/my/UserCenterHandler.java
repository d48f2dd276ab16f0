/*
 * Applies user center UI changes on the handler's thread, chosen by message code. Code 0 shows the
 * content, updates the UI and registers a one-shot layout listener that passes the header's height
 * to setupTabs. Code 3 shows the group-chat button with an icon label, and 4 hides it.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.telnetor.android.R;
import com.telnetor.android.util.ViewUtils;

final class UserCenterHandler extends Handler {
	UserCenterHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showOnly(activity.contentView);
			activity.updateUI();
			// The header's height is known only after layout, so it is read in the listener rather
			// than here.
			activity.header.getViewTreeObserver().addOnGlobalLayoutListener(
					new UserCenterLayoutListener(this));
			break;
		case 3: {
			Button group = (Button) ViewUtils.findViewById(activity,
					R.id.user_group);
			group.setOnClickListener(activity);
			group.setText(ViewUtils.appendRequiredMark(activity, " 群聊",
					R.drawable.group_chat_icon, 0, group));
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

	final UserCenterActivity activity;
}
