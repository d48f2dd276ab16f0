// Stand-in for the Baidu location SDK (LocationClientOption) for this build; not Baidu code.
package com.baidu.location;

/** Options the app sets on a LocationClient. */
public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public LocationClientOption() {
    }

    /** Whether the "gps" provider may be used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Recorded only: coordinates are passed through as Android reports them, without conversion. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes while started; below 1000 means a single fix per start/request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
