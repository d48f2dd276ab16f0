/*
 * Handles taps on the publish grid, telling the add cell apart from picture cells by position.
 */
package com.telnetor.android.biz.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PublishedItemClickListener implements AdapterView.OnItemClickListener {

    final PublishedActivity activity;

    PublishedItemClickListener(PublishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell at the position equal to the bitmap count is the one after the last picture and
        // opens the choice dialog; example: with 3 pictures, position 3 opens it and 0 to 2 open
        // PhotoActivity.
        if (position == ImageStore.bitmaps.size()) {
            activity.new ChoiceDialog(activity, activity.items);
        } else {
            Intent intent = new Intent(activity, PhotoActivity.class);
            // PhotoActivity receives the tapped position under ID.
            intent.putExtra("ID", position);
            activity.startActivity(intent);
        }
    }
}
