/*
 * Lists draft questions page by page and opens a tapped draft in PublishActivity. findView wires
 * the pull-to-refresh list to a QuestionDraftAdapter, loads page 0 through QuestionProxy and hides
 * the title bar. Each load shows a loading dialog, and both success and failure move back to the
 * UI thread to stop the refresh and dismiss the dialog. Any RESULT_OK returned from a started
 * activity clears the list and reloads from page 0.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionDraftModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.ui.esteward.adapter.QuestionDraftAdapter;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UIThreadUtil;
import com.zjg.citysoft2.R;

import java.util.List;

public class DraftFragment extends BaseFragment implements AdapterView.OnItemClickListener 
{
    protected PullToRefreshListView mPullRefreshListView;
    protected final int PAGE_SIZE = 10;
    /**
     * Request code used when opening PublishActivity; onActivityResult does not compare against
     * it.
     */
    protected final int RQ_TO_PUBLISH_PAGE = 0x101;
    /**
     * Zero-based page index, unlike the one-based paging in CaseFlowInfoFragment.
     */
    protected int mPageNo = 0;
    View root;
    QuestionDraftAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_today, container, false);
        return root;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void findView() {
        mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mRefreshListener);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnItemClickListener(this);
        mAdapter = new QuestionDraftAdapter(getActivity());
        mPullRefreshListView.setAdapter(mAdapter);
        getQuestionThreadList();

        // The title bar built over the fragment's view is hidden for this list.
        titleView = new TitleView(getView());
        titleView.setVisibility(View.GONE);
    }


    public void getQuestionThreadList() {
        // The dialog opened here is closed in both callbacks below, so each request pairs one show
        // with one dismiss.
        showLoadingDialog();
        QuestionProxy.getInstance(getContext()).getDraftQuestionList(mPageNo + "", PAGE_SIZE + "", new QuestionProxy.DraftQuestionCallback() {
            @Override
            public void onSuccess(final int code, final List<QuestionDraftModel> threadModels) {
                // Results are moved to the UI thread through the host activity before the list or
                // dialog is touched.
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        if (!CollectionUtil.isEmpty(threadModels)) {
                            // Fewer than 10 drafts marks the last page and turns pull-up off; a
                            // full page of 10 turns it on. Example: page 0 returns 10, pull-up
                            // loads page 1 with 3 drafts, and pull-up then turns off. An empty
                            // page leaves the mode and the list as they were.
                            if (threadModels.size() < PAGE_SIZE) {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            mAdapter.addList(threadModels);
                        }
                        mPullRefreshListView.onRefreshComplete();
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        mPullRefreshListView.onRefreshComplete();
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }


    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // Moves to the next page and appends its rows. The index stays advanced even if that
            // page is empty or fails.
            mPageNo++;
            getQuestionThreadList();
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // Clears the old rows before refetching page 0, so the first page is not appended
            // after them.
            mPageNo = 0;
            mAdapter.clearList();
            getQuestionThreadList();
        }
    };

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



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the adapter item at the reported row id to PublishActivity and waits for its
        // result under RQ_TO_PUBLISH_PAGE.
        JumpUtil.toSpecActivityForResult(this, PublishActivity.class, mAdapter.getItem((int) id), RQ_TO_PUBLISH_PAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so RESULT_OK from any started activity clears the old rows
        // and reloads the list from page 0.
        if (resultCode == Activity.RESULT_OK) {
            mPageNo = 0;
            mAdapter.clearList();
            getQuestionThreadList();
        }
    }
}
