/*
 * Shows the toilets ToiletControl passes under the "data" extra as a plain list, reusing a
 * pull-to-refresh list with pulling turned off. initView builds the title bar, fills the adapter
 * from the intent and ends any refresh state; the back button just finishes the screen.
 */
package com.zalneno.smw.map.toilet;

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

public class ToiletListActivity extends BaseActivity {


    PullToRefreshListView pullToRefreshListView;
    ToiletListAdapter mAdapter;

    private ArrayList<PoiInfo> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toilet_list);
        initView();
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    protected void initView() {
        initTopBar();
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // DISABLED turns off pull gestures, so the list is filled only once from the intent.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new ToiletListAdapter(this, R.layout.item_toilet);
        pullToRefreshListView.setAdapter(mAdapter);

        // Expects the "data" list from ToiletControl; its items are copied into the adapter's own
        // list and redrawn.
        list = getIntent().getParcelableArrayListExtra("data");
        mAdapter.mList.clear();
        mAdapter.mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        pullToRefreshListView.onRefreshComplete();
    }

    private void initTopBar() {
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText("公共厕所列表");

        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
