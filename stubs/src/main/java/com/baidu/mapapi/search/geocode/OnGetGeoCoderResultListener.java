// Stand-in for the Baidu map SDK (OnGetGeoCoderResultListener) for this build; not Baidu code.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
