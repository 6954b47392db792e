// Stand-in for the Baidu location SDK's LocationClientOption: what a LocationClient is asked for -
// whether GPS may be used, whether an address is wanted, the repeat interval (scan span, ms; below
// 1000 one fix per start) and the coordinate type (kept; fixes are given as the platform reports them).
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    boolean isNeedAddress;
    int scanSpan;
    String coorType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
