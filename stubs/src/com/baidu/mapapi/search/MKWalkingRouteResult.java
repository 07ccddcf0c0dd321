// Stand-in for the Baidu map SDK 2.x (not served by any registry): the one plan found.
package com.baidu.mapapi.search;

import java.util.List;

public class MKWalkingRouteResult {
    private final MKPlanNode start;
    private final MKRoutePlan plan;

    MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
        this.start = start;
        this.plan = plan;
    }

    public MKPlanNode getStart() {
        return start;
    }

    public int getNumPlan() {
        return 1;
    }

    public MKRoutePlan getPlan(int index) {
        return List.of(plan).get(index);
    }
}
