/*
 * Search screen that works in two steps, driven by the "SEARCH_TYPE" extra ("BIKE_STATION",
 * "TOILET" or "PARK"). The extra sets the input hint and decides what a tap on a result does.
 * Submitting non-empty text from the keyboard runs a Baidu nearby POI search around
 * GlobalParam.mLocation and lists the matching addresses. Tapping an address either queries the
 * station endpoint around that point or runs a second POI search there for a fixed keyword. On a
 * hit, either path returns the found items as a "STATION_INFO" extra with RESULT_OK and finishes.
 * Both POI paths go through the shared mPoiSearch field.
 */
package com.zalneno.smw.map.bicycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.net.ICallback;
import com.android.net.OKHttpHelper;
import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.map.GloableParams;
import com.zalneno.smw.map.GlobalParam;
import com.zalneno.smw.map.adapter.AddressAdapter;
import com.zalneno.smw.map.http.NRequestHelper;
import com.zalneno.smw.map.model.NearbyStationReq;
import com.zalneno.smw.map.model.NearbyStationResp;
import com.zalneno.smw.map.model.RequestBean;
import com.zalneno.smw.map.model.ResultHeadBody;
import com.zalneno.smw.util.Utils;
import com.zjg.citysoft2.R;

import java.util.ArrayList;

