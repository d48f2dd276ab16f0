/*
 * Receives the success reply of a follow or unfollow request sent from the index travel list, and
 * updates that row's button together with the author held by the travel bean.
 */
package com.telnetor.android.biz.index.fragment;

import android.widget.Button;

import com.android.volley.Response;
import com.telnetor.android.biz.index.bean.TravelBean;

class AuthorFollowResponseListener implements Response.Listener<Object> {
    private final IndexTravelFragment fragment;
    private final TravelBean bean;
    private final Button button;

    AuthorFollowResponseListener(IndexTravelFragment indexTravelFragment, TravelBean travelBean, Button button) {
        this.fragment = indexTravelFragment;
        this.bean = travelBean;
        this.button = button;
    }

    /**
     * Flips the follow state from the bean's previous value; the response body is not read. Button
     * text, selection and bean stay in step, and the button is re-enabled.
     */
    @Override
    public void onResponse(Object response) {
        if (!bean.author.isFollow) {
            button.setSelected(true);
            button.setText("已关注");
            bean.author.isFollow = true;
        } else {
            button.setSelected(false);
            button.setText("+关注");
            bean.author.isFollow = false;
        }
        // Re-enabling comes last on both branches, so the button becomes tappable again only once
        // its text and selected state match the new value.
        button.setEnabled(true);

    }
}
