/*
 * Activity with two tabs over a pager, one for the user's published items and one for drafts.
 * initView finds the tab segment and pager, then builds the title bar, then the tabs, then the
 * pager. That order matters because setupWithViewPager links the tabs already added to the pages.
 * The back button finishes the activity, and the click, query and item-click callbacks its
 * interfaces require do nothing.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.ui.esteward.adapter.QMUIFragmentPageAdapter;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

public class MyPublicationActivity extends BaseActivity implements View.OnClickListener, DatabaseCallback.ListQueryerCallBack, AdapterView.OnItemClickListener {

    QMUITabSegment mTopTabSegment;
    QMUIViewPager mContentViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publication);
        initView();
    }

    @Override
    public void onClick(View v) {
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
        mTopTabSegment = findViewById(R.id.topTabSegment);
        mContentViewPager = findViewById(R.id.contentViewPager);
        initTopBar();
        initTopTabSegment();
        initPagers();
    }

    private void initTopBar() {
        // The title bar is built over the window's decor view, which holds the layout set in
        // onCreate, so setContentView must run before initView.
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText("我发表的");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initTopTabSegment() {
        mTopTabSegment.setDefaultNormalColor(getResources().getColor(R.color.tab_normal));
        mTopTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.login_bg_normal));
        mTopTabSegment.setHasIndicator(true);
        mTopTabSegment.setIndicatorPosition(false);
        mTopTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Tab order is page order: tab 0 "已发表" pairs with PublishedFragment and tab 1 "暂存" with
        // DraftFragment in initPagers, so both lists must change together.
        QMUITabSegment.Tab publishedTab = new QMUITabSegment.Tab("已发表");
        QMUITabSegment.Tab draftTab = new QMUITabSegment.Tab("暂存");
        mTopTabSegment.addTab(publishedTab);
        mTopTabSegment.addTab(draftTab);
        // Tab 0 starts selected, matching the pager's first page.
        mTopTabSegment.selectTab(0);
    }

    private void initPagers() {
        List<Fragment> mPagers = new ArrayList<>();
        mPagers.add(new PublishedFragment());
        mPagers.add(new DraftFragment());
        QMUIFragmentPageAdapter mViewPagerAdapter = new QMUIFragmentPageAdapter(MyPublicationActivity.this, mPagers);
        mContentViewPager.setAdapter(mViewPagerAdapter);
        // Passing false keeps the two tabs added in initTopTabSegment instead of taking titles
        // from the adapter; notifyDataChanged then refreshes the segment.
        mTopTabSegment.setupWithViewPager(mContentViewPager, false);
        mTopTabSegment.notifyDataChanged();
    }

    @Override
    public void onQueryComplete(List list) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
