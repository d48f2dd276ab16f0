// Stand-in for the Baidu location SDK (BDLocation) for this build; not Baidu code.
package com.baidu.location;

/**
 * One location result. getLocType(): 61 = fix from gps, 161 = fix from another provider,
 * 62 = no fix (latitude/longitude then 4.9E-324). Address fields are null unless set.
 */
public class BDLocation {
    static final int TypeGpsLocation = 61;
    static final int TypeCriteriaException = 62;
    static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private int locType = TypeCriteriaException;
    private String addrStr;
    private String province;
    private String city;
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

    public float getRadius() {
        return radius;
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

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", lat=" + latitude + ", lng=" + longitude
                + ", radius=" + radius + ", addr=" + addrStr + "}";
    }
}
