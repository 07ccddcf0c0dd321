// Stand-in for the Baidu location SDK (not served by any registry): one fix; locType 61 GPS, 161 network, 62/63/167 failures.
package com.baidu.location;

/**
 * Package-private fields and no setters here, whereas the real SDK's BDLocation has public setters
 * such as setLatitude.
 */
public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    float direction;
    int locType;
    String addrStr;
    String city;
    String cityCode;
    String district;
    String street;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDerect() {
        return direction;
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

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
