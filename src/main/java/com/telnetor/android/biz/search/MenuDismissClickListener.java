/*
 * Click handler that closes the result screen's drop-down filter menu, held in
 * SearchResultListActivity.dropMenu, whatever view it is attached to.
 */
package com.telnetor.android.biz.search;

import android.view.View;

class MenuDismissClickListener implements View.OnClickListener {

	final SearchResultListActivity activity;

	MenuDismissClickListener(SearchResultListActivity searchResultListActivity) {
		this.activity = searchResultListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dropMenu.dismiss();
	}

}
