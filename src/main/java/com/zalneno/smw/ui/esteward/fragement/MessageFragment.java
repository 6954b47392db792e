package com.zalneno.smw.ui.esteward.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.listener.ViewStateMonitor;
import com.zalneno.smw.model.BaseResp;
import com.zalneno.smw.model.CaseInspectItem;
import com.zalneno.smw.model.CaseInspectResp;
import com.zalneno.smw.model.UnreadNumResp;
import com.zalneno.smw.ui.esteward.adapter.QuestionInspectAdapter;
import com.zalneno.smw.ui.esteward.http.HttpCallBack;
import com.zalneno.smw.ui.esteward.http.InspectAgent;
import com.zalneno.smw.util.CollectionUtil;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：当前工作人员要核查、核实的问题（两个标签页），标题上显示未读数。
 * 点一行打开核查或核实详情（请求码 260，上报成功回来后重新加载）；长按一行进入批量删除，
 * 只有已核查/已核实的行能勾选，勾选数经 ViewStateMonitor 报上来，显示在删除按钮上。
 */
public class MessageFragment extends BaseFragment implements ViewStateMonitor, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String PARAM = "PARAM";
    /** 列表类型：既作请求的 caseType，也交给适配器（"inspect" 以外按核实处理） */
    static final String TYPE_INSPECT = "inspect";
    static final String TYPE_VERIFY = "verify";
    protected final int PAGE_SIZE = 10;
    protected int mPageNo = 1;
    View root;
    TabLayout tabType;
    PullToRefreshListView mPullRefreshListView;
    View llBatch;
    Button btnDelete;
    QuestionInspectAdapter mAdapter;
    String mType = TYPE_INSPECT;
    boolean mBatchMode;
    int mCheckedCount;

    /**
     * @param from 打开消息页的页面（类名）
     */
    public static MessageFragment newInstance(String from) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_message, container, false);
        return root;
    }

    @Override
    protected void findView() {
        titleView = new TitleView(getView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText("消息");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.setRightText("取消");
        titleView.getRightButton().setVisibility(View.GONE);

        tabType = (TabLayout) root.findViewById(R.id.tabType);
        tabType.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.primaryColor));
        tabType.setSelectedTabIndicatorColor(getResources().getColor(R.color.primaryColor));
        tabType.setTabMode(TabLayout.MODE_FIXED);
        tabType.addTab(tabType.newTab().setText("问题核查").setTag(TYPE_INSPECT));
        tabType.addTab(tabType.newTab().setText("问题核实").setTag(TYPE_VERIFY));

        mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new QuestionInspectAdapter(this, this);
        mAdapter.setType(mType);
        mPullRefreshListView.setAdapter(mAdapter);

        llBatch = root.findViewById(R.id.llBatch);
        btnDelete = (Button) root.findViewById(R.id.btnDelete);

        getQuestionInspectList();
        getReadNum();
    }

    @Override
    protected void setListener() {
        titleView.getBtnBack().setOnClickListener(this);
        titleView.getRightButton().setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        mPullRefreshListView.setOnRefreshListener(this);
        tabType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 换类型时退出批量删除，从第一页重新加载
                exitBatchMode();
                mType = (String) tab.getTag();
                mAdapter.setType(mType);
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == titleView.getBtnBack()) {
            popBack();
        } else if (v == titleView.getRightButton()) {
            exitBatchMode();
        } else if (v == btnDelete) {
            batchDeleteCases();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页上报成功：状态和未读数都变了
        if (requestCode == 260 && resultCode == Activity.RESULT_OK) {
            reload();
            getReadNum();
        }
    }

    /** 长按一行：显示勾选框和删除按钮 */
    @Override
    public void onLongClick(View view) {
        if (mBatchMode) {
            return;
        }
        mBatchMode = true;
        mCheckedCount = 0;
        mAdapter.setShowCheckBox(true);
        mAdapter.notifyDataSetChanged();
        llBatch.setVisibility(View.VISIBLE);
        titleView.getRightButton().setVisibility(View.VISIBLE);
        showCheckedCount();
    }

    @Override
    public void countPlusOne(int position) {
        mCheckedCount++;
        showCheckedCount();
    }

    @Override
    public void countMinusOne(int position) {
        mCheckedCount--;
        showCheckedCount();
    }

    private void showCheckedCount() {
        btnDelete.setText(mCheckedCount > 0 ? "删除(" + mCheckedCount + ")" : "删除");
        btnDelete.setEnabled(mCheckedCount > 0);
    }

    private void exitBatchMode() {
        if (!mBatchMode) {
            return;
        }
        mBatchMode = false;
        mCheckedCount = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ((CaseInspectItem) mAdapter.getItem(i)).setChecked(false);
        }
        mAdapter.setShowCheckBox(false);
        mAdapter.notifyDataSetChanged();
        llBatch.setVisibility(View.GONE);
        titleView.getRightButton().setVisibility(View.GONE);
    }

    private void reload() {
        mPageNo = 1;
        mAdapter.clearList();
        mAdapter.notifyDataSetChanged();
        getQuestionInspectList();
    }

    private void getQuestionInspectList() {
        InspectAgent.obtain().getQuestionInspectList(mType, mPageNo + "", PAGE_SIZE + "", new HttpCallBack<CaseInspectResp>() {
            @Override
            public void onSuccess(CaseInspectResp resp) {
                if (resp != null && resp.getResult() == 1) {
                    List<CaseInspectItem> dataList = resp.getData();
                    if (!CollectionUtil.isEmpty(dataList)) {
                        // 不满一页就是最后一页，不再上拉
                        if (dataList.size() < PAGE_SIZE) {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        mAdapter.addList(dataList);
                    }
                }
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailed(String code, String msg) {
                mPullRefreshListView.onRefreshComplete();
                DialogUtil.toast(mContext, "请求失败，请稍后再试");
            }
        });
    }

    private void getReadNum() {
        InspectAgent.obtain().getReadNum(new HttpCallBack<UnreadNumResp>() {
            @Override
            public void onSuccess(UnreadNumResp resp) {
                if (resp != null && resp.getResult() == 1) {
                    titleView.setTitleText(resp.getData() > 0 ? "消息(" + resp.getData() + ")" : "消息");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    private void batchDeleteCases() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CaseInspectItem item = (CaseInspectItem) mAdapter.getItem(i);
            if (item.isChecked()) {
                ids.add(item.getId() + "");
            }
        }
        InspectAgent.obtain().batchDeleteCases(ids, new HttpCallBack<BaseResp>() {
            @Override
            public void onSuccess(BaseResp resp) {
                if (resp != null && resp.getResult() == 1) {
                    DialogUtil.toast(mContext, "删除成功");
                    exitBatchMode();
                    reload();
                } else {
                    DialogUtil.toast(mContext, resp == null || TextUtils.isEmpty(resp.getMsg()) ? "删除失败" : resp.getMsg());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtil.toast(mContext, TextUtils.isEmpty(msg) ? "删除失败" : msg);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNo++;
        getQuestionInspectList();
    }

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
}
