// Stand-in for the Baidu map SDK 2.x (not served by any registry): a driving or walking plan of one route.
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoutePlan {
    private final MKRoute route;

    MKRoutePlan(MKRoute route) {
        this.route = route;
    }

    public MKRoute getRoute(int index) {
        return List.of(route).get(index);
    }

    /** Metres. */
    public int getDistance() {
        return route.distance;
    }
}
