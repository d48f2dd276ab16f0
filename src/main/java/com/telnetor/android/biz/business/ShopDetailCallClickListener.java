/*
 * Asks for confirmation before dialing the shop's phone number; the confirm and cancel handlers
 * receive this listener so they can reach the activity.
 */
package com.telnetor.android.biz.business;

import android.view.View;

class ShopDetailCallClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailCallClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog("提示", "拨打" + activity.shopInfo.tel, "拨打", new ShopDetailDialConfirmListener(this), "取消", new ShopDetailDialCancelListener(this));
    }
}
