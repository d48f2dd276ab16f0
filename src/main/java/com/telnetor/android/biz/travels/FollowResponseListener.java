/*
 * Success listener of the follow request. The response object is never read, and the new state
 * comes only from inverting bean.authorIsFollow, so the button's look and the entity's flag move
 * together.
 */
package com.telnetor.android.biz.travels;

import android.widget.Button;

import com.android.volley.Response;
import com.telnetor.android.biz.travels.bean.TravelEntity;

/**
 * Success path of the follow request.
 */
class FollowResponseListener implements Response.Listener<Object>
{
  final TravelDetailActivity activity;
  final TravelEntity bean;
  final Button button;

  FollowResponseListener(TravelDetailActivity activity, TravelEntity bean, Button button)
  {
    this.activity = activity;
    this.bean = bean;
    this.button = button;
  }

  @Override
  public void onResponse(Object obj)
  {
    // The button's selected state, its label and bean.authorIsFollow are flipped together so they
    // never disagree.
    if (!bean.authorIsFollow){
    	// Example: authorIsFollow false becomes true, and the button becomes selected and shows
    	// the first label.
    	button.setSelected(true);
        button.setText("已关注");
        bean.authorIsFollow = true;
    }
    else {
    	button.setSelected(false);
        button.setText("+关注");
        bean.authorIsFollow = false;
    }
    	// The button is re-enabled only after the state has been flipped.
    	button.setEnabled(true);
  }
}