public class BikeStationSearchActivity extends BaseActivity implements View
        .OnClickListener, AdapterView.OnItemClickListener {

    PullToRefreshListView pullToRefreshListView;
    EditText et_search;
    Button btn_search;
    AddressAdapter mBdAdapter;
    //搜索
    PoiSearch mPoiSearch;
    // 从哪里来的请求
    private String search_type;
    private PoiInfo mPoiInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_station_search);
        initView();
    }

    protected void initView() {
        initTopBar();

        search_type = getIntent().getStringExtra("SEARCH_TYPE"); // 获取请求类型
        et_search = (EditText) findViewById(R.id.et_search);
        // A switch on a null String throws NullPointerException, so null is mapped to "". ""
        // matches no case and leaves the hint from the layout.
        switch (search_type == null ? "" : search_type) {
            case "BIKE_STATION":
                et_search.setHint(R.string.search_station_hint);
                break;
            case "TOILET":
                et_search.setHint(R.string.search_toilet_hint);
                break;
            case "PARK":
                et_search.setHint(R.string.search_park_hint);
                break;
        }

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, by returning true. Any other
                // action returns false and falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Empty input only shows a toast, and no search starts.
                    if (TextUtils.isEmpty(et_search.getText().toString())) {
                        Utils.showToast(BikeStationSearchActivity.this, getBaseContext()
                                .getString(R.string.input_search_hint));
                    } else {
                        // The adapter and the item-click listener are attached only on the first
                        // valid search and re-attached on later ones. Before that, the list has no
                        // adapter.
                        pullToRefreshListView.setAdapter(mBdAdapter);
                        pullToRefreshListView.setOnItemClickListener(BikeStationSearchActivity
                                .this);
                        baiduSearch(et_search.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // The editor listener above reads this field and mBdAdapter only when the user submits,
        // which is after initView returns, so assigning them here is not too late.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mBdAdapter = new AddressAdapter(this, R.layout.item_address);
    }

    private void initTopBar() {
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText("站点搜索");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                // Closes the soft keyboard, and does so only if a view still has focus.
                hideSoftWindow();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPoiSearch != null)
            mPoiSearch.destroy();
    }

    /**
     * Each call destroys the previous PoiSearch and creates a new one in mPoiSearch. onDestroy
     * destroys the last one.
     */
    private void baiduSearch(String address) {
        // The loading dialog is dismissed in onGetPoiResult or onGetPoiDetailResult.
        showLoadingDialog();
        // 初始化搜索模块，注册事件监听
        if (mPoiSearch != null)
            mPoiSearch.destroy();
        mPoiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                // A null result, or one without a POI list, clears the list and shows the empty
                // message.
                if (result == null || result.getAllPoi() == null) {
                    mBdAdapter.mList.clear();
                    mBdAdapter.notifyDataSetChanged();

                    mBdAdapter.isEmpty = true;
                    mBdAdapter.setEmptyString(R.string.listEmpty);
                    pullToRefreshListView.onRefreshComplete();
                    dismissLoadingDialog();
                    return;
                }

                mBdAdapter.isEmpty = false;
                mBdAdapter.mList.clear();
                // The POIs replace the adapter's contents in place.
                mBdAdapter.mList.addAll(result.getAllPoi());
                mBdAdapter.notifyDataSetChanged();
                pullToRefreshListView.onRefreshComplete();
                dismissLoadingDialog();
            }

            public void onGetPoiDetailResult(PoiDetailResult result) {
                pullToRefreshListView.onRefreshComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        PoiNearbySearchOption poiSearch = new PoiNearbySearchOption();
        // Results are sorted nearest first within a 5000 m radius of the user's location, and only
        // the first page (index 0) is fetched, with at most 30 entries.
        poiSearch.sortType(PoiSortType.distance_from_near_to_far).keyword(address).radius(5000)
                .location(GlobalParam.mLocation).pageCapacity(30).pageNum(0);
        mPoiSearch.searchNearby(poiSearch);
    }

    /**
     * This sends the same request as BikeStationListActivity.queryStationList, but centred on the
     * tapped POI instead of the user. poiInfo.location is dereferenced, so it must be non-null.
     */
    private void searchStationList(PoiInfo poiInfo) {
        showLoadingDialog();
        NearbyStationReq mNearbyPointReq = new NearbyStationReq();
        mNearbyPointReq.setLat(poiInfo.location.latitude + "");
        mNearbyPointReq.setLng(poiInfo.location.longitude + "");
        mNearbyPointReq.setSiteName("%");
        mNearbyPointReq.setRadius("2000");
        RequestBean<NearbyStationReq> requestBean = new RequestBean<>();
        requestBean.setBody(mNearbyPointReq);
        OKHttpHelper.sendRequest(NRequestHelper.createRequestInfo(GloableParams.QUERY_NEARBY_STATION, requestBean), new ICallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, ResponseInfo responseInfo) {
                ResultHeadBody resultHeadBody = new ResultHeadBody(responseInfo.getResponse());
                if (resultHeadBody.isResponseRight()) {
                    // The cast is needed because putParcelableArrayListExtra takes an ArrayList.
                    // It relies on the parsed list being an ArrayList.
                    ArrayList<NearbyStationResp> result = (ArrayList<NearbyStationResp>) JSON
                            .parseArray(resultHeadBody.getBody(), NearbyStationResp.class);
                    if (result != null && result.size() > 0) {
                        // On a hit, the stations go back to the caller and this screen closes. An
                        // empty result shows a "no results found" toast and keeps the screen open.
                        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("STATION_INFO",
                                result));
                        finish();
                    } else
                        Utils.showToast(BikeStationSearchActivity.this, "未查找到任何结果");
                }else {
                    Utils.showToast(resultHeadBody.RTN_MSG,BikeStationSearchActivity.this);
                }
                // The indicators are closed on every success branch, including after finish().
                pullToRefreshListView.onRefreshComplete();
                dismissLoadingDialog();
            }

            @Override
            public void onError(RequestInfo requestInfo, HttpException exception) {
                dismissLoadingDialog();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCancel(RequestInfo requestInfo) {
                dismissLoadingDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Like baiduSearch, this replaces and destroys any previous mPoiSearch, here searching for
     * keyWords around the tapped POI.
     */
    private void search(PoiInfo poiInfo, String keyWords) {
        // 初始化搜索模块，注册事件监听
        if (mPoiSearch != null)
            mPoiSearch.destroy();
        mPoiSearch = PoiSearch.newInstance();
        showLoadingDialog();
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                dismissLoadingDialog();
                pullToRefreshListView.onRefreshComplete();
                // With no POIs, it toasts "no results found" and finishes without calling
                // setResult, so the caller gets Android's default cancelled result.
                if (result == null || result.getAllPoi() == null) {
                    Utils.showToast(BikeStationSearchActivity.this, "未查找到任何结果");
                    finish();
                    return;
                }
                // The cast relies on getAllPoi returning an ArrayList. These PoiInfo items travel
                // under the same "STATION_INFO" key that searchStationList uses for
                // NearbyStationResp items.
                ArrayList<PoiInfo> list = (ArrayList<PoiInfo>) result.getAllPoi();
                // 结果须在 finish() 之前设置才能返回给调用方
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("STATION_INFO", list));
                finish();
            }

            public void onGetPoiDetailResult(PoiDetailResult result) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        PoiNearbySearchOption poiSearch = new PoiNearbySearchOption();
        // The search is nearest first, within 5000 m of the tapped POI, and returns only the first
        // page, with up to 20 entries.
        poiSearch.sortType(PoiSortType.distance_from_near_to_far).keyword(keyWords).radius(5000)
                .location(poiInfo.location).pageCapacity(20).pageNum(0);
        mPoiSearch.searchNearby(poiSearch);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is stored before the type check. With a null or empty SEARCH_TYPE the
        // tap does nothing more.
        mPoiInfo = (PoiInfo) parent.getAdapter().getItem(position);
        if (TextUtils.isEmpty(search_type)) return;

        switch (search_type) {
            case "BIKE_STATION":
                searchStationList(mPoiInfo);
                break;
            // The toilet and park types reuse search with fixed Chinese keywords, "public toilet"
            // and "parking lot" respectively.
            case "TOILET":
                search(mPoiInfo, "公共厕所");
                break;
            case "PARK":
                search(mPoiInfo, "停车场");
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void hideSoftWindow() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // Hides the keyboard only when a view has focus and the input method manager reports that
        // it is active.
        if (view != null && im.isActive()) {
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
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
