/*
 * Shows the monthly ranking of case-closing rates in a list that can only be pulled down. On
 * create and on each pull-down it shows a loading dialog and asks StatisticsAgent for the ranking
 * over the month ending now. The returned rows are appended to QuestionCloseRankAdapter. A
 * pull-down clears the adapter first, so the list is replaced rather than extended.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.view.View;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.map.model.CloseRankBean;
import com.zalneno.smw.model.CaseCloseRankResp;
import com.zalneno.smw.ui.esteward.adapter.QuestionCloseRankAdapter;
import com.zalneno.smw.ui.esteward.http.HttpCallBack;
import com.zalneno.smw.ui.esteward.http.StatisticsAgent;
import com.zalneno.smw.util.CollectionUtil;
import com.zjg.citysoft2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class QuestionClosedRankActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView pullToRefreshListView;
    private QuestionCloseRankAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_closed_rank);
        initView();
        fillData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The adapter is cleared first, because fillData only appends.
        mAdapter.clearList();
        fillData();
    }

    /**
     * This does nothing; PULL_FROM_START mode never offers a pull-up.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    protected void initView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText("结案率月排名");

        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is created here, before fillData can add rows to it.
        mAdapter = new QuestionCloseRankAdapter(this);
        pullToRefreshListView.setAdapter(mAdapter);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);
    }

    private void fillData() {
        showLoadingDialog();
        // The time range is the month up to now, recomputed on every refresh.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String endTime = format.format(calendar.getTime());
        // Calendar.add moves back one calendar month and clamps the day when that month is
        // shorter, so the 31st becomes the last day of a 30-day month.
        calendar.add(Calendar.MONTH, -1);
        String startTime = format.format(calendar.getTime());
        StatisticsAgent.obtain().getCaseCloseRankList(startTime, endTime, new HttpCallBack<CaseCloseRankResp>() {
            @Override
            public void onSuccess(CaseCloseRankResp obj) {
                dismissLoadingDialog();
                pullToRefreshListView.onRefreshComplete();

                // Rows are added only when the response reports success and carries a non-empty
                // list; otherwise the list stays as it was, which is empty after a pull-down.
                if (obj != null && obj.isSuccess()) {
                    List<CloseRankBean> list = obj.getData();
                    if (!CollectionUtil.isEmpty(list)) {
                        mAdapter.addList(list);
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // A failure stops the spinner and dialog and shows no message.
                dismissLoadingDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }
}
