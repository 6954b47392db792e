/*
 * Lists the current user's own questions ten per request in the pull-to-refresh list, page number
 * and adapter inherited from BaseQuestionFragment. Each non-empty page is appended to the adapter,
 * and a short page turns off pull-up loading. When a screen launched from here returns RESULT_OK,
 * the list is cleared and loaded again from page 0.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.app.Activity;
import android.content.Intent;

import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.UIThreadUtil;

import java.util.List;

public class PublishedFragment extends BaseQuestionFragment {

    @Override
    public void getQuestionThreadList() {
        showLoadingDialog();
        // The page number and page size are sent as strings; the size "10" must match the 10
        // checked below.
        QuestionProxy.getInstance(getContext()).getMyQuestionList(mPageNo + "", "10", new QuestionProxy.QuestionListCallback() {
            @Override
            public void onSuccess(final int total, final int page, final List<QuestionThreadModel> list) {
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        if (!CollectionUtil.isEmpty(list)) {
                            // A page with fewer than 10 rows is taken as the last, so only
                            // pull-down stays enabled; an empty page changes neither the mode nor
                            // the list.
                            if (list.size() < 10) {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }

                            mAdapter.addList(list);
                        }

                        // The refresh spinner and loading dialog are ended whether or not rows
                        // arrived.
                        mPullRefreshListView.onRefreshComplete();
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onSuccess(int total, List<QuestionThreadModel> newList, List<QuestionThreadModel> allCacheQuestionThredArray) {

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


    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The page number is reset and the rows are cleared before fetching, so a reload does
            // not append duplicates.
            mPageNo = 0;
            mAdapter.clearList();

            getQuestionThreadList();
        }
    }
}
