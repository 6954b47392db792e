// Stand-in for the Baidu location SDK's BDLocation: one location fix as LocationClient reports it - the
// position, the kind of fix (getLocType; TypeServerError when no fix could be had) and the address
// parts when an address was found.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    // Double.MIN_VALUE stands for "no value" until a fix fills the position.
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    int locType;
    String addrStr;
    String city;
    String district;
    String street;
    String streetNumber;
    String semaAptag;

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

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    /** The semantic description of the place; the stand-in has none, so null. */
    public String getSemaAptag() {
        return semaAptag;
    }
}
