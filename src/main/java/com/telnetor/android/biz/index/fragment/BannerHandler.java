/*
 * Each message moves IndexTravelFragment's banner pager forward by one page, but only while the
 * fragment's resumed flag is set. Otherwise the message is consumed without any change.
 */
package com.telnetor.android.biz.index.fragment;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	private final IndexTravelFragment indexTravelFragment;

	BannerHandler(IndexTravelFragment indexTravelFragment) {
		this.indexTravelFragment = indexTravelFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// 页面可见时轮播到下一张
		if (indexTravelFragment.resumed) {
			indexTravelFragment.bannerPager.setCurrentItem(indexTravelFragment.bannerPager.getCurrentItem() + 1);
		}
	}
}
