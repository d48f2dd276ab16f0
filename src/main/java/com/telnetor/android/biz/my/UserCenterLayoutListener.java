package com.telnetor.android.biz.my;

import android.view.ViewTreeObserver;

import com.telnetor.android.util.Logger;

final class UserCenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	UserCenterLayoutListener(UserCenterHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onGlobalLayout() {
		// Removes itself first, so setupTabs runs once rather than on every later layout pass.
		handler.activity.header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int height = handler.activity.header.getHeight();
		Logger.info("=====height===" + height);
		handler.activity.setupTabs(height);
	}

	final UserCenterHandler handler;
}
