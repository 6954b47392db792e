/*
 * Builds a screen with a title bar, a back button, a search button and three tabs tied to a view
 * pager that holds three child fragments, one per tab. findView drives the setup in order: the
 * title bar, then the lookup of the tab segment and pager in the inflated root, then tab styling,
 * then the pager adapter and the link between tabs and pager. The tabs must be styled after the
 * lookup, since both fields stay null until then. The database, item-click and click callbacks are
 * empty here.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends BaseFragment implements View.OnClickListener, DatabaseCallback.ListQueryerCallBack, AdapterView.OnItemClickListener {


    /**
     * Holds the view inflated in onCreateView so that findView can look up the tab segment and
     * pager inside it.
     */
    View root;


    QMUIViewPager mContentViewPager;
    QMUITabSegment mTopTabSegment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        root = inflater.inflate(R.layout.fragment_report, container, false);
        return root;
    }


    @Override
    protected void findView() {
        initTopBar();
        mTopTabSegment = (QMUITabSegment) root.findViewById(R.id.topTabSegment);
        mContentViewPager = (QMUIViewPager) root.findViewById(R.id.contentViewPager);
        initTopTabSegment();
        initPagers();
    }
    private void initTopBar() {

        titleView=new TitleView(getView());
        //显示标题
        titleView.setTitleText("e管家");

        //显示返回按钮,给返回按钮添加点击事件
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs this fragment to be nested in a parent fragment: if getParentFragment()
                // returns null, this line throws. Back pops the parent's back stack, not this
                // fragment's.
                FragmentManager mgr = getParentFragment().getFragmentManager();
                mgr.popBackStack();
                mgr.beginTransaction().commitAllowingStateLoss();
            }
        });
        //显示右边的空间，获取右边按钮，设置本地图片，点击事件
        titleView.setRightButtonEnabled(true);
        titleView.getRightButton().setBackgroundResource(R.drawable.btn_search_selector);
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtil.toSpecActivity(getContext(),SearchQuestionActivity.class);
            }
        });

    }

    private void initTopTabSegment() {
        mTopTabSegment.setDefaultNormalColor(getResources().getColor(R.color.tab_normal));
        mTopTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.login_bg_normal));
        mTopTabSegment.setHasIndicator(true);
        mTopTabSegment.setIndicatorPosition(false);
        // Fixed mode splits the bar's width among the three tabs instead of letting them scroll.
        mTopTabSegment.setMode(QMUITabSegment.MODE_FIXED);

        mTopTabSegment.addTab(new QMUITabSegment.Tab("今日"));
        mTopTabSegment.addTab(new QMUITabSegment.Tab("全部"));
        mTopTabSegment.addTab(new QMUITabSegment.Tab("已解决"));
        // Starts on the first tab, the one for today.
        mTopTabSegment.selectTab(0);
    }

    private void initPagers() {
        // The list order must match the tab order above, because tab i shows page i.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new TodayFragment());
        mFragments.add(new TotalFragment());
        mFragments.add(new SolvedFragment());

        QMUIFragmentPageAdapter mPageAdapter = new QMUIFragmentPageAdapter(this, mFragments);
        mContentViewPager.setAdapter(mPageAdapter);

        // Passing false keeps the three tabs added by hand rather than taking titles from the
        // adapter.
        mTopTabSegment.setupWithViewPager(mContentViewPager, false);
        mTopTabSegment.notifyDataChanged();
    }

    @Override
    protected void setListener() {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onQueryComplete(List list) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returning false means the key event is not consumed here.
        return false;
    }
}
