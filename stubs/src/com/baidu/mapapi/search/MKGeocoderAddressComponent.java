// Stand-in for the Baidu map SDK 2.x (not served by any registry): parts of a geocoded address.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
    /**
     * Province, city and street number are absent here, unlike the SDK.
     */
    public String district;
    public String street;
}
