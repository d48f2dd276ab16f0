/*
 * Click handler for the popup's dismiss control. Unlike ApplyClickListener, it opens nothing
 * afterwards, and the IndexHomeFragment reference it keeps is never read.
 */
package com.telnetor.android.biz.index.fragment;

import android.view.View;

// 关闭申请弹窗
class DismissClickListener implements View.OnClickListener {
    private final IndexHomeFragment.ApplyPopupWindow popup;
    private final IndexHomeFragment indexHomeFragment;

	DismissClickListener(IndexHomeFragment.ApplyPopupWindow popup, IndexHomeFragment indexHomeFragment) {
		this.popup = popup;
        this.indexHomeFragment = indexHomeFragment;
    }
	
	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
