package com.telnetor.android.biz.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.R;
import com.telnetor.android.biz.bean.ShopComment;

/**
 * Opens the photo pager with the first feature's image list and the tapped cell's index.
 */
class ShopPhotoClickListener implements AdapterView.OnItemClickListener {

	final UserCenterListFragment.ShopCommentsAdapter adapter;
	final ShopComment comment;

	ShopPhotoClickListener(UserCenterListFragment.ShopCommentsAdapter adapter, ShopComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Integer selected = (Integer) parent.getTag();
		adapter.uMengOnEvent("shopinfo_photo");
		Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://view_pager"));
		// These are the raw URLs, without the C300 suffix the grid cells load.
		install.putStringArrayListExtra("urls", comment.features.get(0).images);
		install.putExtra("selected", position);
		adapter.getContext().startActivity(install);
		((Activity) adapter.getContext()).overridePendingTransition(R.anim.unzoom_in, 0);
	}
}
