// Stand-in for the Baidu search SDK's RouteLine: one planned route, here a single straight step from its
// starting node to its terminal node.
package com.baidu.mapapi.search.core;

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
}
