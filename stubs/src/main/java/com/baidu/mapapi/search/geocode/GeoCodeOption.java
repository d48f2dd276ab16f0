// Stand-in for the Baidu map SDK (GeoCodeOption) for this build; not Baidu code.
package com.baidu.mapapi.search.geocode;

public final class GeoCodeOption {
    String city = "";
    String address = "";

    public GeoCodeOption city(String city) {
        this.city = city != null ? city : "";
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address != null ? address : "";
        return this;
    }
}
