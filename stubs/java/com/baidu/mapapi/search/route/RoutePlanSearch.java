// Stand-in for the Baidu search SDK's RoutePlanSearch (a route server): a walking or driving search
// answers, on the main thread as the server's answer would arrive, one route of a single step from the
// start node to the end node; a missing start or end answers RESULT_NOT_FOUND with no route. After
// destroy() nothing more is answered.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        List<WalkingRouteLine> lines = null;
        if (hasEnds(option.mFrom, option.mTo)) {
            lines = new ArrayList<>();
            lines.add(new WalkingRouteLine(RouteNode.location(option.mFrom.getLocation()),
                    RouteNode.location(option.mTo.getLocation())));
        }
        final WalkingRouteResult result = new WalkingRouteResult(lines);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<DrivingRouteLine> lines = null;
        if (hasEnds(option.mFrom, option.mTo)) {
            lines = new ArrayList<>();
            lines.add(new DrivingRouteLine(RouteNode.location(option.mFrom.getLocation()),
                    RouteNode.location(option.mTo.getLocation())));
        }
        final DrivingRouteResult result = new DrivingRouteResult(lines);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }

    private static boolean hasEnds(PlanNode from, PlanNode to) {
        return from != null && from.getLocation() != null && to != null && to.getLocation() != null;
    }
}
