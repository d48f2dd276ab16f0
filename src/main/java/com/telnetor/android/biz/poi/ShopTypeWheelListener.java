/*
 * Keeps the popup's selectedType in step with the wheel: on each change it logs the old and new
 * indexes and stores the adapter's text for the new index.
 */
package com.telnetor.android.biz.poi;

import com.telnetor.android.biz.my.widget.OnWheelChangedListener;
import com.telnetor.android.biz.my.widget.WheelView;
import com.telnetor.android.util.Logger;

class ShopTypeWheelListener implements OnWheelChangedListener {
	final ShopTypePopup popup;

	ShopTypeWheelListener(ShopTypePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Logger.info("=====wheel===" + wheel);
		Logger.info("=====oldValue===" + oldValue);
		Logger.info("=====newValue===" + newValue);
		Logger.info("====" + popup.adapter.getItemText(newValue));
		// The text is stored rather than the index, so getSelectedType returns the type name
		// directly.
		popup.selectedType = popup.adapter.getItemText(newValue).toString();
	}
}
