// Stand-in for the Baidu location SDK (BDLocation) for this build; not Baidu code.
package com.baidu.location;

/**
 * One location result. getLocType(): 61 = fix from gps, 161 = fix from another provider,
 * 62 = no fix (latitude/longitude then 4.9E-324). Address fields are null.
 */
public class BDLocation {
    /**
     * Package-private here, although the Baidu SDK's BDLocation exposes these types as public
     * constants, so only this package can name them.
     */
    static final int TypeGpsLocation = 61;
    static final int TypeCriteriaException = 62;
    static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private int locType = TypeCriteriaException;
    private String addrStr;
    private String district;
    private String street;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", lat=" + latitude + ", lng=" + longitude
                + ", radius=" + radius + ", addr=" + addrStr + "}";
    }
}
