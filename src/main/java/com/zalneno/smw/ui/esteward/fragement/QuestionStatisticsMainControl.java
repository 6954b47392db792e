/*
 * Shows case statistics as three tabs, each page a CaseFlowInfoFragment created with a status
 * code. Setup checks login first; without it the screen pops itself and opens the login screen
 * instead. Otherwise it builds the title bar, binds the TabLayout to the ViewPager with every tab
 * count at zero, then requests status counts from StatisticsAgent and rewrites the tab labels when
 * they arrive. Tabs and response entries are matched purely by index: entry 0 is unfinished, 1
 * finished, 2 aborted. Tapping the rank text opens QuestionClosedRankActivity.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.model.CaseStatusStatisticsResp;
import com.zalneno.smw.ui.esteward.http.HttpCallBack;
import com.zalneno.smw.ui.esteward.http.StatisticsAgent;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UserUtil;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

/**
 *案件统计主界面
 */
public class QuestionStatisticsMainControl extends BaseFragment implements View.OnClickListener, DatabaseCallback.ListQueryerCallBack, AdapterView.OnItemClickListener {


    View root;

    /******* View *******/
    private TabLayout tabTop;
    private ViewPager viewPager;
    private TextView tvRank;    //点击查看闭环排行
    private View divider;

    private FragmentTabAdapter mFragmentTabAdapter; //ViewPager适配器
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();


    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_question_statistics_main, container, false);
        return root;
    }


    @Override
    protected void findView() {
        // Views are wired before the request is sent, so the response callback finds the tabs
        // already in place.
        initView();
        initData();
    }


    @Override
    protected void setListener() {

    }


    protected void initView() {

        // The login check comes before any view lookup, and the early return leaves the tab and
        // pager fields null.
        if(!UserUtil.isLogin()){
            popBack();
            JumpUtil.toLoginActivity(getContext());
            return;
        }

        // TitleView is built from getView(), so this must run after onCreateView has returned
        // root.
        titleView = new TitleView(this.getView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText("案件统计");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popBack();
            }
        });

        tvRank = (TextView) root.findViewById(R.id.tvRank);
        divider = root.findViewById(R.id.divider);
        tabTop = (TabLayout) root.findViewById(R.id.tabTop);
        viewPager = (ViewPager) root.findViewById(R.id.viewPager);
        // Unselected tabs use tab_normal and the selected tab uses primaryColor for its text.
        tabTop.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.primaryColor));
        tabTop.setSelectedTabIndicatorColor(getResources().getColor(R.color.primaryColor));
        tabTop.setTabMode(TabLayout.MODE_FIXED);
        tvRank.setOnClickListener(this);   //闭环排行

        //ViewPager
        fragmentList.clear();
        // List order fixes tab order, and the codes ("2", "3", "1") do not follow tab position;
        // clearing first keeps exactly three pages if setup runs again.
        fragmentList.add(CaseFlowInfoFragment.newInstance("2"));    //未完成(状态)
        fragmentList.add(CaseFlowInfoFragment.newInstance("3"));    //已完成
        fragmentList.add(CaseFlowInfoFragment.newInstance("1"));    //中止

        // The child fragment manager is used because the pages live inside this fragment.
        mFragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(mFragmentTabAdapter);
        viewPager.setCurrentItem(0);
        // Binding rebuilds the tabs from the adapter's page titles, which are not overridden here,
        // so the labels must be set after this call or they would be lost. Three tabs exist
        // because getCount returns 3.
        tabTop.setupWithViewPager(viewPager, true);//绑定
        // Each format string takes an int, and 0 is shown until the count request succeeds.
        tabTop.getTabAt(0).setText(String.format(getString(R.string.tabUnFinishFormat), 0));
        tabTop.getTabAt(1).setText(String.format(getString(R.string.tabFinishedFormat), 0));
        tabTop.getTabAt(2).setText(String.format(getString(R.string.tabAbortFormat), 0));
        // This is an extra listener that moves the pager to whichever tab is selected.
        tabTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(final TabLayout.Tab tab) {}
        });
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRank:       //闭环排行
                JumpUtil.toSpecActivity(getContext(), QuestionClosedRankActivity.class);
                break;
        }
    }


    private void initData() {
        StatisticsAgent.obtain().statisticsCaseStatus(new HttpCallBack<CaseStatusStatisticsResp>() {
            @Override
            public void onSuccess(CaseStatusStatisticsResp resp) {
                // A null or unsuccessful response leaves the zero labels untouched.
                if(resp!=null && resp.isSuccess()){
                    List<CaseStatusStatisticsResp.DataBean> data = resp.getData();
                    // All three numbers are parsed before any label changes. A null list, fewer
                    // than three entries, or a non-numeric num throws here, is caught, and leaves
                    // every label as it was. For example, a num of "12" in entry 1 yields a label
                    // formatted with 12 on the second tab.
                    try {
                        int unFinished = Integer.parseInt(data.get(0).getNum());
                        int finished = Integer.parseInt(data.get(1).getNum());
                        int abort = Integer.parseInt(data.get(2).getNum());
                        /* 设置数字 */
                        tabTop.getTabAt(0).setText(String.format(getString(R.string.tabUnFinishFormat), unFinished));
                        tabTop.getTabAt(1).setText(String.format(getString(R.string.tabFinishedFormat), finished));
                        tabTop.getTabAt(2).setText(String.format(getString(R.string.tabAbortFormat), abort));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, so the tabs keep their previous counts.
            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }


    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    @Override
    public void onQueryComplete(List list) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * ViewPager适配器
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {
        /**
         * This holds the same list instance as fragmentList, so getCount reflects that list's
         * current size.
         */
        private List<BaseFragment> listFragments;

        public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            listFragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment is attached yet for the
            // position; otherwise it reuses the existing one.
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not
            // recreate pages.
            return super.getItemPosition(object);
        }
    }



    @Override
    protected String statisticalPageName() {
        return null;
    }
    @Override
    protected String statisticalPageCode() {
        return null;
    }


}
