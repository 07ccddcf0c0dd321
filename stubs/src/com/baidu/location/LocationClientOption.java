// Stand-in for the Baidu location SDK (not served by any registry): how often and with what detail to locate.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean address;

    /** Milliseconds between fixes; below 1000 a fix comes only on start() and requestLocation(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** "all" adds the address to each fix. */
    public void setAddrType(String addrType) {
        address = "all".equals(addrType);
    }
}
