/*
 * Success callback for a follow toggle. It flips the selected author's isFollow flag together with
 * the button's selected state and label, then enables the button.
 */
package com.telnetor.android.biz.index;

import android.widget.Button;

import com.android.volley.Response;
import com.telnetor.android.util.Logger;

class FollowResponseListener implements Response.Listener<Object>{

    final RecommendListActivity activity;
    final Button button;

    FollowResponseListener(RecommendListActivity activity ,Button button){
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onResponse(Object o) {
        Logger.info("====result===" + o);
        // The branch depends only on the stored isFollow, not on the response, which is only
        // logged. Example: isFollow false makes the button selected, shows the followed label and
        // sets isFollow to true.
        if (!activity.selectedAuthor.isFollow) {
            button.setSelected(true);
            button.setText("已关注");
            activity.selectedAuthor.isFollow = true;
        } else {
            button.setSelected(false);
            button.setText("+关注");
            activity.selectedAuthor.isFollow = false;
        }
        button.setEnabled(true);
    }
}
