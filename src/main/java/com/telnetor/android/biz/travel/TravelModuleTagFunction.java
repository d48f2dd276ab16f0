/*
 * Guava Function that maps a TravelModule to its tag field, so Guava transforms can turn module
 * lists into tag lists. The held activity takes no part in it.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.model.TravelModule;

class TravelModuleTagFunction implements com.google.common.base.Function<TravelModule, String> {

    private final EditTravelActivity activity;

    TravelModuleTagFunction(EditTravelActivity editTravelActivity) {
        this.activity = editTravelActivity;
    }

    @Override
    public String apply(TravelModule input) {
        return input.tag;
    }
}
