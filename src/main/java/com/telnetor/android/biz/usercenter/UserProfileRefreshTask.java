/*
 * Runnable that reloads the profile by calling UserProfileActivity.requestProfile with the
 * activity's authorName, so the reload can be posted or scheduled.
 */
package com.telnetor.android.biz.usercenter;

class UserProfileRefreshTask implements Runnable {

    final UserProfileActivity activity;

    UserProfileRefreshTask(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserProfileActivity.requestProfile(activity, activity.authorName);
    }
}
