/*
 * Confirms the filter screen: it logs the submit event, returns the activity's image list, with
 * each item's filterPath, under the images key with RESULT_OK, and finishes.
 */
package com.telnetor.android.biz.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FilterSubmitListener implements View.OnClickListener {

    final FilterPhotoActivity activity;

    FilterSubmitListener(FilterPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();

        activity.uMengOnEvent("upload_filters_submit");

        Bundle bundle = new Bundle();
        // putSerializable needs the list and its elements to be serializable; ImageItem implements
        // Serializable for this.
        bundle.putSerializable("images", activity.images);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
