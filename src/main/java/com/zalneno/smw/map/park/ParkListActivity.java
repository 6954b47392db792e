/*
 * Shows the POI list that ParkControl passes in the "data" extra. It reuses the toilet list
 * adapter and item layout, disables pull-to-refresh, and closes when the back button is tapped.
 */
package com.zalneno.smw.map.park;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.map.adapter.ToiletListAdapter;
import com.zjg.citysoft2.R;

import java.util.ArrayList;

public class ParkListActivity extends BaseActivity {
    PullToRefreshListView pullToRefreshListView;
    /**
     * Its mList is filled directly, followed by notifyDataSetChanged.
     */
    ToiletListAdapter mAdapter;
    private ArrayList<PoiInfo> list;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toilet_list);
        initView();
    }

    protected void initView() {
        initTopBar();

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Pull-to-refresh is off. The data is static, so refreshing is completed right after filling.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mAdapter = new ToiletListAdapter(ParkListActivity.this, R.layout.item_toilet);
        pullToRefreshListView.setAdapter(mAdapter);

        // The adapter list is cleared before copying, so only the passed POIs appear, in the order
        // received.
        list = getIntent().getParcelableArrayListExtra("data");
        mAdapter.mList.clear();
        mAdapter.mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        pullToRefreshListView.onRefreshComplete();
    }

    private void initTopBar() {
        // The title bar is bound to the window's decor view and forced visible.
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText("停车场列表");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected String statisticalPageCode() {
        // Both statistics hooks return null.
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
