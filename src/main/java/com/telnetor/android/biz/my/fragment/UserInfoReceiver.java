/*
 * Handles the fragment's user broadcasts. A profile-update or login action shows a refreshing
 * message in the header and reloads the profile. A logout action runs the fragment's logout.
 */
package com.telnetor.android.biz.my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnetor.android.util.Logger;

class UserInfoReceiver extends BroadcastReceiver
{
    final MyFragment fragment;

    UserInfoReceiver(MyFragment myFragment)
    {
        this.fragment = myFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Logger.info("=======action===="+action);
        // The two checks are independent, so an action that matches neither is only logged.
        if (action.equals("com.telnetor.android.updateUserProfile") || TextUtils.equals(action, "com.telnetor.android.login")) {
            fragment.headName.setText("正在刷新...");
            fragment.loadUserProfile();
        }
        if(action.equals("com.telnetor.android.logout")){
            fragment.logout();
        }
    }
}
