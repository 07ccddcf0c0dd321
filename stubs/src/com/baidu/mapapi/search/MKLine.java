// Stand-in for the Baidu map SDK 2.x (not served by any registry): a bus ride of a transit plan.
package com.baidu.mapapi.search;

public class MKLine {
    private final String tip;

    MKLine(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
