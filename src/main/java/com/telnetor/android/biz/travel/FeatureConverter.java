/*
 * Guava Function that turns one form entry into a PlaceFeature, copying the values as they are,
 * without trimming.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.model.PlaceFeature;
import com.google.common.base.Function;

class FeatureConverter implements Function<TravelFormData, PlaceFeature> {

    final AddPlaceActivity activity;

    FeatureConverter(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public PlaceFeature apply(TravelFormData input) {
        PlaceFeature feature = new PlaceFeature();
        // The entry's description goes into feature.title and its title into feature.name, so the
        // two names are crossed.
        feature.comment = input.input.getText().toString();
        feature.title = input.description;
        feature.name = input.title;
        return feature;
    }
}
