/*
 * Same field mapping as FeatureConverter, but every value is trimmed: the comment comes from the
 * input text, the title from description and the name from title.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.model.PlaceFeature;
import com.google.common.base.Function;

class TrimmedFeatureConverter implements Function<TravelFormData, PlaceFeature> {

    final AddPlaceActivity activity;

    TrimmedFeatureConverter(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public PlaceFeature apply(TravelFormData input) {
        PlaceFeature feature = new PlaceFeature();
        feature.comment = input.input.getText().toString().trim();
        // description and title must be non-null here, because trim is called on them directly.
        feature.title = input.description.trim();
        feature.name = input.title.trim();
        return feature;
    }
}
