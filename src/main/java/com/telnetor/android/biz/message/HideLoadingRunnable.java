/*
 * Closes the avatar-upload task's loading view. Its body is the same as DismissLoadingRunnable's,
 * so it too must run on the UI thread.
 */
package com.telnetor.android.biz.message;

class HideLoadingRunnable implements Runnable {

    final GroupInfoActivity.AvatarUploadTask task;

    HideLoadingRunnable(GroupInfoActivity.AvatarUploadTask avatarUploadTask) {
        this.task = avatarUploadTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Gets the loading view through the task's activity, so it depends on that activity still
        // being alive.
        this.task.activity().loadingView().dismiss();
    }
}
