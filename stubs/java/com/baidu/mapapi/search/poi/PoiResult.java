// Stand-in for the Baidu search SDK's PoiResult: one page of places found; getAllPoi() is null when
// nothing was found (error RESULT_NOT_FOUND).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

    private final ArrayList<PoiInfo> mAllPoi;

    PoiResult(ArrayList<PoiInfo> allPoi) {
        mAllPoi = allPoi;
        error = allPoi == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}
