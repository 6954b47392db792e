/*
 * Shows nearby bike stations in a pull-to-refresh list. initView seeds the adapter from the
 * "STATION_INFO" parcelable list in the launching intent, or from an empty list when there is
 * none, and marks the adapter empty in that case. queryStationList posts the current location to
 * the nearby-station endpoint and rewrites the adapter's list in place with the parsed result, or
 * clears it and shows the empty message. Both pull directions call queryStationList, but the list
 * starts in DISABLED mode. The title bar's back button finishes the activity and its right button
 * opens the scanner through JumpUtil.
 */
package com.zalneno.smw.map.bicycle;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.net.ICallback;
import com.android.net.OKHttpHelper;
import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;
import com.android.util.ULog;
import com.baidu.mapapi.model.LatLng;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.map.GloableParams;
import com.zalneno.smw.map.GlobalParam;
import com.zalneno.smw.map.adapter.BikeStationListAdapter;
import com.zalneno.smw.map.http.NRequestHelper;
import com.zalneno.smw.map.model.NearbyStationReq;
import com.zalneno.smw.map.model.NearbyStationResp;
import com.zalneno.smw.map.model.RequestBean;
import com.zalneno.smw.map.model.ResultHeadBody;
import com.zalneno.smw.util.JumpUtil;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

public class BikeStationListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BikeStationListActivity";

    PullToRefreshListView pullToRefreshListView;
    BikeStationListAdapter mAdapter;

    /**
     * Pull-down and pull-up both run the same full query. There is no paging, so a pull-up
     * replaces the list rather than appending to it.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
            queryStationList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            queryStationList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_station_list);
        initView();
    }

    protected void initView(){
        initTopBar();

        // This is the same key that BikeStationSearchActivity uses for the station list it
        // returns. The value is null when the intent has no such extra.
        ArrayList<NearbyStationResp> list = getIntent().getParcelableArrayListExtra("STATION_INFO");
        // The fallback keeps mAdapter.mList non-null, so the later clear() and addAll() calls in
        // queryStationList cannot hit a null list.
        if (list == null){
            list =  new ArrayList<NearbyStationResp>();
        }
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.setOnRefreshListener(refreshListener);

        mAdapter = new BikeStationListAdapter(this,R.layout.item_bike_station);
        // The adapter holds this same list object, and every later query mutates it in place
        // instead of assigning a new one.
        mAdapter.mList = list;
        // isEmpty and the empty message are set only when nothing was passed in. Otherwise the
        // adapter keeps its own defaults.
        if (mAdapter.mList.isEmpty()){
            mAdapter.isEmpty = true;
            mAdapter.setEmptyString(R.string.listEmpty);
        }
        pullToRefreshListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initTopBar() {
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText(getString(R.string.title_borrow_list));
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleView.setRightButtonEnabled(true);
        titleView.getRightButton().setBackgroundResource(R.drawable.btn_scanner_selector);
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                JumpUtil.userWantScan(BikeStationListActivity.this);
            }
        });
    }

    private void queryStationList() {
        // The loading dialog shown here is dismissed by each of the three callbacks below.
        showLoadingDialog();
        // 获取当前位置的经纬度
        LatLng location = GlobalParam.mLocation;
        // 请求协议体
        NearbyStationReq mNearbyPointReq = new NearbyStationReq();
        // A missing location sends empty strings for both coordinates. Otherwise the double is
        // turned into text, so a latitude of 31.5 is sent as "31.5".
        mNearbyPointReq.setLat((location == null ? "" : location.latitude+""));
        mNearbyPointReq.setLng((location == null ? "" : location.longitude+""));
        mNearbyPointReq.setSiteName("%");
        // The site name and the radius go into the request as strings, like the coordinates.
        mNearbyPointReq.setRadius("2000");
        RequestBean<NearbyStationReq> requestBean = new RequestBean<>();
        requestBean.setBody(mNearbyPointReq);
        OKHttpHelper.sendRequest(NRequestHelper.createRequestInfo(GloableParams.QUERY_NEARBY_STATION, requestBean), new ICallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, ResponseInfo responseInfo) {
                // The result is decided by the response's head through isResponseRight, and the
                // body is parsed as a JSON array of NearbyStationResp.
                ResultHeadBody resultHeadBody = new ResultHeadBody(responseInfo.getResponse());
                if (resultHeadBody.isResponseRight()) {
                    List<NearbyStationResp> result = JSON.parseArray(resultHeadBody
                            .getBody(), NearbyStationResp.class);
                    if (result != null && result.size() > 0) {
                        // clear() followed by addAll() keeps the list instance that initView gave
                        // the adapter.
                        mAdapter.mList.clear();
                        mAdapter.mList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.isEmpty = false;
                    } else {
                        // A correct response with a null or empty body is handled like a failed
                        // one: the list is cleared and the empty message is shown.
                        mAdapter.isEmpty = true;
                        ULog.debug(TAG,resultHeadBody.RTN_MSG);
                        mAdapter.mList.clear();
                        mAdapter.setEmptyString(R.string.listEmpty);
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    ULog.debug(TAG,resultHeadBody.RTN_MSG);
                    mAdapter.mList.clear();
                    mAdapter.setEmptyString(R.string.listEmpty);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.isEmpty = true;
                }
                // The refresh indicator and the loading dialog are closed after every success
                // branch.
                pullToRefreshListView.onRefreshComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onError(RequestInfo requestInfo, HttpException exception) {
                // An HTTP error empties the list and sets the empty message, like a failed
                // response.
                pullToRefreshListView.onRefreshComplete();
                dismissLoadingDialog();
                mAdapter.mList.clear();
                mAdapter.setEmptyString(R.string.listEmpty);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel(RequestInfo requestInfo) {
                // A cancelled request only stops the indicators and leaves the current list as it
                // is.
                pullToRefreshListView.onRefreshComplete();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String statisticalPageName() {
        // Both page-statistics hooks return null.
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }



}
