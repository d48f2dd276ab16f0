/*
 * Asks for confirmation before a travel is deleted. A click opens the activity's two-button
 * dialog, with DeleteConfirmListener on the delete button and DeleteCancelListener on cancel.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final TravelDetailActivity activity;

    DeleteClickListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDialog("提示", "确定要删除该体验吗？", "删除", new DeleteConfirmListener(this), "取消", new DeleteCancelListener(this));
    }
}
