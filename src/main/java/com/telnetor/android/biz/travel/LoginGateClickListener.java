/*
 * Join-group button handler: a signed-in user joins the travel's chat group right away through
 * joinGroup.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.prefs.TokenStore;

class LoginGateClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    LoginGateClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (((TokenStore) this.activity.getService("account")).hasToken()) {
            this.activity.joinGroup();
            return;
        }
        // Without a token the login screen opens instead, and this listener does not call
        // joinGroup afterwards.
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("telnetor://login")));
    }
}
