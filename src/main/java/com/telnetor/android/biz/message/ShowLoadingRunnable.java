/*
 * Shows the avatar-upload task's loading view over the activity's headImage. It must run on the UI
 * thread because it works with views.
 */
package com.telnetor.android.biz.message;

class ShowLoadingRunnable implements Runnable {

    final GroupInfoActivity.AvatarUploadTask task;

    ShowLoadingRunnable(GroupInfoActivity.AvatarUploadTask avatarUploadTask) {
        this.task = avatarUploadTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Passes headImage to show(), so that view must exist when this runs. It is paired with
        // the dismiss runnables, which close the same loading view.
        this.task.activity().loadingView().show(this.task.activity().headImage);
    }
}
