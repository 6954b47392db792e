// Stand-in for the Baidu search SDK's PoiIndoorResult: the answer to an indoor place search, which the
// stand-in search never makes; present as the listener's parameter type.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
