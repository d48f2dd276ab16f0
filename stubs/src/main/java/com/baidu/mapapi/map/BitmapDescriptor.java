// Stand-in for the Baidu map SDK (BitmapDescriptor) for this build; not Baidu code.
package com.baidu.mapapi.map;

/** The picture of a marker, kept as the resource id it was made from. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
