/*
 * Runnable that calls loadUserProfile on the personal page each time it runs.
 */
package com.telnetor.android.biz.my;

final class PersonalActivityRefreshRunnable implements Runnable {

    PersonalActivityRefreshRunnable(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadUserProfile();
    }

    final PersonalActivity activity;
}
