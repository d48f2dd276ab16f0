/*
 * Broadcast receiver that reloads the personal page's user profile when it receives the
 * update-user-profile action. Every received action is logged first. Any action other than the
 * update-user-profile one causes no reload.
 */
package com.telnetor.android.biz.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnetor.android.util.Logger;

final class PersonalActivityUserProfileReceiver extends BroadcastReceiver {
	
    PersonalActivityUserProfileReceiver(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("=======action====" + action);
        if(action.equals("com.telnetor.android.updateUserProfile")) {
            activity.loadUserProfile();
        }
        
    }

    final PersonalActivity activity;
}
