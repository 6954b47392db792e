/*
 * Shows the signed-in user's followed question threads. It reuses the list, adapter, page counter
 * and pull-to-refresh view that BaseQuestionFragment supplies. findView first checks the login
 * state: a guest has this screen closed and the login screen opened, and only a signed-in user
 * gets the title bar. getQuestionThreadList asks QuestionProxy for one page of ten favourites. On
 * either result it moves back to the UI thread to end the refresh and close the loading dialog it
 * opened.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.content.Context;
import android.view.View;

import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.UserUtil;

import java.util.List;

public class MyFavouriteControl extends BaseQuestionFragment {




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void findView() {
        super.findView();

        // The return skips initTopBar, so a guest never gets the title bar or its back handler.
        if (!UserUtil.isLogin()) {
            popBack();
            if (getActivity() instanceof MyFavouriteActivity) {
                getActivity().finish();
            }
            JumpUtil.toLoginActivity(getContext());
            return;
        }
        initTopBar();
    }

    protected void initTopBar() {
        setTitleViewVisibility(View.VISIBLE);
        titleView = new TitleView(getView());
        titleView.setTitleText("我关注的");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same exit as the guest path in findView: pop this fragment, and
                // finish the host only when it is MyFavouriteActivity, so any other host stays
                // open.
                popBack();
                if (getActivity() instanceof MyFavouriteActivity) {
                    getActivity().finish();
                }
            }
        });

    }


    @Override
    public void getQuestionThreadList() {
        showLoadingDialog();
        // The page number is mPageNo sent as a string, and the page size is fixed at "10"; the
        // size check in onSuccess relies on that same 10.
        QuestionProxy.getInstance(getContext()).getFavouriteQuestion((mPageNo + ""), "10",
                new QuestionProxy.FavouriteQuestionCallback() {
                    @Override
                    public void onSuccess(int code, final List<QuestionThreadModel> list) {
                        // Adapter and view changes are posted to the UI thread through
                        // UIThreadUtil, using the current activity.
                        UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                            @Override
                            public void runOnUiThread() {
                                if (!CollectionUtil.isEmpty(list)) {
                                    // A short page means there is no later page. For example, 7
                                    // items sets PULL_FROM_START, leaving only pull-down refresh,
                                    // while a full 10 sets BOTH so pulling up can load the next
                                    // page. An empty or null list changes neither the mode nor the
                                    // adapter.
                                    if (list.size() < 10) {
                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                    // Items are appended rather than replaced, so rows from
                                    // earlier pages stay in the list.
                                    mAdapter.addList(list);
                                }
                                mPullRefreshListView.onRefreshComplete();
                                dismissLoadingDialog();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code) {
                        UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                            @Override
                            public void runOnUiThread() {
                                // A failed request adds nothing and leaves the pull mode
                                // unchanged, but it still completes the refresh and dismisses the
                                // dialog opened in getQuestionThreadList.
                                mPullRefreshListView.onRefreshComplete();
                                dismissLoadingDialog();
                            }
                        });

                    }
                });
    }

    @Override
    protected String statisticalPageCode() {
        // Both statistics hooks return null for this screen.
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
