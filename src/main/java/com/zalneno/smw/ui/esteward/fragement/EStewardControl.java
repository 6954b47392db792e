package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.smw.ui.esteward.adapter.QMUIFragmentPageAdapter;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The e管家 page pushed from the portal: a bottom tab bar over three pages held in this
 * fragment's child manager - the question lists, publishing and "my" pages. Each page has its own
 * title bar; their back buttons, and a finished publish, pop this page.
 */
public class EStewardControl extends BaseFragment {

    View root;
    QMUIViewPager mContentViewPager;
    QMUITabSegment mTabSegment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_esteward, container, false);
        return root;
    }

    @Override
    protected void findView() {
        mContentViewPager = (QMUIViewPager) root.findViewById(R.id.contentViewPager);
        mTabSegment = (QMUITabSegment) root.findViewById(R.id.tabSegment);

        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.tab_normal));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.login_bg_normal));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(true);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Tab order matches the page order below.
        mTabSegment.addTab(new QMUITabSegment.Tab("e管家"));
        mTabSegment.addTab(new QMUITabSegment.Tab("发布"));
        mTabSegment.addTab(new QMUITabSegment.Tab("我的"));
        mTabSegment.selectTab(0);

        List<Fragment> pages = new ArrayList<>();
        pages.add(new QuestionFragment());
        pages.add(new PublishFragment());
        pages.add(new MyFragment());
        mContentViewPager.setAdapter(new QMUIFragmentPageAdapter(this, pages));
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.notifyDataChanged();
    }

    @Override
    protected void setListener() {
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
