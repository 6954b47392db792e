/*
 * Requests a page of question threads through QuestionProxy with every filter value set to null,
 * and shows them in the list inherited from BaseQuestionFragment. getQuestionThreadList sends the
 * request, and the callbacks run on the UI thread through UIThreadUtil. On success the threads are
 * handed to mAdapter and the pull mode is set from how full the page was. Both success and failure
 * end the refresh and dismiss the loading dialog.
 */
package com.zalneno.smw.ui.esteward.fragement;

import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.UIThreadUtil;
import com.google.gson.Gson;

import java.util.List;

public class TotalFragment extends BaseQuestionFragment {

    @Override
    public void getQuestionThreadList() {

        // The dialog is skipped when the fragment is not marked visible to the user, such as an
        // off-screen tab.
        if (getUserVisibleHint()) {
            showLoadingDialog();
        }

        // The page size is "10" and all nine filter slots after it are null. Only threads from the
        // reply is used.
        QuestionProxy.getInstance(getContext()).getQuestionList(mPageNo + "", "10", null, null, null, null, null, null, null, new QuestionProxy.QuestionListCallback() {
            @Override
            public void onSuccess(int returnCode,final List<QuestionThreadModel> list, final List<QuestionThreadModel> threads) {

                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        if (!CollectionUtil.isEmpty(threads)) {

                            new Gson().toJson(threads);

                            // Fewer than 10 threads means the last page, so only pull-down refresh
                            // stays. Example: 9 threads give PULL_FROM_START, while 10 give BOTH
                            // and allow pulling up for more.
                            if (threads.size() < 10) {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }


                            mAdapter.addList(threads);
                        }
                        // This is reached for empty or null replies as well, so the spinner always
                        // stops after a success.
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
                        // On failure the same loading state is cleared and nothing is added to the
                        // adapter.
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
