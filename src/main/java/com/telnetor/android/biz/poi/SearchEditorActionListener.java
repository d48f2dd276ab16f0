/*
 * Turns the IME search action in the map search field into a forward geocode within a fixed city;
 * the result arrives in AddShopMapActivity.onGetGeoCodeResult.
 */
package com.telnetor.android.biz.poi;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AddShopMapActivity activity;

    SearchEditorActionListener(AddShopMapActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other actions return false and get default handling. The address panel is hidden before
        // the search so old details disappear.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            activity.addressLayout.setVisibility(View.GONE);

            activity.KeyBorad(activity.searchEdit);

            activity.geoCoder.geocode(new GeoCodeOption().city("上海").address(activity.searchEdit.getText().toString().trim()));

            handled = true;
        }
        return handled;
    }
}
