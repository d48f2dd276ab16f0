package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.util.Logger;

class EditClickListener implements View.OnClickListener {
    final TravelDetailActivity activity;

    EditClickListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.uMengOnEvent("report_edit");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://addtravelList"));
        // Every extra is read from activity.travel at click time, so the edit screen receives the
        // travel as it is currently loaded.
        intent.putExtra("places", this.activity.travel.places);
        intent.putExtra("imageUrl", this.activity.travel.image);
        intent.putExtra("title", this.activity.travel.title);
        intent.putExtra("comment", this.activity.travel.comment);
        intent.putExtra("travelId", this.activity.travel.id);
        intent.putExtra("source", "edit");
        Logger.info("====BizConst.REQ_CODE_EDIT_TRAVEL=====");
        // request code for editing the travel
        this.activity.startActivityForResult(intent, 17);
    }
}
