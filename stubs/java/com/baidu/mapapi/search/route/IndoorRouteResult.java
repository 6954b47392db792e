// Stand-in for the Baidu search SDK's IndoorRouteResult: the answer to an indoor route search, which the
// stand-in route search never makes; present as the listener's parameter type.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
