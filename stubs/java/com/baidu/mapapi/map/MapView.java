// Stand-in for the Baidu map SDK's MapView: a plain View (nothing is drawn) that owns the BaiduMap
// stand-in keeping what the code puts on the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap mBaiduMap = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Told after this layout pass, as the SDK tells it once the map has drawn.
        post(new Runnable() {
            @Override
            public void run() {
                mBaiduMap.onLoaded();
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
