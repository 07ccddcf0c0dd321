// Stand-in for the Baidu map SDK 2.x (not served by any registry): walking legs and bus rides, in order walk, ride, walk.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRoutePlan {
    private final ArrayList<MKRoute> routes;
    private final ArrayList<MKLine> lines;

    MKTransitRoutePlan(ArrayList<MKRoute> routes, ArrayList<MKLine> lines) {
        this.routes = routes;
        this.lines = lines;
    }

    public int getNumRoute() {
        return routes.size();
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }
}
