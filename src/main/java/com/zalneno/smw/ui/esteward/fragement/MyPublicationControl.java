/*
 * Fragment form of the publications screen: the same two tabs over published and draft pages,
 * hosted in a fragment instead of an activity. onCreateView inflates fragment_report into root.
 * findView then either sends a guest to login, or finds the tab segment and pager in root and
 * builds the title bar, tabs and pages in that order. Back navigation only pops this fragment.
 * setListener and the click, query and item-click callbacks do nothing.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.ui.esteward.adapter.QMUIFragmentPageAdapter;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UserUtil;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

public class MyPublicationControl extends BaseFragment implements View.OnClickListener, DatabaseCallback.ListQueryerCallBack, AdapterView.OnItemClickListener {
    QMUITabSegment mTopTabSegment;
    QMUIViewPager mContentViewPager;
    View root;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_report, container, false);
        return root;
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the key event as not handled here.
        return false;
    }

    @Override
    protected void findView() {
        // A guest is popped and sent to login before any view is looked up, so on that path
        // mTopTabSegment and mContentViewPager stay null; setListener and the other callbacks
        // never read them.
        if (!UserUtil.isLogin()) {
            popBack();
            JumpUtil.toLoginActivity(getContext());
            return;
        }
        // Views are found in root, the view returned from onCreateView.
        mTopTabSegment = root.findViewById(R.id.topTabSegment);
        mContentViewPager = root.findViewById(R.id.contentViewPager);
        initTopBar();
        initTopTabSegment();
        initPagers();
    }



    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
    }

    private void initTopTabSegment() {
        mTopTabSegment.setDefaultNormalColor(getResources().getColor(R.color.tab_normal));
        mTopTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.login_bg_normal));
        mTopTabSegment.setHasIndicator(true);
        mTopTabSegment.setIndicatorPosition(false);
        mTopTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Tab index 0 belongs to PublishedFragment and index 1 to DraftFragment in initPagers;
        // keep both lists in the same order.
        QMUITabSegment.Tab publishedTab = new QMUITabSegment.Tab("已发表");
        QMUITabSegment.Tab draftTab = new QMUITabSegment.Tab("暂存");
        mTopTabSegment.addTab(publishedTab);
        mTopTabSegment.addTab(draftTab);
        mTopTabSegment.selectTab(0);
    }
    private void initTopBar() {
        titleView = new TitleView(getView());
        titleView.setTitleText("我发表的");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the back button in MyFavouriteControl, this only pops the fragment and
                // never finishes the host activity.
                popBack();
            }
        });
    }
    private void initPagers() {
        List<Fragment> mPagers = new ArrayList<>();
        mPagers.add(new PublishedFragment());
        mPagers.add(new DraftFragment());
        // The adapter is given this fragment, not an activity, as the host of its pages.
        QMUIFragmentPageAdapter mViewPagerAdapter = new QMUIFragmentPageAdapter(MyPublicationControl.this, mPagers);
        mContentViewPager.setAdapter(mViewPagerAdapter);
        // A limit of 2 with only two pages keeps both pages alive, so switching tabs does not
        // recreate PublishedFragment or DraftFragment.
        mContentViewPager.setOffscreenPageLimit(2);
        // false keeps the manually added tabs rather than adapter titles.
        mTopTabSegment.setupWithViewPager(mContentViewPager, false);
        mTopTabSegment.notifyDataChanged();
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    public void onQueryComplete(List list) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
