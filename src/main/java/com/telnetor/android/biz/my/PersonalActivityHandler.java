/*
 * Calls bindUserProfile on the personal page for every message, whatever its code.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;

final class PersonalActivityHandler extends Handler {

    PersonalActivityHandler(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.bindUserProfile();
    }

    final PersonalActivity activity;
}
