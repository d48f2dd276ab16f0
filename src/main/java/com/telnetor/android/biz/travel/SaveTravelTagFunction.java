/*
 * A Guava Function that projects TravelModule objects onto their tag strings. apply reads only the
 * module's tag field and returns it unchanged, null included.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.model.TravelModule;
import com.google.common.base.Function;

/**
 * Maps a module to its tag, for example for Guava's transform over a module list.
 */
class SaveTravelTagFunction implements Function<TravelModule,String>{

    final EditTravelActivity activity;

    SaveTravelTagFunction(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public String apply(TravelModule travelModule) {
        return travelModule.tag;
    }
}
