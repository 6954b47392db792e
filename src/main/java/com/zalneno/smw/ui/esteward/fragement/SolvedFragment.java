/*
 * Requests a page of question threads through QuestionProxy, with "8" as the fifth filter value,
 * and shows them in the list inherited from BaseQuestionFragment. getQuestionThreadList sends the
 * request. Both used callbacks hop to the UI thread through UIThreadUtil. On success the threads
 * go to mAdapter and the pull mode is set from the page size. Each path ends the refresh and the
 * loading dialog.
 */
package com.zalneno.smw.ui.esteward.fragement;

import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.UIThreadUtil;

import java.util.List;

public class SolvedFragment extends BaseQuestionFragment {

    @Override
    public void getQuestionThreadList() {

        // The dialog appears only while the fragment is marked visible to the user, so a tab
        // loaded off screen fetches without it.
        if (getUserVisibleHint()) {
            showLoadingDialog();
        }

        // The page size "10" matches the threshold used below. Of the reply, only threads is used
        // and list is ignored.
        QuestionProxy.getInstance(getContext()).getQuestionList(mPageNo + "", "10", null, null, "8", null, null, null, null, new QuestionProxy.QuestionListCallback() {
            @Override
            public void onSuccess(int returnCode, List<QuestionThreadModel> list, final List<QuestionThreadModel> threads) {
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        if (!CollectionUtil.isEmpty(threads)) {

                            // A page shorter than 10 is taken as the last one, so only pull-down
                            // refresh remains. Example: 7 threads give PULL_FROM_START, while
                            // exactly 10 give BOTH so that pulling up can load more.
                            if (threads.size() < 10) {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }


                            mAdapter.addList(threads);
                        }
                        // This also runs for an empty or null reply, so the spinner stops and the
                        // pull mode stays as it was.
                        mPullRefreshListView.onRefreshComplete();
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onSuccess(int returnCode, int total, List<QuestionThreadModel> list) {

            }

            @Override
            public void onFailed(int returnCode) {
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        // Failure also ends the refresh and the dialog, so the list does not stay
                        // in its loading state.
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
}
