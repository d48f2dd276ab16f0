/*
 * Opens the delete-confirmation dialog when the delete view is tapped.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    DeleteClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The positive button gets DeleteConfirmListener and the negative one gets
        // DeleteCancelListener. Both hold this listener so they can reach the activity.
        this.activity.showDialog("提示", "确定要删除该体验吗？", "删除", new DeleteConfirmListener(this), "取消", new DeleteCancelListener(this));
    }
}
