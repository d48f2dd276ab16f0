/*
 * Applies a gender picked in the dialog list: shows the chosen entry's title, stores a sex code on
 * userInfo, refreshes the shown info and closes the dialog.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.util.Logger;

class UserInfoSexItemClickListener implements AdapterView.OnItemClickListener{
    final UserInfoActivity activity;

    UserInfoSexItemClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("====position===" + position);
        Logger.info("======sexs===" + activity.servers.get(position).title);
        activity.genderText.setText(activity.servers.get(position).title);
        // The code is the list position plus one, as a string. Position 0 stores "1" and position
        // 1 stores "2", so changing the order of servers changes the stored values.
        activity.userInfo.sex = (position + 1) + "";
        activity.fillUserInfo();
        activity.genderDialog.dismiss();
    }
}
