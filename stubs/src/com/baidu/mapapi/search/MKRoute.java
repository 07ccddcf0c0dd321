// Stand-in for the Baidu map SDK 2.x (not served by any registry): a straight-line route: set off, arrive.
package com.baidu.mapapi.search;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKRoute {
    private static final String[] HEADINGS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private final GeoPoint start;
    private final GeoPoint end;
    private final ArrayList<MKStep> steps = new ArrayList<MKStep>();
    private final String tip;
    final int distance;

    /** how: "步行" or "驾车". */
    MKRoute(MKPlanNode from, MKPlanNode to, String how) {
        start = from.pt;
        end = to.pt;
        // Distance is the straight-line great-circle length, not the road length the SDK reports.
        distance = (int) Math.round(DistanceUtil.getDistance(start, end));
        String toName = to.name == null ? "终点" : to.name;
        steps.add(new MKStep(start, "从" + (from.name == null ? "起点" : from.name) + "出发，向" + heading() + how + distance + "米"));
        steps.add(new MKStep(end, "到达" + toName));
        tip = how + distance + "米到达" + toName;
    }

    private String heading() {
        double north = end.getLatitudeE6() - start.getLatitudeE6();
        double east = (end.getLongitudeE6() - start.getLongitudeE6()) * Math.cos(Math.toRadians(start.getLatitudeE6() / 1e6));
        double deg = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
        return HEADINGS[(int) Math.round(deg / 45) % 8];
    }

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }

    public String getTip() {
        return tip;
    }
}
