/*
 * Lists the user's bike borrow records in a pull-to-refresh list. queryBorrowRecord posts a
 * request for page 0 with 20 rows to GloableParams.QUERY_BORROW_RECORD and fills
 * BorrowRecordAdapter from the reply. It runs once on creation, on each pull-down, and when the
 * title bar's refresh button is tapped. A successful reply also sets the shared static
 * UtilOfTime.RETURN_INTERVAL from the returned time-out limit. Every callback path dismisses the
 * loading dialog shown before the request and ends the refresh animation.
 */
package com.zalneno.smw.map.bicycle;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.net.ICallback;
import com.android.net.OKHttpHelper;
import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;
import com.android.util.ULog;
import com.zalneno.smw.util.UtilOfTime;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.map.GloableParams;
import com.zalneno.smw.map.adapter.BorrowRecordAdapter;
import com.zalneno.smw.map.http.NRequestHelper;
import com.zalneno.smw.map.model.BorrowRecordReq;
import com.zalneno.smw.map.model.BorrowRecordResp;
import com.zalneno.smw.map.model.RequestBean;
import com.zalneno.smw.map.model.ResultHeadBody;
import com.zjg.citysoft2.R;

public class BikeBorrowRecordActivity extends BaseActivity{
    private static final String TAG = "BikeBorrowRecordActivity";
    PullToRefreshListView pullToRefreshListView;
    BorrowRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_borrow_record);
        initView();
    }

    protected void initView() {
        initTopBar();
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Only pulling from the top is enabled, so onPullUpToRefresh below can stay empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(refreshListener);
        mAdapter = new BorrowRecordAdapter(this, R.layout.item_borrow_record);
        pullToRefreshListView.setAdapter(mAdapter);

        queryBorrowRecord();
    }

    private void initTopBar(){
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText(getString(R.string.title_borrow_record));
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightButtonEnabled(true);
        titleView.getRightButton().setBackgroundResource(R.drawable.btn_refresh_selector);
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button calls the pull-down handler directly, so tapping it runs the
                // same query without the pull gesture.
                refreshListener.onPullDownToRefresh(pullToRefreshListView);
            }
        });
    }

    /**
     * This is set as a field initializer, so it already exists when initView registers it during
     * onCreate.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            queryBorrowRecord();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };

    private void queryBorrowRecord(){
        showLoadingDialog();
        final BorrowRecordReq requestParams = new BorrowRecordReq();
        // The page index and size are fixed, so only the first 20 records are ever requested.
        requestParams.setPageIndex("0");
        requestParams.setPageSize("20");

        RequestBean requestBean = new RequestBean();
        requestBean.setBody(requestParams);
        OKHttpHelper.sendRequest(NRequestHelper.createRequestInfo(GloableParams.QUERY_BORROW_RECORD, requestBean), new ICallback(){

            @Override
            public void onSuccess(RequestInfo info, ResponseInfo resp) {
                // ResultHeadBody wraps the raw response. isResponseRight picks the branch, and
                // getBody supplies the JSON that is parsed into BorrowRecordResp.
                ResultHeadBody head = new ResultHeadBody(resp.getResponse());
                if(head.isResponseRight()){
                    BorrowRecordResp response = JSON.parseObject(head.getBody(), BorrowRecordResp.class);
                    try {
                        // 还车时限以小时下发，换算为毫秒
                        int limit = Integer.parseInt(response.getTimeOutLimit());
                        // For example, a limit of 2 gives 2*60*60*1000 = 7,200,000 ms. The product
                        // is computed in int, so it fits only for limits up to 596 hours.
                        UtilOfTime.RETURN_INTERVAL = limit * 60 * 60 * 1000;
                    }catch (Exception ex){}
                    if(response != null){
                        response.getSumIntergral();
                    }
                    if(response != null && response.getList() != null && response.getList().size()>0){
                        // The new rows replace the old ones rather than being appended, which
                        // matches always requesting page 0.
                        mAdapter.mList.clear();
                        mAdapter.mList.addAll(response.getList());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.isEmpty = false;
                    }else{
                        mAdapter.isEmpty = true;
                        mAdapter.setEmptyString(R.string.listEmpty);
                        mAdapter.notifyDataSetChanged();
                        ULog.debug(TAG, head.RTN_MSG);
                    }
                }else{
                    // On a rejected reply only the empty text is set, and mList and isEmpty stay
                    // as they were.
                    mAdapter.setEmptyString(R.string.listEmpty);
                    mAdapter.notifyDataSetChanged();
                    ULog.debug(TAG, head.RTN_MSG);
                }

                // This is reached in both branches, so the pull indicator stops whether or not the
                // reply was accepted.
                pullToRefreshListView.onRefreshComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onError(RequestInfo info, HttpException error) {
                dismissLoadingDialog();
                // A network failure clears the rows and shows the empty text, but isEmpty is not
                // changed here.
                mAdapter.mList.clear();
                mAdapter.setEmptyString(R.string.listEmpty);
                mAdapter.notifyDataSetChanged();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCancel(RequestInfo info) {
                // A cancelled request leaves the list untouched and only ends the dialog and the
                // refresh state.
                dismissLoadingDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }
}
