/*
 * Shows a paged list of case-flow records, filtered by a status string taken from the fragment
 * arguments. onCreateView inflates the layout, wires the pull-to-refresh list with this fragment
 * as the listener, and loads page 1 through StatisticsAgent. Each successful page is appended to
 * the QuestionStatisticsAdapter and decides whether pull-up paging stays on. A pull-down, or a
 * RESULT_OK result for request code 260, clears the list and starts again from page 1.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.smw.model.CaseFlowInfoBean;
import com.zalneno.smw.model.CaseFlowInfoResp;
import com.zalneno.smw.ui.esteward.adapter.QuestionStatisticsAdapter;
import com.zalneno.smw.ui.esteward.http.HttpCallBack;
import com.zalneno.smw.ui.esteward.http.StatisticsAgent;
import com.zalneno.smw.util.CollectionUtil;
import com.zjg.citysoft2.R;

import java.util.List;

public class CaseFlowInfoFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    protected PullToRefreshListView mPullRefreshListView;
    /**
     * Arguments key that newInstance uses to store the status and onCreate uses to read it back.
     */
    private static final String PARAM = "PARAM";
    protected final int PAGE_SIZE = 10;
    /**
     * One-based page number sent with each request. Pull-down and the reload in onActivityResult
     * reset it to 1.
     */
    protected int mPageNo = 1;
    View root;
    QuestionStatisticsAdapter mAdapter;
    /**
     * Status filter. It stays "2" when the fragment has no arguments, but becomes null if
     * arguments exist without PARAM, because Bundle.getString returns null in that case.
     */
    private String status = "2";

    public CaseFlowInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CaseFlowInfoFragment.
     */
    public static CaseFlowInfoFragment newInstance(String param) {
        CaseFlowInfoFragment fragment = new CaseFlowInfoFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString(PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_case_flow_info, container, false);
        // initView must bind the list and adapter before getCaseFlowInfoList, because its callback
        // uses both.
        initView();
        getCaseFlowInfoList();
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 260 together with RESULT_OK triggers a reload; all other results are
        // ignored.
        if (requestCode == 260) {
            if (resultCode == Activity.RESULT_OK) {
                mPageNo = 1;
                mAdapter.clearList();
                getCaseFlowInfoList();
            }
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    public void getCaseFlowInfoList() {
        // Page number and size go to the agent as strings, e.g. "1" and "10" for the first load.
        StatisticsAgent.obtain().getCaseFlowInfo(status, mPageNo + "", PAGE_SIZE + "", new HttpCallBack<CaseFlowInfoResp>() {
            @Override
            public void onSuccess(CaseFlowInfoResp cityListresp) {
                if (cityListresp != null && cityListresp.isSuccess()) {
                    List<CaseFlowInfoBean> dataList = cityListresp.getData();
                    if (!CollectionUtil.isEmpty(dataList)) {
                        // A short page means there is no more data. With 10 per page, a page of 4
                        // turns pull-up off, while a full page of 10 turns it on for the next
                        // page. An empty or unsuccessful response leaves the mode and the list
                        // unchanged.
                        if (dataList.size() < PAGE_SIZE) {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        mAdapter.addList(dataList);
                    }
                }
                // Runs on every success path, including empty and unsuccessful responses, and the
                // failure path does the same, so the refresh spinner stops in every case.
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailed(String code, String failMessage) {
                mPullRefreshListView.onRefreshComplete();
            }
        });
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
    public void onClick(View v) {

    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPageNo = 1;
        mAdapter.clearList();
        getCaseFlowInfoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page and appends it. mPageNo is not rolled back if that page
        // comes back empty or fails.
        mPageNo++;
        getCaseFlowInfoList();
    }

    private void initView() {
        mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new QuestionStatisticsAdapter(getContext());
        mPullRefreshListView.setAdapter(mAdapter);
    }
}
