/*
 * Opens the my-travels screen through a VIEW intent when clicked. The profile's travels are
 * attached under the collections extra only when a profile is loaded and the list is non-empty.
 * Otherwise the screen opens with no extra.
 */
package com.telnetor.android.biz.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PersonalTravelsClickListener implements
        android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://myTravels"));
        if (activity.userProfile!= null && activity.userProfile.travels != null && activity.userProfile.travels.size() > 0) {
            i.putParcelableArrayListExtra("collections", activity.userProfile.travels);
        }
        activity.startActivity(i);
    }
    
    PersonalTravelsClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    final PersonalActivity activity;
}
