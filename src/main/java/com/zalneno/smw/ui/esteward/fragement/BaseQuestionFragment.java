/*
 * Gives question-list fragments a shared pull-to-refresh list backed by a WeiguanAdapter, and
 * leaves the actual loading to subclasses. onCreateView inflates the layout into root. findView
 * then wires the list and requests the first page. The refresh listener changes mPageNo before
 * each new request, and subclasses supply getQuestionThreadList, which is called for the first
 * page and on every refresh.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.smw.ui.esteward.adapter.WeiguanAdapter;
import com.zjg.citysoft2.R;

public abstract class BaseQuestionFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    protected PullToRefreshListView mPullRefreshListView;
    protected final int PAGE_SIZE = 10;
    /**
     * Zero-based page index: pull-down resets it to 0 and pull-up moves it to the next page.
     */
    protected int mPageNo = 0;
    View root;
    WeiguanAdapter mAdapter;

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
        // Reads from root, so onCreateView must have run first. The list starts with pull-down
        // only, so pull-up paging happens only if the mode is widened later.
        mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mRefreshListener);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new WeiguanAdapter(getContext());
        mPullRefreshListView.setAdapter(mAdapter);
        getQuestionThreadList();
    }


    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            mPageNo++;
            getQuestionThreadList();
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // Resets to page 0 and clears the adapter before reloading, so the reloaded first page
            // is not appended after the old rows.
            mPageNo = 0;
            mAdapter.clearList();
            getQuestionThreadList();
        }
    };

    protected void setTitleViewVisibility(int visibility) {
        // Shows or hides the top_title view inside the inflated layout; root must already be set.
        root.findViewById(R.id.top_title).setVisibility(visibility);
    }

    public abstract void getQuestionThreadList();

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


}
