/*
 * Turns a tap on a list row into a city selection, reading the row's Item from the adapter so that
 * positions in a filtered list map to the right city.
 */
package com.telnetor.android.biz.city;

import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.biz.city.model.Item;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final CitySelectActivity activity;

    ItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = (Item) parent.getAdapter().getItem(position);
        // Section header rows are ignored, so only city rows, which carry an id, reach
        // onCitySelected.
        if (item.type == Item.ITEM) {
            activity.onCitySelected(item.id, item.text);
        }
    }
}
