/*
 * Requests a page of question threads through QuestionProxy, with today's date in yyyy/MM/dd form
 * as both the first and second filter values, and shows them in the inherited list.
 * getQuestionThreadList sends the request, and the callbacks run on the UI thread through
 * UIThreadUtil. A successful reply passes its threads to mAdapter and picks the pull mode from the
 * page size. Success and failure both finish the refresh and dismiss the loading dialog.
 */
package com.zalneno.smw.ui.esteward.fragement;

import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.UtilOfTime;

import java.util.List;

public class TodayFragment extends BaseQuestionFragment {

    @Override
    public void getQuestionThreadList() {

        // The loading dialog is shown only when the fragment is marked visible to the user, for
        // example the current tab.
        if (getUserVisibleHint()) {
            showLoadingDialog();
        }

        // The date is read once per request, so a page fetched after midnight uses the new day.
        String todayStr = UtilOfTime.getDateWithSpecialFromat("yyyy/MM/dd");
        // Pages hold "10" threads, the same number the mode check compares against. Only threads
        // from the reply is shown.
        QuestionProxy.getInstance(getContext()).getQuestionList(mPageNo + "", "10", todayStr, todayStr, null, null, null, null, null, new QuestionProxy.QuestionListCallback() {
            @Override
            public void onSuccess(int returnCode, final List<QuestionThreadModel> list, final List<QuestionThreadModel> threads) {
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        if (!CollectionUtil.isEmpty(threads)) {

                            // A short page means there is nothing further to load. Example: 3
                            // threads leave only PULL_FROM_START, while a full page of 10 enables
                            // BOTH for loading the next page.
                            if (threads.size() < 10) {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }

                            mAdapter.addList(threads);
                        }
                        // This runs whether or not threads is empty, so an empty day still stops
                        // the spinner.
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
                        // The failure path clears the same loading state as success, leaving the
                        // adapter untouched.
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
