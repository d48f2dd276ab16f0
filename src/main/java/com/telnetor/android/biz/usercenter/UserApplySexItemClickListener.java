/*
 * Handles a choice in the gender list: it shows the chosen entry's title in the gender field,
 * records a sex code in userInfo and closes the gender dialog.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.util.Logger;

class UserApplySexItemClickListener implements AdapterView.OnItemClickListener {
    private final UserApplyActivity activity;

    UserApplySexItemClickListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("====position===" + position);
        Logger.info("======sexs===" + activity.servers.get(position).title);
        activity.genderText.setText(activity.servers.get(position).title);
        // The code is the 1-based position as a string. The first item (position 0) gives "1", and
        // the second gives "2".
        activity.userInfo.sex = (position + 1) + "";
        activity.genderDialog.dismiss();

    }
}
