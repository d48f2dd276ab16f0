/*
 * Handles a tap on a row of the bound-accounts list. It stores the tapped bean as the activity's
 * current bean. A row with no openId starts a bind. A bound phone account only gets a toast saying
 * unbinding a phone number is not supported. Any other bound account opens a dialog asking the
 * user to confirm the unbind.
 */
package com.telnetor.android.biz.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnetor.android.biz.login.bean.BindUserBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class BindItemClickListener implements AdapterView.OnItemClickListener {
	private final BindListActivity activity;

	BindItemClickListener(BindListActivity bindListActivity) {
		activity = bindListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long lg) {
		Logger.info("======position===" + index);
		// The pull-to-refresh list counts its header rows in the tap position, so the header count
		// is subtracted to get the adapter index; with one header, a tap at index 3 reads item 2.
		activity.currentBean = (BindUserBean) activity.adapter
				.getItem(index
						- ((ListView) activity.accountList.getRefreshableView())
								.getHeaderViewsCount());
		Logger.info("===========userBean===" + activity.currentBean.toString());
		// An empty openId marks the account as not bound yet.
		if (TextUtils.isEmpty(activity.currentBean.openId)) {
			activity.onAccountClicked(activity.currentBean);
		} else {
			if (TextUtils.equals(activity.currentBean.tpType, "phone")) {
				ViewUtils
						.showToast(activity.mContext, "手机号暂不支持解绑");
			} else {
				Logger.info("======解绑===");
				activity.showMessageDialog("确定解绑\""
						+ activity.currentBean.tpNickname + "\"吗?");
			}
		}
	}
}
