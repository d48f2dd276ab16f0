package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.biz.travels.bean.TravelEntity;

class AuthorClickListener implements View.OnClickListener {
    final TravelDetailActivity activity;
    final TravelEntity travel;

    AuthorClickListener(TravelDetailActivity activity, TravelEntity travelEntity) {
        this.activity = activity;
        this.travel = travelEntity;
    }

    @Override
    public void onClick(View view) {
        this.activity.uMengOnEvent("report_user");
        // Uses the travel captured at construction, not the activity's current one.
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format("telnetor://authorInfo?authorName=%s", new Object[]{this.travel.authorName}))));
    }
}
