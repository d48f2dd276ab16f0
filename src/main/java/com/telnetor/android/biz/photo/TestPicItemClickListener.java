/*
 * Opens the image grid for the tapped album bucket, passing that bucket's image list under
 * imagelist.
 */
package com.telnetor.android.biz.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class TestPicItemClickListener implements AdapterView.OnItemClickListener {

    final TestPicActivity activity;

    TestPicItemClickListener(TestPicActivity testPicActivity) {
        this.activity = testPicActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // The cast selects the Serializable overload of putExtra; it succeeds at runtime only if
        // the list object is Serializable.
        intent.putExtra("imagelist", (Serializable) activity.buckets.get(position).images);
        activity.startActivity(intent);
    }
}
