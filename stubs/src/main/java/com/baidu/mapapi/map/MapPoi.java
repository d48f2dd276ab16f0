// Stand-in for the Baidu map SDK (MapPoi) for this build; not Baidu code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A named point of the base map that was tapped. */
public class MapPoi {
    private final String name;
    private final LatLng position;

    MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
