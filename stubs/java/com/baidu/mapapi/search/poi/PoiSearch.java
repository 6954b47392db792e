// Stand-in for the Baidu search SDK's PoiSearch (a search server): searchNearby looks through a small
// place list kept here (invented places around one town centre, 31.8750 N 120.5500 E) and answers the
// listener on the main thread, as the server's answer would arrive. A place matches when its name,
// address or kind contains the keyword and it lies within the radius of the centre; the matches are put
// nearest first when asked, then cut into pages of pageCapacity. No match, or no keyword or centre,
// answers RESULT_NOT_FOUND with no places. After destroy() nothing more is answered.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    // name, address, kind, latitude, longitude
    private static final String[][] PLACES = {
            {"人民广场地下停车场", "人民路88号", "停车场", "31.8765", "120.5500"},
            {"中心医院停车场", "健康路12号", "停车场", "31.8730", "120.5530"},
            {"步行街公共停车场", "步行街东口", "停车场", "31.8790", "120.5470"},
            {"滨河公园停车场", "滨河路6号", "停车场", "31.8660", "120.5600"},
            {"体育中心停车场", "体育路1号", "停车场", "31.8950", "120.5650"},
            {"高铁站停车场", "站前路9号", "停车场", "31.9300", "120.5900"},
            {"人民广场公共厕所", "人民路90号西侧", "公共厕所", "31.8755", "120.5510"},
            {"步行街公共厕所", "步行街中段", "公共厕所", "31.8780", "120.5480"},
            {"滨河公园公共厕所", "滨河路8号", "公共厕所", "31.8670", "120.5590"},
            {"东郊公共厕所", "东城路33号", "公共厕所", "31.8800", "120.5800"},
            {"新华书店", "人民路66号", "书店", "31.8745", "120.5490"},
            {"老街面馆", "老街18号", "美食", "31.8770", "120.5460"},
            {"城中银行人民路支行", "人民路100号", "银行", "31.8760", "120.5520"},
            {"市图书馆", "文化路2号", "文化", "31.8810", "120.5530"},
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult(find(option));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }

    private static ArrayList<PoiInfo> find(PoiNearbySearchOption option) {
        final LatLng centre = option.mLocation;
        String keyword = option.mKeyword;
        if (centre == null || keyword == null || keyword.isEmpty()) {
            return null;
        }
        List<PoiInfo> matches = new ArrayList<>();
        for (String[] place : PLACES) {
            if (!place[0].contains(keyword) && !place[1].contains(keyword) && !place[2].contains(keyword)) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.name = place[0];
            info.address = place[1];
            info.location = new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
            if (DistanceUtil.getDistance(centre, info.location) <= option.mRadius) {
                matches.add(info);
            }
        }
        if (option.mSortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(matches, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(DistanceUtil.getDistance(centre, a.location),
                            DistanceUtil.getDistance(centre, b.location));
                }
            });
        }
        int from = option.mPageNum * option.mPageCapacity;
        if (from >= matches.size()) {
            return null;
        }
        return new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + option.mPageCapacity)));
    }
}
