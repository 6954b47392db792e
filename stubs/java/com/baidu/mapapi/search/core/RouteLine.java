// Stand-in for the Baidu search SDK's RouteLine: one planned route, here a single straight step from its
// starting node to its terminal node, with that step's great-circle length in metres.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.utils.DistanceUtil;

public class RouteLine {

    private final RouteNode mStarting;
    private final RouteNode mTerminal;

    protected RouteLine(RouteNode starting, RouteNode terminal) {
        mStarting = starting;
        mTerminal = terminal;
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public int getDistance() {
        return (int) Math.round(DistanceUtil.getDistance(mStarting.getLocation(), mTerminal.getLocation()));
    }
}
